package com.ibm.wsmm.grm.comm;

import java.io.Serializable;

/**
 * A seat allocation for one back-end server through one gateway ("SetAlloc", sent by the
 * controller), or its acknowledgement ("Ack", sent by the gateway).
 */
public class AllocMessage implements Serializable
{
	static final long serialVersionUID = -7021870441268215532L;

	/** Either "SetAlloc" or "Ack". */
	public final String command;

	public final String gateway;

	public final String serverId;

	/** The server's URL; null in an "Ack". */
	public final String serverUrl;

	public final int numThreads;

	/** In a "SetAlloc": true when the gateway must acknowledge. */
	public final boolean ack;

	public AllocMessage(String command, String gateway, String serverId, String serverUrl,
						int numThreads, boolean ack)
	{
		this.command = command;
		this.gateway = gateway;
		this.serverId = serverId;
		this.serverUrl = serverUrl;
		this.numThreads = numThreads;
		this.ack = ack;
	}

	public String toString()
	{
		return "{AllocMsg cmd=" + command + ", gw=" + gateway + ", server=" + serverId
			+ ", url=" + serverUrl + ", n=" + numThreads + ", ack=" + ack + "}";
	}
}
