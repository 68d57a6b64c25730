package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.GatewayConfig;

/**
 * Tunes the capacity of a gateway's single back-end server by turning a knob.
 * @see ReqQMgr
 */
public interface CapacityTweaker {
  /** Sends the capacity it is set to. */
  interface Knob {
    void set(int to);
  }

  void start(GatewayConfig cfg, Knob knob);
}
