package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.rqm.NodeQStats;

/**
 * Delivers per-node queue statistics to a Client; shutdown stops delivery.
 */
public interface NodeStatsReceiver
{
	public static interface Client
	{
		/**
		 * @param gatewayName the id of the gateway that sent the stats
		 */
		public void consumeStats(String gatewayName, NodeQStats stats);
	}

	public void shutdown();
}
