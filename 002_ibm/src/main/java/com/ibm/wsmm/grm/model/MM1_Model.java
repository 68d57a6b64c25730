package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * Open model of a class as m separate M/M/1 queues of rate mu, each taking lambda/m of the
 * arrivals. Times in ms, rates per ms.
 */
public class MM1_Model extends ClassModel {

  public MM1_Model(GRMConfig GRMConf, String gatewayName, String relName, GatewayData data) {
    super(GRMConf, gatewayName, relName, data);
  }

  public String getQueueType() {
    return "MM1";
  }

  public boolean trainModel(StatsData statsData) {
    lambda = statsData.getArrivalRate();
    mu = muReference;
    return true;
  }

  /** The rate at which one queue's sojourn time decays, or a value <= 0 when unstable. */
  private double decay(int m) {
    if (mu <= 0 || m <= 0) {
      predictedLambda = 0;
      return -1;
    }
    predictedLambda = Math.min(lambda, m * mu);
    return mu - (double) lambda / m;
  }

  public float getRT(int m) {
    double r = decay(m);
    if (r <= 0)
      return lambda == 0 && mu <= 0 ? 0 : Float.MAX_VALUE;
    return (float) (1 / r);
  }

  /** P(R > rtTarget). */
  public float getPercentile(int m) {
    double r = decay(m);
    return r <= 0 ? 1 : (float) Math.exp(-r * rtTarget);
  }

  public int computeMHat() {
    if (lambda == 0)
      mHat = 0;
    else {
      // The decay rate needed to meet the threshold; mu - lambda/m must reach it.
      double need = isRespTimeGoal ? 1.0 / threshold
          : threshold >= 1 ? 0
          : threshold == 0 || rtTarget <= 0 ? Double.MAX_VALUE : -Math.log(threshold) / rtTarget;
      if (mu <= 0 || need >= mu)
        mHat = Integer.MAX_VALUE;
      else {
        int m = (int) Math.max(1, Math.ceil(lambda / (mu - need)));
        while (m > 1 && getPerfMetric(m - 1) <= threshold)
          m--;
        while (getPerfMetric(m) > threshold)
          m++;
        mHat = m;
      }
    }
    return mHat;
  }
}
