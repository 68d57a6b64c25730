/*
 * Models a service class as a closed queueing network with one station, built with SingleClosedQN,
 * to predict either mean response time or a percentile metric for a given server count m.
 * computeMHat bisects over server counts for the count whose predicted metric meets the threshold.
 * It uses lambda, mu, thinkTime and population, which ClosedModel.trainModel has already set.
 * getRT and getPercentile also leave the predicted throughput in predictedLambda, which
 * ClassModel.setMStar reads right after calling them.
 */
package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.optimizer.SingleClosedQN;
import com.ibm.wsmm.grm.parsers.GRMConfig;

public class CQN_Model extends ClosedModel {


  public String getQueueType() {
     return "CQN";
  }

  public CQN_Model(GRMConfig GRMConf, String gatewayName, String relName, GatewayData data) {
        super(GRMConf, gatewayName, relName, data);
  }

  /**
   * Result is 0 with no arrivals. It is Integer.MAX_VALUE when the goal can't be met: a
   * response-time threshold below the bare service time 1/mu, or a zero percentile threshold.
   * Otherwise it comes from the bisection. The value is also kept in mHat.
   */
  public int computeMHat() {
    if (lambda == 0)
      mHat = 0;
    else {
      if (isRespTimeGoal) {
        if (threshold < (1 / mu))
          mHat = Integer.MAX_VALUE;
        else
          mHat = EffectiveNumServers(threshold, mu, thinkTime, population);
      } else {
        if (threshold == 0)
          mHat = Integer.MAX_VALUE;
        else
          mHat = EffectiveNumServers(threshold, mu, thinkTime, population);
      }
    }

    return mHat;
  }

  // bisection on the number of servers until the predicted metric meets the threshold
  private int EffectiveNumServers(float threshold, float mu, float thinkTime, int population) {
    float maxError = 0.000001f;

    // Bisection over [1, population] stops when the midpoint hits an end, when the relative error
    // drops below maxError, or after 100 rounds. Example with population 10: n = round(5.5) = 6.
    // If the metric is too high, low = 6 and the next n is 8, and so on. The pair low 9, high 10
    // gives n = 10 = high, so it stops and returns 10.
    int n = 0;
    int low = 1;
    int high = population;
    float responseTime;
    int iteration = 0;
    int max = 100;

    int serviceClasses = 1;

    // Compute service times
    float[] serviceTimes = new float[serviceClasses];
    serviceTimes[0] = 1/mu;

    // Compute number of servers for each service class
    int[] numServers = new int[serviceClasses];

    while (iteration++ < max) {
      n = Math.round((low + high) / 2f);
      if (n == low || n == high)
        break;
      numServers[0] = n;
      SingleClosedQN qn = new SingleClosedQN(population, thinkTime, serviceTimes, numServers);
      if (isRespTimeGoal)
        responseTime = qn.getSystemResponseTime();
      else
        responseTime = qn.getPercentile(new float[] { rtTarget }, new float[] { statsData.getServTimeVariance() })[0];
      // threshold is nonzero on both paths from computeMHat, so this division is defined.
      float error = Math.abs(threshold - responseTime) / threshold;
      if (error < maxError)
          break;
      else if (threshold < responseTime)
          low = n;
      else
          high = n;
    }
    return n;
  }

  protected boolean trainClosedModel(StatsData statsData) {
    return true;
  }

  /**
   * With m at or above population, every customer has its own server, so R is just the service
   * time. Throughput follows from population / (thinkTime + R). Example: population 4, thinkTime
   * 1.5, mu 2 gives R = 0.5 and predictedLambda = 2. Degenerate inputs give 0 or Float.MAX_VALUE
   * with zero throughput.
   */
  public float getRT(int m) {
    float R;

    if (mu == 0 || m < 0) {
      if (lambda == 0)
        R = 0;
      else {
        R = Float.MAX_VALUE;
      }
      predictedLambda = 0;
    } else if (m == 0) {
        if (population == 0) {
            R = 1 / mu;
        } else {
            R = Float.MAX_VALUE;
        }
        predictedLambda = 0;
    } else if (m >= population) {
        R = 1 / mu;
        predictedLambda = population / (thinkTime + R);
    } else {

      int serviceClasses = 1;

      // Compute service times
      float[] serviceTimes = new float[serviceClasses];
      serviceTimes[0] = 1/mu;

      // Compute number of servers for each service class
      int[] numServers = new int[serviceClasses];
      numServers[0] = m;

      SingleClosedQN qn = new SingleClosedQN(population, thinkTime, serviceTimes, numServers);

      R = qn.getSystemResponseTime();
      predictedLambda = qn.getThroughput();
    }
    return R;
  }

 /**
  * Degenerate inputs return 1. computeSPL scores that as -1 for any threshold below 1.
  */
 public float getPercentile(int m) {
    float percentile;

    if (mu == 0 || population == 0 || m == 0) {
        percentile = 1;
        predictedLambda = 0;
    } else {
        int serviceClasses = 1;

        // Compute service times
        float[] serviceTimes = new float[serviceClasses];
        serviceTimes[0] = 1/mu;

        // Compute number of servers for each service class
        int[] numServers = new int[serviceClasses];
        numServers[0] = m;

        SingleClosedQN qn = new SingleClosedQN(population, thinkTime, serviceTimes, numServers);

        percentile = qn.getPercentile(new float[] { rtTarget }, new float[] { statsData.getServTimeVariance() })[0];

        predictedLambda = qn.getThroughput();
    }
    return percentile;
    }

}
