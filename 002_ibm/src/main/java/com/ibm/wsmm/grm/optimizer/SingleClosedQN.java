package com.ibm.wsmm.grm.optimizer;

/**
 * class for solving single class closed Q
 * gets number of servers per center and solves
 * exactly using mean value analysis
 */
public class SingleClosedQN {

	/**
	 * Results cover one customer class; the first constructor treats every center as having a
	 * single server.
	 */
	private int numCustomers;
	private int numCenters;
	private float thinkTime;
	private float throughput;
	private float systemResponseTime;
	// centers state (per center)
	private float[] utilization; 
	private float[] queueLength;
	private float[] residenceTime;
	/**
	 * prob[c][k] is the chance of k customers at center c. prob, serviceRate and numServers are
	 * set only by the constructor taking nServers and stay null otherwise, so getVariance and
	 * getPercentile need that constructor.
	 */
	private float[][] prob;
	private float[][] serviceRate;
	private int[] numServers; // number of servers at each center
	/**
	 *  ctor
	 * @param nCust number of clients, 
	 * @param thinkTime think time of the clients between requests
	 * @param serviceDemand for each center
	 */
	public SingleClosedQN(int nCust, float thinkTime, float[] serviceDemand) {	
		
		this.numCustomers = nCust;
		this.thinkTime = thinkTime;
		this.numCenters = serviceDemand.length;
		// init stats arrays
		this.queueLength   = new float[numCenters];
		this.residenceTime = new float[numCenters];
		this.utilization   = new float[numCenters];
	
		// init loop
		for (int i=1; i<=numCenters; i++) {
			queueLength[i-1] = 0;
		}
		throughput = 0;
		
		// mean value analysis
		for (int i=1; i<=numCustomers; i++) {			
			// response time
			float rTime = 0;
			// loop on all centers
			for (int j=1; j<=numCenters; j++) {
				// queueLength here still holds the value for i-1 customers, so step 2 must follow
				// this loop. Example: with demand 0.1 and think time 0, one customer gives R 0.1,
				// X 10 and Q 1; two give R 0.2 and X 10.
				residenceTime[j-1] = serviceDemand[j-1] * (1+queueLength[j-1]);
				rTime += residenceTime[j-1];
			}		
			// step 1
			throughput = i / (thinkTime+rTime);
			// step 2
			for (int j=1; j<=numCenters; j++) {
				queueLength[j-1] = residenceTime[j-1]*throughput;
			}			
		}
		// update other stats required
		systemResponseTime = numCustomers/throughput - thinkTime;
		for (int i=1; i<=numCenters; i++) {
			utilization[i-1] = throughput * serviceDemand[i-1];
		}
	
	}

	
	/**
	 *  ctor
	 * @param nCust number of clients, 
	 * @param thinkTime think time of the clients between requests
	 * @param serviceDemand for each center
	 * @param nServers the number of servers (concurrent on each center), for exact solution no restrictions on the number (>=1) 
	 */
	public SingleClosedQN(int nCust, float thinkTime, float[] serviceDemand, int[] nServers) {	
		
		this.numCustomers = nCust;
		this.thinkTime = thinkTime;
		this.numCenters = serviceDemand.length;
		// init stats arrays
		this.queueLength   = new float[numCenters];
		this.residenceTime = new float[numCenters];
		this.utilization   = new float[numCenters];
	
		// Index k runs from 0 to numCustomers and counts the customers present at the center.
		this.prob = new float[numCenters][numCustomers+1];
		this.serviceRate = new float[numCenters][numCustomers+1];
		this.numServers = nServers; // number of servers per center
			
		// init loop
		for (int i=1; i<=numCenters; i++) {
			prob[i-1][0] = 1;
			for (int j=1; j<=numCustomers; j++) {
				prob[i-1][j] = 0;	
				// The rate with k customers is min(k, nServers)/D. For example, D 0.2 with 2
				// servers gives 5 for one customer and 10 for two or more. nServers needs at least
				// numCenters entries.
				if (j<=nServers[i-1])		    	
		    		serviceRate[i-1][j] = j/serviceDemand[i-1];
				else
					serviceRate[i-1][j] = nServers[i-1]/serviceDemand[i-1];
			}
		}
		
		throughput = 0;
		
		// mean value analysis
		for (int i=1; i<=numCustomers; i++) {			
			// response time
			float rTime = 0;
			// loop on all centers
			for (int j=1; j<=numCenters; j++) {
				residenceTime[j-1] = 0;
				for (int k=1; k<=i; k++) 
					residenceTime[j-1] += k * prob[j-1][k-1]/serviceRate[j-1][k];				
				rTime += residenceTime[j-1];
			}		
			// update throughput
			throughput = i / (thinkTime+rTime);
			// update probabilities
			for (int j=1; j<=numCenters; j++) {
				float sumProb = 0;
				// Runs k downward so prob[k-1] still holds its value for i-1 customers when
				// prob[k] is rebuilt in place.
				for(int k=i; k>=1; k--) 
				{
					// Float rounding can push the total past 1. The crossing state is trimmed,
					// lower states get 0 and prob[0] takes the remainder, so the sum stays at 1.
					if(sumProb < 1){
						prob[j-1][k] = throughput * prob[j-1][k-1]/serviceRate[j-1][k];
						sumProb += prob[j-1][k];
						if(sumProb>1){					
							prob[j-1][k] = prob[j-1][k] - (sumProb-1);
						}	
					}
					else
						prob[j-1][k] = 0;						
				}
				if(sumProb > 1)sumProb = 1;
				prob[j-1][0] = 1 - sumProb;
			}
		}
		
		
		systemResponseTime = numCustomers/throughput - thinkTime;
			
		// get queue length and utilization
		for (int i=1; i<=numCenters; i++) {
			queueLength[i-1] = 0;
			utilization[i-1] = 0;
			for (int j=1; j<=numCustomers; j++) { 
				// This is the mean number of busy servers, so it ranges up to nServers rather than
				// 1.
				queueLength[i-1] += j * prob[i-1][j];
				if (j<=nServers[i-1])
					utilization[i-1]+= j * prob[i-1][j];
				else 
					utilization[i-1]+= nServers[i-1] * prob[i-1][j];
					
					
			}
		}
		
	}
	
