package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * Gain alpha per unit of service level above the goal, penalty beta per unit below it.
 */
public class UtilityProfit extends UtilityType {

  public UtilityProfit(GRMConfig conf) {
    super(conf);
  }

  public float utility(float spl, float perf, float muRef, float thr, float uOptimum) {
    return spl >= 0 ? alpha * spl : beta * spl;
  }

  public String getUtilityType() {
    return "PROFIT";
  }
}
