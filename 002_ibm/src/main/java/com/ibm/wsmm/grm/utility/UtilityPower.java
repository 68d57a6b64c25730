package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * 1 - ((perf + beta) / (thr + beta)) to the power alpha: 0 at the goal, at most 1.
 */
public class UtilityPower extends UtilityType {

  public UtilityPower(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return (float) (1 - Math.pow(((double) perf + beta) / ((double) thr + beta), alpha));
  }

  public String getUtilityType() {
    return "POWER";
  }

  public String whyInvalid() {
    return beta <= 0 || alpha <= 0 ? "alpha=" + alpha + ", beta=" + beta : super.whyInvalid();
  }
}
