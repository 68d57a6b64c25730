package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.WsmmResultsMessage;

/**
 * Delivers the optimizer's results to a Client; shutdown stops delivery.
 */
public interface WsmmResultsReceiver
{
	public static interface Client
	{
		public void consumeResults(WsmmResultsMessage msg);
	}

	public void shutdown();
}
