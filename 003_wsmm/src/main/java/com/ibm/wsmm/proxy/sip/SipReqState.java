/*
 * Holds the per-request state of one SIP request while the request queue decides on it, acting as
 * the queue's WhenConsumer. setup0 binds a pooled instance to a context and stores it on the
 * context under reqStateIndex. eagerBalance may pick a target early, and firstAdmissionTest and
 * proceed1 turn a missing target into a RefusalReason, which responseForReason maps to a SIP
 * status. drop marks a rejected request, proceed2 resumes the suspended context and tracks it in a
 * thread-local, and releaseQE unbinds the state and returns it to the ObjectManager pool.
 */
package com.ibm.wsmm.proxy.sip;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.util.WSThreadLocal;
import com.ibm.ws.wsmm.proxy.CoreFilterOps;
import com.ibm.ws.wsmm.proxy.ObjectManager;
import com.ibm.ws.wsmm.proxy.SipCoreFilterOps;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.rqm.Node;
import com.ibm.wsmm.rqm.RefusalReason;
import com.ibm.wsmm.rqm.WhenConsumer;
import com.ibm.wsspi.dwlm.client.TargetDescriptor;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.odr.OdrManager;
import com.ibm.wsspi.odr.OdrManagerFactory;
import com.ibm.wsspi.odr.ReasonCode;
import com.ibm.wsspi.odr.XdServiceContext;
import com.ibm.wsspi.proxy.dwlm.http.HttpDWLMLoadBalanceState;
import com.ibm.wsspi.proxy.filter.sip.SipProxyServiceContext;
import com.ibm.wsspi.sip.channel.SIPMessage;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;

import javax.security.auth.Subject;

/** ARFM Sip Request States for ARFM Sip Request Filter
 */
