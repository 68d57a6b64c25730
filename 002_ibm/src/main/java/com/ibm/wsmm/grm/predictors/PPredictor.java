package com.ibm.wsmm.grm.predictors;

import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.model.StatsData;
import com.ibm.wsmm.grm.optimizer.SingleClosedQN;

/**
 * implements a predictor which given measured data
 * estimates (brute force) the simple queueing network that is
 * needed to obtain responsed time non worst than measured,
 * the N and Z parameters estimated are than used in the gateway optimiser
 */
public class PPredictor {
	// predicted input values for the gateway optimiser
	private int predictedPopulation     = 1;
	/**
	 * These defaults (population 1, think time 0) are returned until train runs, and also when it
	 * exits early.
	 */
	private float predictedThinkTime = 0.0f;
	// input values (measured)
	private float arrivalRate;
	@SuppressWarnings("unused")
	private float servTime, respTime;
	@SuppressWarnings("unused")
	private int numServers;

	private GatewayData gatewayData = null;
	@SuppressWarnings("unused")
	private String className;


	/**
	 * ctor
	 * @param gatewayData
	 */
	public PPredictor(GatewayData gatewayData, String className) {
		this.gatewayData = gatewayData;
		this.className   = className;
	}

	public void train(StatsData stats) {
		arrivalRate = stats.getArrivalRate();
		servTime    = stats.getServTimeAverage();
		respTime    = stats.getRespTimeAverage();
		
		// use at least the previous number of servers
		numServers   = (int)Math.max((float)stats.getPrevN(), Math.ceil(arrivalRate*servTime));

		// Caps the measured response time at S/(1-rho). With rho at or above 1, no cap applies.
		float rho   = arrivalRate*servTime/numServers;  
		float maxR  = (rho<1)?servTime/(1-rho):Float.MAX_VALUE;
		respTime = Math.min(respTime, maxR);

		int iter    = 0;
		
		float nIncr = 1;
		int NStart = 100, NMax = 1000, maxIter = 11;
		// best candidate found so far
		float bestThinkTime = 0.0f;
		int bestPopulation = 1;
		
		// Little's law lower bound on the population; for example, 20 req/s at 0.5 s needs 10.
		double Nmin = Math.ceil((double)arrivalRate*(respTime));
		float minErr = Float.MAX_VALUE;
		float predictedThinkTimeFixP = 0.0f, predictedRespTime = 0;
		
		double threshold = 0.00001;

		if(Nmin > NMax) {
			predictedPopulation = NMax;
			predictedThinkTime=0.0f;
			return;
		}
		
		// Populations tried are capped at twice Nmin, no lower than 100 and no higher than 1000.
		int maxN   = Math.min( (int) Math.max(Nmin*2, NStart), NMax);
	
		
		float statResp = 0, err = 0;

		if(stats.isRespTimeGoal())
			statResp = respTime;
		else
			statResp = stats.getRespTimeVariance();
		
		// A non-positive target returns the defaults, since the relative error below divides by
		// it.
		if(statResp <= 0)
		{
			predictedPopulation = 1;
			predictedThinkTime = 0;
			return;
		}
		
		while(iter < maxIter) {				
			float incr = 0;
			if(iter == 0)
				incr = 0;
			else
				incr	= nIncr * (float) Math.pow(2, iter-1);
			
			// The extra time grows as 0, 1, 2, 4 ... 512 service times. For example, rate 10, R
			// 0.5, S 0.1 and iter 2 give N 7 and Z 0.2.
			float T_incr = incr*servTime;

			int predPopulation = Math.max((int)Math.ceil(arrivalRate*(respTime + T_incr)), 1);
			float predThinkTime = Math.max(predPopulation/arrivalRate - respTime, 0);													

			// The population never shrinks as iter grows, so later candidates cannot fall back
			// under maxN.
			if(predPopulation > maxN)
				break;

			int numCenters = 1;
			int[] nServers = new int[numCenters]; 
			nServers[0]=numServers;
			float[] serviceDemand = new float[numCenters];
			serviceDemand[0]=servTime;
			SingleClosedQN qn = new SingleClosedQN(predPopulation, predThinkTime, serviceDemand, nServers);

			float predResp = 0;
			if(stats.isRespTimeGoal())
			{
				predResp = qn.getSystemResponseTime();
			}
			else
			{
				float tempV[] = qn.getVariance(new float[] {stats.getServTimeVariance()});
				predResp = tempV[0];
			}
			qn.getThroughput();

			err = Math.abs(predResp - statResp)/statResp;		
			// The first candidate is always kept, so the best values are set even if err is NaN.
			if(iter==0 || err < minErr)
			{
				minErr = err;
				bestThinkTime = predThinkTime;
				bestPopulation = predPopulation;
				predictedRespTime  = qn.getSystemResponseTime();
			}

			if(minErr < threshold)
				break;

			iter++;
		}

		predictedPopulation = bestPopulation;

		if(stats.isRespTimeGoal()) 
		{
			// shift think time so the model response time matches the measured one
			predictedThinkTimeFixP = bestThinkTime + (predictedRespTime - respTime);
			if (predictedThinkTimeFixP < 0) predictedThinkTimeFixP = 0;
			predictedThinkTime = predictedThinkTimeFixP;
		}
		else
		{
			predictedThinkTime = bestThinkTime;
		}
	}

	
	/**
	 * 
	 * @return predicted N (population size)
	 */
	public int getPredPopulation() {
		return predictedPopulation;
	}

	/**
	 * 
	 * @return predicted Z (think time)
	 */
	public float getPredThinkTime() {
		return predictedThinkTime;
	}

}
