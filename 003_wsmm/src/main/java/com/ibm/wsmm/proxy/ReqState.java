/*
 * Holds one proxy request while it waits in a request queue and acts on it through three
 * callbacks. proceed1 asks the target selector for a server under lbNode and records the outcome
 * on the context as a wsmm.flag value and, on success, a target descriptor. It also keeps the
 * descriptor's server and node names for server() and xdNode(). proceed2 resumes the context so
 * the request goes on. drop marks the request unavailable and "Dropped" before resuming it.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.rqm.Node;
import com.ibm.wsmm.rqm.WhenConsumer;
import com.ibm.wsspi.dwlm.client.TargetDescriptor;
import com.ibm.wsspi.dwlm.client.TargetSelector;
import com.ibm.wsspi.http.channel.HttpConstants;
import com.ibm.wsspi.http.channel.HttpRequestMessage;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

public class ReqState implements WhenConsumer {

  private HttpProxyServiceContext context;

  private static final TraceComponent tc = Tr.register(
      ReqState.class, "WSMM", "com.ibm.wsmm.proxy.nls.Messages");

  /**
   * Null when ODCHelper.getInstance failed; getOdc logs the failure instead of letting class
   * initialization throw.
   */
  private static final ODCHelper odc = getOdc();

  private final TargetSelector targetSelector;

  private final ODCNode lbNode;

  private final ODCTree odcTree;

  /**
   * Both names stay null until proceed1 gets a descriptor whose getters succeed.
   */
  private String nodeName= null;

  private String serverName= null;

  private static ODCHelper getOdc() {
    try {
      return ODCHelper.getInstance();
    } catch (Exception e) {
      Tr.error(tc, "RqSt_NoODC", e);
      return null;
    }
  }

  public void proceed1 (Node node) {
    TargetDescriptor td = null;

    try {

      td= targetSelector.select(lbNode, context.getRequest());

      // A null descriptor means no server is available, so the flag becomes "NF" and no target is
      // set.
      if (td == null) {
        if (tc.isDebugEnabled()) Tr.debug(tc,"no servers available");
        WsmmFilterVersionSpecific.setNotFound(context);
      } else {
        WsmmFilterVersionSpecific.setOK(context);
        if (tc.isDebugEnabled()) Tr.debug(tc,"selected " + td);

        context.setTargetDescriptor(td);
      }

    } catch (Exception e) {

      // The catch builds a diagnostic message, and the request itself may be null, in which case
      // "(null)" is logged as the URL.
      final HttpRequestMessage msg= context.getRequest();
      final String uriString= (msg ==null ? "(null)": msg.getRequestURLAsString());

      // Walks parent, siblings and grandparent for the log; a missing parent or grandparent throws
      // inside the try, and that exception text is appended so the main error still gets logged.
      String parental= "";
      if (lbNode != null) {
        try {
          ODCNode parent= lbNode.getParent();
          parental+= ", parent=" + parent.getLongName();
          ODCNode[] sibs= parent.getChildren();
          parental+= ", sibs=" + WsmmUtils.fmt(sibs);
          ODCNode grandparent= parent.getParent();
          parental+= ", grandparent=" + grandparent.getLongName();
        } catch (Exception ee) {
          parental+= ", {" + WsmmUtils.fmt(ee) + "}";
        }
      }

      Tr.error(tc, "WFLT_GENLERR",
        new Object[] {
          "{context=" + context
            + ", attributes=" + context.getAttributes()
            + ", url=" + uriString
            + ", lbNode=" + lbNode + parental + "}",
          e
      });
      // The flag holds the exception object itself, not a string code.
      WsmmFilterVersionSpecific.setExn(context, e);
    }

    // td is null both when no server was found and when selection threw, so the recorded names
    // keep their earlier values.
    if (td == null)
      return;

    try {
      
      // If getServerName succeeds and getNodeName throws, serverName is set while nodeName keeps
      // its old value.
      serverName= td.getServerName();
      nodeName= td.getNodeName();
      
    } catch (Exception ee) {
      Tr.error(tc, "RqSt_TdToNodeFailed",
               new Object[]{td, context, context.getAttributes(), ee});
    }
  }

  public String xdNode() { return nodeName; }
  
  public String server() { return serverName; }

  public void proceed2 (Node node) {
    // departures is counted only when debugCount is on, under the same lock that ResponseFilter
    // uses for its counters.
    if (ReqQFilter.debugCount) synchronized (ReqQFilter.countLock) {
      ReqQFilter.departures++;
    }
    try {
      context.resume();
      if (tc.isDebugEnabled()) Tr.debug(tc,"Resumed context " + context + " in " + this);
    } catch (Exception e) {
      Tr.error(tc, "RqSt_ResumeFailed",
               new Object[]{context, context.getAttributes(), e});
    }
  }

  public void drop () {
    if (tc.isDebugEnabled())
      Tr.debug(tc, "Dropping " + context + " in " + this
               + " due to queue contention.");

    // ResponseFilter checks the "Dropped" marker and then skips reporting the response to the
    // queue manager.
    context.setAttribute("wsmm.flag", HttpConstants.STATUS_UNAVAILABLE);
    context.setAttribute("WSMM_RRIXN", "Dropped");

    try {

      context.resume();

    } catch (Exception e) {
      Tr.error(tc, "RqSt_ResumeFailed",
               new Object[]{context, context.getAttributes(), e});
    }
  }

  public ReqState (HttpProxyServiceContext context,
                   TargetSelector targetSelector,
                   ODCNode lbNode,
                   ODCTree odcTree)
  {
    this.context= context;
    this.targetSelector= targetSelector;
    this.lbNode= lbNode;
    this.odcTree= odcTree;
  }
}
