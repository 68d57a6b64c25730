package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * The distance below the threshold relative to the metric: alpha (thr / perf - 1), the metric taken no lower than the best case.
 */
public class UtilityInverseRelative extends UtilityType {

  public UtilityInverseRelative(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    // The floor keeps the quotient finite when the best case is 0.
    float p = Math.max(perf, Math.max(uOptimum, 1e-6f));
    return alpha * (thr / p - 1);
  }

  public String getUtilityType() {
    return "INVERSERELATIVE";
  }
}
