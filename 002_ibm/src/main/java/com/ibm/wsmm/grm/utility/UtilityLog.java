package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * alpha ln((thr + beta) / (perf + beta)): 0 at the goal, a slowly growing gain below it.
 */
public class UtilityLog extends UtilityType {

  public UtilityLog(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return (float) (alpha * Math.log(((double) thr + beta) / ((double) perf + beta)));
  }

  public String getUtilityType() {
    return "LOG";
  }

  public String whyInvalid() {
    return beta <= 0 ? "beta=" + beta : super.whyInvalid();
  }
}
