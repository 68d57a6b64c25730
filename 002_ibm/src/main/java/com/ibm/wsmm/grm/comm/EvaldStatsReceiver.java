package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.EvaldStats;

/**
 * Delivers evaluated statistics to a Client; shutdown stops delivery.
 */
public interface EvaldStatsReceiver
{
	public static interface Client
	{
		public void consumeEvaldStats(String gatewayId, EvaldStats es);
	}

	public void shutdown();
}
