/*
 * Holds a server name and two capacities, fixed at construction.
 */
package com.ibm.ws.xd.placement.controller.algorithms.utils;

/**
 * Stand-in for the host placement controller's ServerNode: a server and its capacities.
 */
public class ServerNode {
	private final String name;
	private final float loadIndependentCapacity;
	private final float loadDependentCapacity;

	public ServerNode(String name, float loadIndependentCapacity, float loadDependentCapacity) {
		this.name = name;
		this.loadIndependentCapacity = loadIndependentCapacity;
		this.loadDependentCapacity = loadDependentCapacity;
	}

	public String getServerName() {
		return name;
	}

	public float getLoadIndependentCapacity() {
		return loadIndependentCapacity;
	}

	public float getLoadDependentCapacity() {
		return loadDependentCapacity;
	}
}
