/*
 * Routes each SIP message seen at the request filter point to one of two handlers: messages on a
 * server connection go to the outbound handler, and all others go to the inbound handler with the
 * flag true. init must run before doFilter, because it builds the ops object from the filter
 * manager's map factory, registers this filter as an MBean and creates both handlers. When the
 * TestWithRealSipAdapter property is anything but "y" (case ignored), doFilter skips both handlers
 * and reports success at once.
 */
package com.ibm.wsmm.proxy.sip;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.wsmm.proxy.ARFMFilter;
import com.ibm.ws.wsmm.proxy.SipCoreFilterOps;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.sip.SipDefaultFilter;
import com.ibm.wsspi.proxy.filter.sip.SipFilterStatusCode;
import com.ibm.wsspi.proxy.filter.sip.SipProxyServiceContext;

/**
 * ARFM SIP request filter; hands client messages to the inbound handler
 * and server messages to the outbound handler.
 */
public class SipReqQFilter extends SipDefaultFilter implements ARFMFilter {
	
    private static final TraceComponent tc = Tr.register(SipReqQFilter.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages");
    private SipInboundMsgHandler inboundMsgHandler = null;
    private SipOutboundMsgHandler outboundMsgHandler = null;
    private SipCoreFilterOps _ops  = null;
    static Object locallock = new Object();
    private boolean WITH_REAL_SIP_ADAPTER = false;
    
    public SipReqQFilter()
    {
    	// An absent property defaults to "y", so the handlers run unless configured otherwise; "Y"
    	// also enables them, while "n" turns doFilter into a pass-through.
    	WITH_REAL_SIP_ADAPTER =  WsmmConfigFactory.getProps().getProperty ( "TestWithRealSipAdapter" , "y" ).equalsIgnoreCase("y");
    }
    

	
	
    public void init() throws Exception {
    	if ( tc.isEntryEnabled() ) Tr.entry( tc, "init" );
    	// The ops object comes from a static factory keyed by the map factory, and the inbound
    	// handler comes from getIt, while the outbound handler is a new instance for each filter.
    	_ops  = SipCoreFilterOps.getInstance( filterManager.getWsMapFactory());
    	_ops.registerMBean(this);
    	inboundMsgHandler = SipInboundMsgHandler.getIt( _ops, filterManager.getWsMapFactory() );
    	outboundMsgHandler = new SipOutboundMsgHandler( _ops );
    
    	Tr.info( tc, "SIP_RQF_Init");
    	// Both overload codes are looked up once at startup, SIP first and then SIPU, only to be
    	// logged; each falls back to 503 when none is configured.
    	Integer sipOverloadCode = SipReqState.staticGetResponseCodeForOverload(false);
    	Integer sipuOverloadCode = SipReqState.staticGetResponseCodeForOverload(true);
    	Tr.info( tc, "SIP_RQF_OvlRCs", new Object[] { sipOverloadCode, sipuOverloadCode });
    	
    	if ( tc.isEntryEnabled() ) Tr.exit( tc, "init" );
    	
    
    }
    
    public String showCounts() {
    	// Joins the response counts kept statically by SipResponseFilter with the inbound
    	// handler's context stack statistics, so it needs init to have run.
    	return _ops.showCounts(SipResponseFilter.counts)+inboundMsgHandler.getContextStackStats();
    }
    
    
    public StatusCodes doFilter(SipProxyServiceContext context) throws Exception {
    	if ( !WITH_REAL_SIP_ADAPTER) return SipFilterStatusCode.STATUS_FILTER_SUCCESS;
    	StatusCodes status;
    	if (  context.isServerConnection()) {
    	   status = outboundMsgHandler.handleMsg(context);	
    	} else {
    	   // The true flag marks the call as coming from the request filter; SipResponseFilter
    	   // passes false for the same handler.
    	   status = inboundMsgHandler.handleMsg(context, true);
    	}
    	return status;
    }
    
  }
