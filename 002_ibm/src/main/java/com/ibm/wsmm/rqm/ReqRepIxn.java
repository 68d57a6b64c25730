package com.ibm.wsmm.rqm;

/**
 * A request/reply interaction handled by the request queue manager.
 *
 * @see RQMInterface
 */
public interface ReqRepIxn {
  public Object getBase();

  public boolean getIsLive();

  public boolean getIsQueued();

  public void postNotify();
}
