package com.ibm.wsmm.rqm;

/**
 * A WhenConsumer that records whether its request was allowed to proceed
 * or was dropped, waking any waiting threads when it may proceed.
 * @see ReqQMgr
 */
public class Semaphore implements WhenConsumer {
  private final String id;
  private boolean state = false;
  private boolean reject = false;
  private Node node;

  public Semaphore(String id) { this.id = id; }

  public boolean isSignaled() { return state; }
  public boolean isRejected() { return reject; }

  // external WhenConsumer stuff
  public synchronized void proceed1(Node n) { node = n; }
  /**
   * Only proceed2 sets the signal and wakes waiters. proceed1 only records the node.
   */
  public synchronized void proceed2(Node n) { state = true; notifyAll(); }
  /**
   * Valid only after proceed1 has recorded a node.
   */
  public String xdNode() { return node.Url; }
  public String server() { return node.Id; }
  /**
   * Sets the flag only and wakes no waiter.
   */
  public synchronized void drop() { reject = true; }
}
