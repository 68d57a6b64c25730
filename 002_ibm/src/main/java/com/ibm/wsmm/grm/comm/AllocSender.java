package com.ibm.wsmm.grm.comm;

/**
 * Sent by the controller: the number of seats a gateway may use on one back-end server.
 */
public interface AllocSender
{
	/**
	 * @param ack true when the gateway must acknowledge (a decrease)
	 */
	public void sendAlloc(String gateway, String serverId, String serverUrl, int n, boolean ack);

	/**
	 * Asks the gateway to report its current allocations.
	 */
	public void getAlloc(String gateway);

	public void shutdown();
}
