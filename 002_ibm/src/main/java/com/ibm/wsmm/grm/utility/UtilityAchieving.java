package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * Only a missed goal counts: alpha times the service level when it is negative, else 0.
 */
public class UtilityAchieving extends UtilityType {

  public UtilityAchieving(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return alpha * Math.min(spl, 0);
  }

  public String getUtilityType() {
    return "ACHIEVING";
  }
}
