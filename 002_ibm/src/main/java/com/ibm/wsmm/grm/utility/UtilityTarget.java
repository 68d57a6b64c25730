package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * A step: alpha when the goal is met, 0 when it is missed.
 */
public class UtilityTarget extends UtilityType {

  public UtilityTarget(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return perf <= thr ? alpha : 0;
  }

  public String getUtilityType() {
    return "TARGET";
  }
}
