package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.gradeStats;

/**
 * One service class's statistics summed over the gateway's window of QStats (newest first,
 * stopping at the first empty slot). All times are in ms and all rates per ms, the units of the
 * QStats counters and periods.
 */
public class StatsData {
  private long arrivals, serviced, abvgoal, resptm, resptm2, servicetm, servicetm2, period, executing;
  private int prevN;
  private boolean isRespTimeGoal = true;

  public StatsData(GatewayData gatewayData, String relName) {
    for (int i = 0;; i++) {
      QStats qs = gatewayData.getQStats(i);
      if (qs == null)
        break;
      period += qs.period;
      int idx = qs.grades == null ? -1 : WsmmUtils.indexOf_SA(qs.grades, relName);
      if (idx < 0 || qs.Q == null || idx >= qs.Q.length || qs.Q[idx] == null)
        continue;
      gradeStats g = qs.Q[idx];
      arrivals += g.arrivals;
      serviced += g.serviced;
      abvgoal += g.abvgoal;
      resptm += g.resptm;
      resptm2 += g.resptm2;
      servicetm += g.servicetm;
      servicetm2 += g.servicetm2;
      executing += g.executingInt;
    }
    // The seats given last cycle, else the mean concurrency seen over the window.
    int k = gatewayData.classNames == null ? -1 : WsmmUtils.indexOf_SA(gatewayData.classNames, relName);
    if (k >= 0 && gatewayData.curAlloc != null && gatewayData.curAlloc[k] > 0)
      prevN = gatewayData.curAlloc[k];
    else
      prevN = period > 0 ? (int) Math.ceil((double) executing / period) : 0;
  }

  public void setRespTimeGoal(boolean isRespTimeGoal) {
    this.isRespTimeGoal = isRespTimeGoal;
  }

  public boolean isRespTimeGoal() {
    return isRespTimeGoal;
  }

  /** Arrivals per ms. */
  public float getArrivalRate() {
    return period > 0 ? (float) arrivals / period : 0;
  }

  public float getServTimeAverage() {
    return serviced > 0 ? (float) servicetm / serviced : 0;
  }

  /** Services per ms of one seat, 0 without data. */
  public float getServRate() {
    return servicetm > 0 && serviced > 0 ? (float) serviced / servicetm : 0;
  }

  public float getRespTimeAverage() {
    return serviced > 0 ? (float) resptm / serviced : 0;
  }

  public float getRespTimeVariance() {
    return variance(resptm, resptm2);
  }

  public float getServTimeVariance() {
    return variance(servicetm, servicetm2);
  }

  private float variance(long sum, long sum2) {
    if (serviced <= 0)
      return 0;
    double mean = (double) sum / serviced;
    return (float) Math.max(0, (double) sum2 / serviced - mean * mean);
  }

  public int getPrevN() {
    return prevN;
  }

  /** The mean response time for a response-time goal, else the fraction served above the goal. */
  public float getPerfMetric() {
    if (isRespTimeGoal)
      return getRespTimeAverage();
    return serviced > 0 ? (float) abvgoal / serviced : 0;
  }
}
