package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.EvaldStats;

/**
 * Sends the controller's evaluated statistics of one gateway.
 */
public interface EvaldStatsSender
{
	public void send(EvaldStats es);

	public void shutdown();
}
