package com.ibm.ws.xd.placement.controller.algorithms.utils;

/**
 * Stand-in for the host placement controller's Assignment: one dynamic cluster placed on one
 * server, with the load-dependent usage it was given there.
 */
public class Assignment {
	public int dynamicClusterId;
	public int serverId;
	private final float loadDependentUsage;

	public Assignment(int dynamicClusterId, int serverId, float loadDependentUsage) {
		this.dynamicClusterId = dynamicClusterId;
		this.serverId = serverId;
		this.loadDependentUsage = loadDependentUsage;
	}

	public float getLoadDependentUsage() {
		return loadDependentUsage;
	}
}
