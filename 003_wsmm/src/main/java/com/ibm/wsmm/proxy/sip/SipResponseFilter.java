/*
 * Mirrors the request filter at the response-received point: messages on a server connection go to
 * the outbound handler, and others go to the inbound handler with the flag false. init gets the
 * ops object, adds this instance to the shared response counts and builds both handlers, so it
 * must run before doFilter. The same TestWithRealSipAdapter switch turns doFilter into a
 * pass-through.
 */
package com.ibm.wsmm.proxy.sip;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.wsmm.proxy.ARFMFilter;
import com.ibm.ws.wsmm.proxy.CoreFilterOps;
import com.ibm.ws.wsmm.proxy.SipCoreFilterOps;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.sip.SipDefaultFilter;
import com.ibm.wsspi.proxy.filter.sip.SipFilterStatusCode;
import com.ibm.wsspi.proxy.filter.sip.SipProxyServiceContext;

/**
 * ARFM SIP response filter; hands client messages to the inbound handler
 * and server messages to the outbound handler.
 */
public class SipResponseFilter extends SipDefaultFilter implements ARFMFilter  {
  private static final TraceComponent tc = Tr.register(SipResponseFilter.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages");

    private SipCoreFilterOps _ops = null;
    
    /**
     * Static, so all instances add to one set of counts, which SipReqQFilter.showCounts reports.
     */
    protected static CoreFilterOps.ResponseCounts counts = new CoreFilterOps.ResponseCounts();
    private SipInboundMsgHandler inboundMsgHandler = null;
    private SipOutboundMsgHandler outboundMsgHandler = null;
    private boolean WITH_REAL_SIP_ADAPTER = false;
    
    public SipResponseFilter()
    {
    	WITH_REAL_SIP_ADAPTER =  WsmmConfigFactory.getProps().getProperty ( "TestWithRealSipAdapter" , "y" ).equalsIgnoreCase("y");
    	// Printed to standard output each time a response filter is constructed.
    	System.out.println("TestWithRealSipAdapter = "+WITH_REAL_SIP_ADAPTER);
    }


    public void init() throws Exception {
      
    	_ops  = SipCoreFilterOps.getInstance( filterManager.getWsMapFactory());
        _ops.incFilterInstances(counts);
    	inboundMsgHandler = SipInboundMsgHandler.getIt( _ops, filterManager.getWsMapFactory() );
        outboundMsgHandler = new SipOutboundMsgHandler( _ops );
    
    }
    
    
    /**
     * Returns null; these counts are reported through SipReqQFilter instead.
     */
    public String showCounts() { return null; }
    
    public StatusCodes doFilter(SipProxyServiceContext context) throws Exception {
    	if ( !WITH_REAL_SIP_ADAPTER) return SipFilterStatusCode.STATUS_FILTER_SUCCESS;
        StatusCodes status;
        if (  context.isServerConnection()) {
    	   status = outboundMsgHandler.handleMsg(context);	
    	} else {
    	   // The false flag tells the inbound handler that the call comes from the response
    	   // filter.
    	   status = inboundMsgHandler.handleMsg(context, false);
    	}
        return status;	
    }
    
 }