public class SipReqState extends WhenConsumer {
	private static final TraceComponent tc = Tr.register(SipReqState.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages");
	/** Context (or stack of contexts) being resumed on the current thread. */
	static final WSThreadLocal contextVar = new WSThreadLocal();
	
    /**
     * The bound request; null after releaseQE, so every method but setup0 needs a bound state.
     */
    private SipProxyServiceContext context;
    private XdServiceContext xdServiceContext;
    private SIPMessage sipMsg;
    private final SipCoreFilterOps cfo;
    private final SipInboundMsgHandler simh;
    
    /** Whether the request was enqueued; if so, proceed1 selects the target again. */
    private boolean queued = false;
    /**
     * Set only by drop; it keeps proceed2 from counting a departure for a rejected request.
     */
    private boolean dropped = false;
    /** Node and server of the selected target. */
    private String nodeName = null;
    private String serverName = null;
    /**
     * Pool that receives this instance back in releaseQE.
     */
    private final ObjectManager<SipReqState> objMgr;
    /** The key under which this reqState is stored on
     * {@link #context}.
     */
    private final int reqStateIndex;
    
    /** Whether proceed2 keeps a full stack of contexts in contextVar. */
    private  static final  boolean doFullContextStack = WsmmConfigFactory.getSubBase().getDoFullSipContextStack();
    
    /**
     * Looked up once when the class loads; supplies the configured SIP and SIPU overload codes.
     */
    private static final OdrManager odrMgr = OdrManagerFactory.getManager();

    /**
     * Only the collaborators and the attribute index are fixed here; the request fields are filled
     * in by setup0 on each reuse.
     */
    public SipReqState(  ObjectManager<SipReqState> objMgr, SipCoreFilterOps cfo,
    		 SipInboundMsgHandler simh, int reqStateIndex
   		) {
        this.objMgr = objMgr;
        this.cfo = cfo;
        this.simh = simh;
        this.reqStateIndex = reqStateIndex;
        
    }
    
    /**
     * Binds this reusable state to one request; queued and dropped are reset so a pooled instance
     * starts on the first pass and counts its departure.
     */
    public void setup0(SipProxyServiceContext context, XdServiceContext xsc, SIPMessage sipMsg) {
        this.context = context;
        this.xdServiceContext = xsc;
        this.sipMsg = sipMsg;
        this.queued = false;
        this.dropped = false;
        
        // Refuse a context that is already bound to another request state.
        Object extant = context.getAttribute(this.reqStateIndex);
        // A non-null attribute means the same context is still bound to another state, so binding
        // proceeds only on an empty slot.
        if (extant != null) {
        	throw new IllegalStateException("proxy filter framework is incorrectly reusing "+this.context+"; in use by "+extant+", so will not be used by "+this);
        }
        // proceed2 later checks that this very object is still stored under the index before it
        // resumes the context.
        context.setAttribute(reqStateIndex, this);
        
        if (tc.isDebugEnabled())
            Tr.debug( tc, "Binding "+this+" & "+context+" & "+
            		  WsmmUtils.fmtInstance(xsc)+" ("+xsc+")");
    }

    /**
     * Returns the bound context, or null once releaseQE has run.
     */
    public Object getBase() {
        return context;
    }

    /**
     * Builds a one-line description from the client address, port, transport, security subject and
     * the message's From, To and method; it needs a bound context.
     */
    public String formatBase() {
    	  SIPMessage msg = context.getMessage();
          int port = context.getClientPort();
          InetAddress addr = context.getClientAddr();
          int transport = context.getTransportType();
          Subject subject = context.getSubject();
          String from = msg.getFrom();
          String to = msg.getTo();
          String method = msg.getMethod();
          
          return "{SIP: sender-addr="+addr+
                     ", sender-port="+port+
                     ", transport="+transport+
                     ", security-subject="+subject+
                     ", from="+from+
                     ", to="+to+
                     ", method="+method+
                     "}";
    }

    public void releaseQE() {
        if (tc.isDebugEnabled())
            Tr.debug( tc, "ReleaseQE "+this+", context was "+context+", xdsc was "+WsmmUtils.fmtInstance(xdServiceContext));
        // The references are cleared before the instance goes back to the pool, so a pooled state
        // keeps no context until setup0 binds the next one.
        this.context = null;
        this.xdServiceContext = null;
        objMgr.release(this);
    }

    /**
     * Callers set this when the request is enqueued; proceed1 reads it to choose between reusing
     * the first selection and selecting again.
     */
    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    
    public boolean getQueued() {
        return queued;
    }

    /* (non-Javadoc)
     * @see com.ibm.wsmm.rqm.WhenConsumer#eagerBalance()
     */
    @Override
    public void eagerBalance() {
        try {
            // Select errors are only logged here; the missing target is
            // handled later by the admission test.
        	   xdServiceContext.selectTargetDescriptor();
            // On success the chosen target is left on the context, where firstAdmissionTest and a
            // first-pass proceed1 read it.
            if (tc.isDebugEnabled())
                Tr.debug( tc, "Eager select("+context+", "+WsmmUtils.fmtInstance(xdServiceContext)+", "+
               		this+") = "+context.getTargetDescriptor());
        } catch (Exception thr) {
            // The error is logged with the instance, context and state, and nothing is thrown, so
            // the queue carries on.
            Tr.error( tc, "WFLT_GENLERR", new Object[]  {"{xdsc="+WsmmUtils.fmtInstance(xdServiceContext)+
	    			", ctx="+context+", reqState="+this+"}",WsmmUtils.fmt(thr) } );
        }
    }

    /**
     * Returns null (admit) when a target is already on the context, for example from eagerBalance;
     * otherwise the select reason code becomes the refusal.
     */
    public RefusalReason firstAdmissionTest() {
        TargetDescriptor td = context.getTargetDescriptor();

        if (td != null)  return null;

        return reasonFromContext(this.queued); 
    }
    
    /**
     * The queued argument appears only in the error message. Example: a reason code of
     * MEMORY_OVERLOAD gives MEMORY, and a null code logs an error and gives OTHER.
     */
    private RefusalReason reasonFromContext(boolean queued) {
        // Map the select failure reason; unexpected reasons are logged
        // and treated as OTHER.
        ReasonCode rc = xdServiceContext.getReasonCode();
        
        if (rc != null) {
        	switch (rc) {
        	case MEMORY_OVERLOAD:
        		return RefusalReason.MEMORY;
        	case NO_SERVERS_AVAILABLE:
        		return RefusalReason.OTHER;
            default:
            	break;
        	}
        }
        
        // Created only to carry a stack trace into the log; it is never thrown.
        Exception exn = new Exception("Unexpected ReasonCode in context "+context+", queued="+queued+
        		", xdsc="+WsmmUtils.fmtInstance(xdServiceContext)+
                         ", attributes="+WsmmUtils.fmt(context.getAttributes()));
        Tr.error( tc, "WFLT_GENLERR", new Object [] {"{rc="+rc+"}",WsmmUtils.fmt(exn)});
        
     
        return RefusalReason.OTHER;
    	
    }

    
    /**
     * rc must be non-null, or unboxing throws NullPointerException; its value is looked up as a
     * StatusCodes ordinal and set as the error on the service context.
     */
    public void drop(Integer rc) {
        if (tc.isDebugEnabled())
            Tr.debug( tc, "Dropping context="+context+", xdsc was "+WsmmUtils.fmtInstance(xdServiceContext)+", in "+this+" due to queue contention.");
        
        StatusCodes status = StatusCodes.getByOrdinal( rc.intValue() );
        
        SipInboundMsgHandler.ensureRejectTag(sipMsg);
        xdServiceContext.setError(status);
        // Stops proceed2 from counting this request as a departure.
        dropped = true;
    }

   
    /** Takes the selected target (selecting again if the request was queued).
     *
     * @return null if a target was selected, else the refusal reason.
     */
    public RefusalReason proceed1(Node node) {
        try {
            TargetDescriptor selectedTD;
            // On the second pass the stored descriptor is reset before selecting again, so the
            // target from the first pass is not reused.
            if (this.queued) { // second pass
            	xdServiceContext.resetTargetDescriptor();
				selectedTD = xdServiceContext
						.selectTargetDescriptor();

            } else  // first pass
            	selectedTD = context.getTargetDescriptor();

            // No target: the refusal comes from the service context's reason code, as in
            // firstAdmissionTest.
            if (selectedTD == null) {
 
            	RefusalReason  result =   reasonFromContext(this.queued);
            	if (tc.isDebugEnabled())
                    Tr.debug( tc, "Interaction="+this+", context="+context+", xdsc="+WsmmUtils.fmtInstance(xdServiceContext)+
                    	", queued="+queued+", rc="+xdServiceContext.getReasonCode()+", rr="+result);
               
                return result;
             }
            
            if (tc.isDebugEnabled())
                Tr.debug( tc, "Interaction="+this+", context="+context+", xdsc="+WsmmUtils.fmtInstance(xdServiceContext)+
            		", queued="+queued+", selected "+selectedTD);
            // Kept for xdNode and server.
            serverName = selectedTD.getServerName();
            nodeName = selectedTD.getNodeName();
            // mark load balancing as done
            context.setAttribute("dwlm.load-balance", HttpDWLMLoadBalanceState.LB_OK);
            return null;

        } catch (Exception t) {
            // Any exception during selection is logged, recorded as the error on the service
            // context, and refused as SERVER_ERR, which responseForReason maps to 500.
            Tr.error( tc, "RqSt_LBExn", new Object[] { context, WsmmUtils.fmt(context.getAttributes()), WsmmUtils.fmt(t) });
            xdServiceContext.setError(t);
            return RefusalReason.SERVER_ERR;
        }
    }
  
    /** Node of the selected target; null if none selected. */
    public String xdNode() {
        return nodeName;
    }
    
    /**
     * Server of the selected target; null if none was selected.
     */
    public String server() {
        return serverName;
    }

    
    
    /**
     * Returns the configured SIP (or SIPU) overload response code, 503 if none is configured.
     */
    public static Integer staticGetResponseCodeForOverload(boolean sipu) {
        // true picks the SIPU code and false the SIP code.
        StatusCodes overloadCode = sipu
                          ? odrMgr.getSipuOverloadErrorCode()
                          : odrMgr.getSipOverloadErrorCode()
                          ;
        if (tc.isDebugEnabled()) Tr.debug( tc, "odrMgr.getSip"+(sipu ? "u" : "")+"OverloadErrorCode() = "+overloadCode);
        // Example: a configured code whose int code is 480 gives getInt(480); no configured code
        // gives getInt(503).
        return (overloadCode == null ? CoreFilterOps.getInt(503) : CoreFilterOps.getInt(overloadCode.getIntCode())); 
    }
    
    /**
     * MEMORY gives the overload code for this request's transport, SERVER_ERR gives 500 and OTHER
     * gives 503. Any other reason throws IllegalArgumentException, and a null reason throws
     * NullPointerException from the enum switch.
     */
    public Integer responseForReason(RefusalReason rr) {
        switch (rr) {
            case MEMORY      : return getResponseCodeForOverload();
            case SERVER_ERR  : return CoreFilterOps.getInt(500);
            case OTHER       : return CoreFilterOps.getInt(503);
            default:
        		throw new IllegalArgumentException("responseForReason("+rr+")");
        }  
    }


    
    /**
     * Needs a bound context, since the transport type is read from it.
     */
    public Integer getResponseCodeForOverload() {
        /* Transport type 0 uses the SIPU overload code. */
        return staticGetResponseCodeForOverload(context.getTransportType() == 0);
    }
    
   
    /** Resumes the suspended context, tracking it in contextVar while it runs. */
    public void proceed2(Node node) {
    	
            // The context must still hold this state under the index; otherwise the method throws
            // before counting or resuming anything.
            Object extant = context.getAttribute(reqStateIndex);
            if (extant != this)
                throw new IllegalStateException("proxy filter framework incorrectly released a suspended context; context="+
                                                 context+", resume="+this+", used="+extant);
            
            context.setAttribute(reqStateIndex, this);
            /* record departure */
            if (!dropped) cfo.incDepartures();
            /* mark as dispatched */
            context.setAttribute(cfo.KEY_WSMM_RRIXN, CoreFilterOps.DISPATCHED);

            // contextVar holds null, a single context, or in full-stack mode an ArrayList used as
            // a stack. In sampled mode a mask of 0x0F00 keeps bits 8 to 11 of the identity hash,
            // so a hash of 0x12345178 gives 0x0100 and the context replaces the current one, which
            // happens for 1 of 16 bit patterns.
            Object contextStackTop = contextVar.get();
            ArrayList contextStack = null;
            if (contextStackTop == null) contextVar.set(context);
            else if (!doFullContextStack) {
            	// Replace only about one time in sixteen, based on the
            	// context's identity hash
            	if ((System.identityHashCode(context) & 0x0F00) == 0x0100) contextVar.set(context);
            } else {
                // A lone context already present is promoted to a two-element list with itself at
                // the bottom before the new context is pushed.
                if (contextStackTop instanceof SipProxyServiceContext) {
                    contextStack = new ArrayList(2);
                    contextStack.add(contextStackTop);
                    contextVar.set(contextStack);
                } else {
                    contextStack = (ArrayList)contextStackTop;
                }
                // Pushed here and popped in the finally block after resume returns.
                contextStack.add(context);
            }
            // A resume failure is logged and not rethrown, so the thread-local is still restored
            // below.
            try {
                xdServiceContext.resume();
                if (tc.isDebugEnabled())
                    Tr.debug( tc, "Resumed context="+context+", xdsc="+WsmmUtils.fmtInstance(xdServiceContext)+" in "+this);
            } catch (Exception t) {
                Tr.error( tc, "RqSt_ResumeFailed",  new Object[] { context, WsmmUtils.fmt(context.getAttributes()), WsmmUtils.fmt(t) });
            } finally {
                // In stack mode the top is popped and checked against this context; otherwise
                // contextVar is set back to the value seen before, which also undoes a sampled
                // replacement and restores null when nothing was there.
                if (contextStack != null) {
                    int size = contextStack.size();
                    // An empty list yields null, which fails the identity check below and is
                    // logged.
                    Object wasPopped = size > 0 ? contextStack.remove(size - 1) : null;
                    if (wasPopped != context) {
                        Exception e = new Exception("Popped "+wasPopped+" from the context stack after return from resume of "+
                                                    context+", remaining context stack is "+contextStack+
                                                    " and pre-pop length was "+size);
                        // A mismatched pop is only logged, and the resume result stands.
                        Tr.error(tc, "WFLG_GENLERR", new Object[] { null, WsmmUtils.fmt(e)});
                    }
                } else {
                    contextVar.set(contextStackTop);
                }
            }
 
    }
    
    /**
     * Appends a $WSODRINFO header built from the arguments in a fixed order. Example: "gold",
     * "svc", 10, 3, "cell", 42 give "g=gold,s=svc,w=10,p=3,c=cell,a=42", with ",b" added when the
     * service context reports no affinity.
     */
    public void addPrivateMsgHeader(String g, String s, long w, long p, String c, long a) {
    	  StringBuffer bb = new StringBuffer();
          bb.append("g=").append(g);
          bb.append(",s=").append(s);
          bb.append(",w=").append(w);
          bb.append(",p=").append(p);
          bb.append(",c=").append(c);
          bb.append(",a=").append(a);
          if (!xdServiceContext.isAffinity()) bb.append(",b");
                      
                      context.getMessage().appendHeader("$WSODRINFO", bb.toString());

    }
    
    /**
     * Slot 0 of the service context holds the enqueue decision and slot 1 the dequeue decision;
     * each setter returns what the service context's setDecision returns.
     */
    public Serializable setEnqueueDecision(Serializable enqueueDecision) {
        return xdServiceContext.setDecision(0, enqueueDecision);
    }

    /* (non-Javadoc)
     * @see com.ibm.wsmm.rqm.WhenConsumer#getEnqueueDecision()
     */
    @Override
    public Serializable getEnqueueDecision() {
        return xdServiceContext.getDecision(0);
    }

    public Serializable setDequeueDecision(Serializable dequeueDecision) {
        return xdServiceContext.setDecision(1, dequeueDecision);
    }

    public Serializable getDequeueDecision()  {
        return xdServiceContext.getDecision(1);
    }



}
