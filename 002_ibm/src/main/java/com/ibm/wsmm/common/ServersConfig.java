package com.ibm.wsmm.common;

/**
 * The back-end servers: entry i of each array describes server i (its id, its URL and how many
 * requests it may run at once).
 */
public class ServersConfig {
	private final String[] serverIds;
	private final String[] serverUrls;
	private final int[] serverCaps;

	public ServersConfig(String[] serverIds, String[] serverUrls, int[] serverCaps) {
		this.serverIds = serverIds;
		this.serverUrls = serverUrls;
		this.serverCaps = serverCaps;
	}

	public String[] getServerIds() {
		return serverIds;
	}

	public String[] getServerUrls() {
		return serverUrls;
	}

	public int[] getServerCaps() {
		return serverCaps;
	}
}
