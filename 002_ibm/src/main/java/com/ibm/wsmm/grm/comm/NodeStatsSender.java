package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.rqm.NodeQStats;

/**
 * Sends a gateway's per-node queue statistics.
 */
public interface NodeStatsSender
{
	public void sendStats(NodeQStats stats);

	public void shutdown();
}
