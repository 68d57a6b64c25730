package com.ibm.wsmm.grm.comm;

/**
 * Delivers placement statistics to a Client; shutdown stops delivery.
 */
public interface PlacementStatsReceiver
{
	public static interface Client
	{
		public void consumePlacementStats(PlacementStatsMessage msg);
	}

	public void shutdown();
}
