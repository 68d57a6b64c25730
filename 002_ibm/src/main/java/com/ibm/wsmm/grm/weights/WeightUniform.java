package com.ibm.wsmm.grm.weights;

/**
 * Every class weighs the same.
 */
public class WeightUniform extends WeightModel {

  public float weightValue(float spl, float perf, float thr) {
    return 1;
  }

  public String getWeightModel() {
    return "UNIFORM";
  }
}
