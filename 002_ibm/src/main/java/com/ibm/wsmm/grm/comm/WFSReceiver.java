package com.ibm.wsmm.grm.comm;

/**
 * Delivers weights messages and current-weights requests to a Client; shutdown stops delivery.
 */
public interface WFSReceiver
{
	public static interface Client
	{
		public void consumeSetWeights(WeightsMessage msg);

		public void consumeGetWeights();
	}

	public void shutdown();
}
