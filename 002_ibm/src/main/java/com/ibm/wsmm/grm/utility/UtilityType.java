package com.ibm.wsmm.grm.utility;

import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * A utility function of a class's performance: higher is better, never rising as the metric
 * (a response time in ms, or the fraction of requests above the goal) rises, and never NaN.
 * spl is the class's service level from ClassModel.computeSPL, thr its threshold and uOptimum
 * the best metric it can reach.
 */
public abstract class UtilityType {
  protected final float alpha;
  protected final float beta;

  protected UtilityType(GRMConfig conf) {
    alpha = conf.getUtilityParameterAlpha();
    beta = conf.getUtilityParameterBeta();
  }

  public abstract float utility(float spl, float perf, float muRef, float thr, float uOptimum);

  public abstract String getUtilityType();

  /** Null when the parameters suit this function, else what is wrong. */
  public String whyInvalid() {
    return alpha < 0 || Float.isNaN(alpha) ? "alpha=" + alpha : beta < 0 || Float.isNaN(beta) ? "beta=" + beta : null;
  }

  public String toString() {
    return "{alpha=" + alpha + ", beta=" + beta + "}";
  }
}
