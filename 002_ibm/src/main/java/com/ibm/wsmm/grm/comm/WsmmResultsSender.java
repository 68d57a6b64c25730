package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.WsmmResultsMessage;

/**
 * Sends the optimizer's results of a control cycle.
 */
public interface WsmmResultsSender
{
	public void sendResults(WsmmResultsMessage msg);

	public void shutdown();
}
