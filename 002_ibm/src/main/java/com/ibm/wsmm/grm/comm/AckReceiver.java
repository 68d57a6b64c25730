package com.ibm.wsmm.grm.comm;

import java.util.Vector;

/**
 * Delivers the gateways' acknowledgements to a Client; shutdown stops delivery.
 */
public interface AckReceiver
{
	public static interface Client
	{
		public void consumeAck(String gateway, int nThreads, String serverId);

		public void consumeCurrentWeights(String gatewayId, String[] classNames, int[] weights);

		public void consumeCurrentFarm(String gatewayId, Vector configs);
	}

	public void shutdown();
}
