package com.ibm.wsmm.grm.weights;

import com.ibm.wsmm.grm.utility.UtilityType;

/**
 * Weight 1 while a class meets its goal. A class that misses it (service level below 0) weighs
 * 1 + scale * 100 / (1 + importance): the more important the class (the lower its importance
 * number), the more its shortfall counts.
 */
public class WeightMissedTarget extends WeightModel {
  private final UtilityType utilityType;

  public WeightMissedTarget(UtilityType utilityType) {
    this.utilityType = utilityType;
  }

  public float weightValue(float spl, float perf, float thr) {
    if (spl >= 0)
      return 1;
    return 1 + weightScale * 100f / (1 + Math.max(0, weightFactor));
  }

  public String getWeightModel() {
    return "MISSEDTARGET";
  }

  public String toString() {
    return "{importance=" + weightFactor + ", scale=" + weightScale + ", utility=" + utilityType.getUtilityType() + "}";
  }
}
