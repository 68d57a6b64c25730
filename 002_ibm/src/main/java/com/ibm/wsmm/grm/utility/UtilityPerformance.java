package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * The metric alone, negated and scaled by alpha: the goal does not matter.
 */
public class UtilityPerformance extends UtilityType {

  public UtilityPerformance(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return -alpha * perf;
  }

  public String getUtilityType() {
    return "PERFORMANCE";
  }
}
