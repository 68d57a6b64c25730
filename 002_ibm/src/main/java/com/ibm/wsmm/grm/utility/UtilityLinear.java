package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * alpha times the distance below the threshold, in the metric's own units.
 */
public class UtilityLinear extends UtilityType {

  public UtilityLinear(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return alpha * (thr - perf);
  }

  public String getUtilityType() {
    return "LINEAR";
  }
}
