package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * The service level itself: 1 at the best case, 0 at the goal, towards -1 beyond it.
 */
public class UtilityRelative extends UtilityType {

  public UtilityRelative(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return spl;
  }

  public String getUtilityType() {
    return "RELATIVE";
  }
}