	public float getThroughput() {
		return throughput;
	}
	
	public float getSystemResponseTime() {
		return systemResponseTime;
	}	
	
	/**
	 * The getters return the internal arrays, so writing to them changes this instance's results.
	 */
	public float[] getUtilization() {
		return utilization;
	}	
	
	public float[] getQueueLength() {
		return queueLength;
	}

	public float[] getResidenceTime() {
		return residenceTime;
	}
	
	/**
	 * Returns null unless both arrays have one entry per center. With v = variance + R^2, each
	 * value is (2R^2/v)*exp(-2R*t/v) for t = percentile[i], clamped to [0,1].
	 */
	public float[] getPercentile(float[] percentile, float[] serviceTimeVariance) {
		if (percentile.length!=numCenters || serviceTimeVariance.length!=numCenters) {
			return null;
		}
		float[] p = new float[numCenters];
		float[] variance = getVariance(serviceTimeVariance);
		for (int i=0; i<numCenters; i++) {
			float rTime = getResidenceTime()[i];
			float vari  = variance[i]+(float)Math.pow(rTime, 2);
			p[i] = 2*(float)Math.pow(rTime, 2)/vari*(float)Math.exp(-(2*rTime/vari)*percentile[i]);
			p[i] = Math.max(p[i], 0);
			p[i] = Math.min(p[i], 1);
		}
		return p;
	}
	
	public float[] getVariance(float[] serviceTimeVariance) {		
		if (serviceTimeVariance.length!=numCenters) {
			return null;
		}
		float[] v = new float[numCenters];
		for (int i=0; i<numCenters; i++) {
			v[i] = 0;
			// Each customer beyond nServers adds 1/nServers^2 to the factor; for example, 2
			// servers and 4 customers give 1.5.
			float nC2 = (float)Math.pow((float)numServers[i], 2);
			for (int j=0; j<numCustomers; j++) {
				if (j<numServers[i]) {
					v[i] += prob[i][j] * serviceTimeVariance[i];
				}
				else {
					v[i] += prob[i][j] * serviceTimeVariance[i] * (1+(j-numServers[i])/nC2);
				}
			}
		}
		return v;
	}
	
}
