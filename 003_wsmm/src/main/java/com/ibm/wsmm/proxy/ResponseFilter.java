/*
 * Runs on each response to report the end of a queued request-reply interaction to its request
 * queue manager. It returns at once when overload protection is off, when the request was marked
 * "Dropped", or when the queue manager attribute is "bypassed" or null. Otherwise it casts
 * WSMM_RRIXN to ReqRepIxn and calls responseReceived while holding ReqQMgr.RRPMu. ResponseCounts
 * counters share ReqQFilter.countLock with ReqQFilter. Every normal return is filter success;
 * exceptions and errors are printed and rethrown.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.rqm.ReqQMgr;
import com.ibm.wsmm.rqm.ReqRepIxn;
import com.ibm.wsspi.http.channel.HttpResponseMessage;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.http.HttpDefaultFilter;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

public class ResponseFilter extends HttpDefaultFilter {

  private static boolean dolog= false;

  private static TraceComponent tc = Tr.register(
      ResponseFilter.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages");

  /**
   * copyTo copies all five counters but takes no lock, so a consistent copy requires the caller to
   * hold ReqQFilter.countLock.
   */
  public static class ResponseCounts {
    public int filterInstances= 0;
    public int replies= 0;
    public int nullRqm= 0;
    public int bypassed= 0;
    public int ided= 0;
    public void copyTo (ResponseCounts r) {
      r.filterInstances= this.filterInstances;
      r.replies= this.replies;
      r.nullRqm= this.nullRqm;
      r.bypassed= this.bypassed;
      r.ided= this.ided;
    }
    public String toString () {
      return "{respCounts"
        + " finsts=" + filterInstances
        + ", replies=" + replies 
        + ", nullRqm=" + nullRqm 
        + ", bypassed=" + bypassed 
        + ", ided=" + ided
        + "}"
      ;
    }
  }

  /**
   * Shared by all filter instances; filterInstances is always counted, while the other counters
   * change only when ReqQFilter.debugCount is on.
   */
  protected static ResponseCounts counts= new ResponseCounts();

  public ResponseFilter() {
    synchronized (ReqQFilter.countLock) {
      counts.filterInstances++;
    }
  }

  private static final Boolean falseB= new Boolean(false);

  public StatusCodes doFilter(HttpProxyServiceContext ctx)
    throws Exception {

    if (ReqQFilter.debugCount) synchronized (ReqQFilter.countLock) {
      counts.replies++;
    }

    try {

      Object aRqm= null; // sentinel
      Object rrixnAttr= null ; // sentinel
      boolean isError= false;    

      if (tc.isEntryEnabled()) Tr.entry(tc, "doFilter", ctx);

      if (!ReqQFilter.enableOverloadProtection) {
        if (tc.isEntryEnabled()) Tr.exit(tc, "doFilter", new Object[] {ctx, falseB});
        return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
      }

      // The attribute holds either a ReqRepIxn or the string "Dropped" written by ReqState.drop.
      if (ctx.containsAttribute("WSMM_RRIXN")) {
        rrixnAttr = ctx.getAttribute("WSMM_RRIXN");
      }

      if ("Dropped".equals(rrixnAttr)) {
        if (tc.isEntryEnabled()) Tr.exit(tc, "doFilter", new Object[] {ctx, rrixnAttr});
        return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
      }

      boolean isProxied = ctx.isResponseProxied();

      HttpResponseMessage res = ctx.getResponse();

      int statusCode= res.getStatusCodeAsInt();

      // For example, 404 and 503 count as errors, while 399 and 600 do not.
      if (400 <= statusCode && statusCode < 600) isError = true;

      // Only the presence of this header matters, not its value.
      boolean hasError = res.containsHeader("$WSATO");

      if (ctx.containsAttribute("WSMM_PROXY_CONST_RQM")) {

        Object rxrqm= ctx.getAttribute("WSMM_PROXY_CONST_RQM");

        // A null attribute value is logged as an error and counted as nullRqm, while "bypassed" is
        // only counted; both still return success.
        if ("bypassed".equals(rxrqm) || rxrqm == null) {

          if (ReqQFilter.debugCount) synchronized (ReqQFilter.countLock) {
            if (rxrqm == null) counts.nullRqm++;
            else counts.bypassed++;
          }

          if (rxrqm == null) Tr.error(tc, "RSP_NullRqm", ctx);

          if (tc.isEntryEnabled()) Tr.exit(tc, "doFilter", ctx);

          return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
        } else {
          // Any other value is cast, so a value of the wrong type throws ClassCastException, which
          // the outer catch prints and rethrows.
          aRqm= (ReqQMgr) rxrqm;
        }

        // retrieve details of rr pair.

        if (rrixnAttr != null) {

          if (ReqQFilter.debugCount) synchronized (ReqQFilter.countLock) {
            counts.ided++;
          }

          // "Dropped" returned earlier, so a non-null value here must be a ReqRepIxn or the cast
          // throws.
          final ReqRepIxn rrixn= (ReqRepIxn)rrixnAttr;
          final ReqQMgr reqQMgrRef= (ReqQMgr) aRqm;

          // The global lock serializes responseReceived calls from all filter instances. Its
          // second argument is true when the header is present or the response was not proxied; a
          // proxied 503 without the header passes false and true.
          synchronized (ReqQMgr.RRPMu) {

            final boolean handled= reqQMgrRef.responseReceived(rrixn, hasError || !isProxied, isError, ctx);

            // A false result is logged with an IllegalArgumentException but is not thrown, so the
            // response still passes.
            if (!handled)
              Tr.error(tc, "WFLT_GENLERR", new Object[] {
                WsmmUtils.fmt(new Object[] {reqQMgrRef, rrixn, ctx, ctx.getAttributes()}),
                new IllegalArgumentException("problem handling response")
              });
          }

        } else
          Tr.error(tc, "RSP_NoId", ctx);

      } else if (tc.isDebugEnabled()) {
        Tr.debug(tc, "ResponseFilter: doFilter: RQM not attached to ProxyServiceContext", ctx);
      }

    if (tc.isEntryEnabled()) {
        Tr.exit(tc, "doFilter", new Object[] {ctx, isProxied ? Boolean.TRUE : Boolean.FALSE, hasError ? Boolean.TRUE : Boolean.FALSE, new Integer(statusCode)});
      }

    } catch (Exception t) {
      // The original exception is rethrown unchanged after printing, so the caller still sees it.
      WsmmUtils.printStackTrace(t);
      throw t;
    } catch (Error t) {
      WsmmUtils.printStackTrace(t);
      throw t;
    }

    return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
  }

  public void init() {
    if (tc.isDebugEnabled()) Tr.debug(tc,"init");
  }
}
