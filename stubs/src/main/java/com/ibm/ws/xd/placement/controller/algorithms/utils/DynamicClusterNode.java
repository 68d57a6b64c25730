/*
 * Holds a cluster name and two demands, fixed at construction.
 */
package com.ibm.ws.xd.placement.controller.algorithms.utils;

/**
 * Stand-in for the host placement controller's DynamicClusterNode: a dynamic cluster and its
 * demands.
 */
public class DynamicClusterNode {
	private final String name;
	private final float loadIndependentDemand;
	private final float loadDependentDemand;

	public DynamicClusterNode(String name, float loadIndependentDemand, float loadDependentDemand) {
		this.name = name;
		this.loadIndependentDemand = loadIndependentDemand;
		this.loadDependentDemand = loadDependentDemand;
	}

	public String getDynamicClusterName() {
		return name;
	}

	public float getLoadIndependentDemand() {
		return loadIndependentDemand;
	}

	public float getLoadDependentDemand() {
		return loadDependentDemand;
	}
}
