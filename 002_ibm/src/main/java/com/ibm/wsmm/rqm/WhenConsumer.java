package com.ibm.wsmm.rqm;

/**
 * Callback for whoever issued a queued request, told how the request fares.
 */
public interface WhenConsumer {
  /**
   * The request has been assigned to a node.
   */
  public void proceed1(Node n);
  /**
   * Semaphore answers these from the node given to proceed1.
   */
  public String xdNode();
  public String server();
  /**
   * The request may now proceed.
   */
  public void proceed2(Node n);
  /**
   * The request has been dropped.
   */
  public void drop();
}
