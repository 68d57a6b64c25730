package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.rqm.Node;

/**
 * Sent by a gateway: acknowledges an allocation for one back-end server, and reports the current
 * weights when asked.
 */
public interface AckSender
{
	/**
	 * Acknowledges that the gateway now uses nThreads seats of the given server (node.Id).
	 */
	public void sendAck(int nThreads, Node node);

	/**
	 * Reports the weights currently in force, one per entry of classNames.
	 */
	public void sendCurrentWeights(String[] classNames, int[] weights);

	public void shutdown();
}
