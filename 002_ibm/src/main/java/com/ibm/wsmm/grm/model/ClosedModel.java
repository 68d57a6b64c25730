/*
 * Extends ClassModel with a closed-population view. trainModel takes the arrival rate and measured
 * service rate from StatsData. It then trains a PPredictor for population and think time, and
 * hands over to the subclass's trainClosedModel. Both values feed the queueing solvers in
 * subclasses.
 */
package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.grm.predictors.PPredictor;
import com.ibm.wsmm.grm.predictors.SPredictor;

public abstract class ClosedModel extends ClassModel {
  protected int population = 1;
  protected float thinkTime = 0;
  protected PPredictor pPredictor = null;
  protected SPredictor sPredictor = null;
  protected float prevRespTime = 0;
  protected int prevNumServers = 0;

  protected abstract boolean trainClosedModel(StatsData statsData);

  public int getPopulation() { return population; }
  public float getThinkTime() { return thinkTime; }


  public ClosedModel(GRMConfig GRMConf, String gatewayName, String relName, GatewayData gatewayData) {
    super(GRMConf, gatewayName, relName, gatewayData);

    pPredictor = new PPredictor(this.gatewayData, relName);
    sPredictor = new SPredictor(this.gatewayData, relName);
  }

  public String whyInvalid() {
    // Base checks run first, then a population of at least 1 and a non-negative think time.
    String ret = super.whyInvalid();
    if (ret != null)
      return ret;
    if (population < 1)
      ret = "population=" + population;
    else if (thinkTime < 0)
      ret = "thinkTime=" + thinkTime;

    return ret;
  }

  public String toString() {

    String ret = "";
    String s;

	  s = "     CQN Parameters: " +
          "prevRespTime=" + prevRespTime +
          "; prevNumServers=" + prevNumServers +
          "; Population=" + population +
          "; thinkTime=" + thinkTime +
          "\n";
    ret += s;

    // Base description comes first, with the closed-network parameters appended.
    ret = super.toString() + ret;

    return ret;
  }

  public boolean trainModel(StatsData statsData) {

    lambda = statsData.getArrivalRate();
    // muReference was set by ClassModel.train just before it calls this method.
    mu = muReference;
    prevRespTime = statsData.getRespTimeAverage();
    prevNumServers = statsData.getPrevN();

    // Any nonpositive statistic means a cold start: one customer with no think time, and the
    // subclass training is skipped.
    if (prevRespTime <= 0 || mu <= 0 || lambda <= 0 || prevNumServers <= 0) { // Cold Start
      population = 1;
      thinkTime = 0;
      return true;
    }

    // ***** Train population predictor
    pPredictor.train(statsData);

    population = pPredictor.getPredPopulation();
    thinkTime = pPredictor.getPredThinkTime();

    return trainClosedModel(statsData);
    
  }

}
