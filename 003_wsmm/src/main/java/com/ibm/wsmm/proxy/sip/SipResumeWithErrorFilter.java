/*
 * Reads the load-balance state stored on the context and prints its exception to standard output;
 * doFilter never changes the message flow and reports success in every case.
 */
package com.ibm.wsmm.proxy.sip;

import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.dwlm.http.HttpDWLMLoadBalanceState;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.sip.SipDefaultFilter;
import com.ibm.wsspi.proxy.filter.sip.SipProxyServiceContext;

/** Flow-through filter that prints the load-balance error exception, or an
 * IllegalStateException when the load-balance state is neither
 * LB_NOT_FOUND nor an exception.
 */
public class SipResumeWithErrorFilter extends SipDefaultFilter {
    private int KEY_SCA_LOAD_BALANCE_STATE;

    public void init() {
        // The attribute index is resolved once here, so doFilter depends on init having run.
        KEY_SCA_LOAD_BALANCE_STATE = filterManager.getWsMapFactory().getIndex("dwlm.load-balance");
    }

    public StatusCodes doFilter(SipProxyServiceContext context) throws Exception{

        Object val = context.getAttribute(KEY_SCA_LOAD_BALANCE_STATE);
        // LB_NOT_FOUND is compared by identity and prints nothing; any other value, null included,
        // prints either that exception or a new IllegalStateException.
        if (val != HttpDWLMLoadBalanceState.LB_NOT_FOUND) {
           if (!(val instanceof Exception)) val = new IllegalStateException("ResumeWithErrorFilter should "+
        		   "only be called with LB_NOT_FOUND or an Exception");
           ((Exception)val).printStackTrace(System.out);
        }
        return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
    }

}
