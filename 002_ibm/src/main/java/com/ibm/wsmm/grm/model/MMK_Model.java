package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.parsers.GRMConfig;

/**
 * Open M/M/m model of a class: Poisson arrivals at lambda served by m seats of rate mu each,
 * one shared queue (Erlang C). Times in ms, rates per ms.
 */
public class MMK_Model extends ClassModel {

  public MMK_Model(GRMConfig GRMConf, String gatewayName, String relName, GatewayData data) {
    super(GRMConf, gatewayName, relName, data);
  }

  public String getQueueType() {
    return "MMM";
  }

  public boolean trainModel(StatsData statsData) {
    lambda = statsData.getArrivalRate();
    mu = muReference;
    return true;
  }

  /** Erlang C: the chance that an arrival waits, for m > lambda/mu. */
  static double erlangC(int m, double a) {
    double b = 1;
    for (int k = 1; k <= m; k++)
      b = a * b / (k + a * b);
    return m * b / (m - a * (1 - b));
  }

  public float getRT(int m) {
    if (mu <= 0 || m <= 0) {
      predictedLambda = 0;
      return lambda == 0 && mu <= 0 ? 0 : Float.MAX_VALUE;
    }
    double a = lambda / mu;
    if (m <= a) {
      predictedLambda = m * mu;
      return Float.MAX_VALUE;
    }
    predictedLambda = lambda;
    if (lambda == 0)
      return 1 / mu;
    return (float) (1 / mu + erlangC(m, a) / (m * mu - lambda));
  }

  /** P(R > rtTarget). */
  public float getPercentile(int m) {
    if (mu <= 0 || m <= 0) {
      predictedLambda = 0;
      return 1;
    }
    double a = lambda / mu;
    if (m <= a) {
      predictedLambda = m * mu;
      return 1;
    }
    predictedLambda = lambda;
    double t = rtTarget, base = Math.exp(-mu * t);
    if (lambda == 0)
      return (float) base;
    double c = erlangC(m, a), d = m - a - 1, p;
    if (Math.abs(d) < 1e-9)
      p = base * (1 + c * mu * t);
    else
      p = base * (1 + c * (1 - Math.exp(-mu * d * t)) / d);
    return (float) Math.min(1, Math.max(0, p));
  }

  public int computeMHat() {
    if (lambda == 0)
      mHat = 0;
    else if (mu <= 0 || (isRespTimeGoal ? threshold <= 1 / mu : threshold == 0 || threshold < Math.exp(-mu * rtTarget)))
      mHat = Integer.MAX_VALUE;
    else {
      // The metric falls towards its floor as seats are added; the first m that meets the
      // threshold is the answer.
      int m = (int) Math.floor(lambda / mu) + 1;
      int limit = m + 100000;
      while (m < limit && getPerfMetric(m) > threshold)
        m++;
      mHat = m < limit ? m : Integer.MAX_VALUE;
    }
    return mHat;
  }
}
