package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.rqm.QStats;

/**
 * Sends a gateway's queue statistics.
 */
public interface StatsSender
{
	public void sendStats(QStats stats);

	public void shutdown();
}
