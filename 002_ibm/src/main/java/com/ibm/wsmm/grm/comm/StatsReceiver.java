package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.rqm.QStats;

/**
 * Delivers gateways' queue statistics to a Client; shutdown stops delivery.
 */
public interface StatsReceiver
{
	public static interface Client
	{
		/**
		 * @param gatewayName the id of the gateway that sent the stats
		 */
		public void consumeStats(String gatewayName, QStats stats);
	}

	public void shutdown();
}
