package com.ibm.wsmm.rqm;

/**
 * The request queue manager API seen by its callers.
 */
public interface RQMInterface {
  /**
   * wc is told through proceed1, proceed2 or drop how the request fares.
   */
  public ReqRepIxn requestArrived(int BST, int RTT, boolean isPrecomputed, WhenConsumer wc, Object base);

  public boolean responseReceived(ReqRepIxn rr, boolean timedOut, boolean erred, Object base);

  public void responseTimedOut(ReqRepIxn rr, Object base);

  public Node getServiceNode(ReqRepIxn rr, Object base);
}
