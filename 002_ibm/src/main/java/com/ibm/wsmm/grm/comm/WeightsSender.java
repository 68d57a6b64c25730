package com.ibm.wsmm.grm.comm;

/**
 * Sends weights to the gateway named in each message, and asks a gateway for its current weights.
 */
public interface WeightsSender
{
	public void sendWeights(WeightsMessage msg);

	public void getWeights(String gatewayId);

	public void shutdown();
}
