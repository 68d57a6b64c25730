package com.ibm.wsmm.grm.weights;

/**
 * Weight of a class's utility in the optimizer's objective (which minimizes -utility * weight):
 * always above 0, and larger for a class that should be favoured. The weight factor is the
 * class's importance, where a lower number is more important.
 */
public abstract class WeightModel {
  protected float weightFactor = 1;
  protected float weightScale = 1;

  public abstract float weightValue(float spl, float perf, float thr);

  public abstract String getWeightModel();

  public void setWeightFactor(float importance) {
    weightFactor = importance;
  }

  public void setWeightScale(float weightScale) {
    this.weightScale = weightScale;
  }

  public String whyInvalid() {
    return weightScale < 0 || Float.isNaN(weightScale) ? "weightScale=" + weightScale : null;
  }

  public String toString() {
    return "{importance=" + weightFactor + ", scale=" + weightScale + "}";
  }
}
