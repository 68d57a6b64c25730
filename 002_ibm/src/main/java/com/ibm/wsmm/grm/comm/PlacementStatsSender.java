package com.ibm.wsmm.grm.comm;

import com.ibm.ws.xd.placement.controller.algorithms.utils.AssignmentList;

import java.util.HashMap;

public interface PlacementStatsSender extends WsmmSender {

	/**
	 * Sends placement solution statistics in a message.
	 * May or may not include statistics about actual placement solution,
	 * depending on whether or not there was a change.
	 * Also includes information about all node and cluster demand
	 * in placement controller's problem instance.
	 */
	void sendStats(long controlCycleLength, String nodeGroupName, HashMap nodeMap, HashMap clusterMap,
				   AssignmentList assignmentList, int numberOfChanges, boolean wasChangeNecessary);

	/**
	 * Sends placement solution statistics in a message.
	 * This method is called when no change was necessary.
	 */
	void sendStatsNoChange(long controlCycleLength, String nodeGroupName, String[] nodeNames,
						   float[] loadIndependentCapacity, float[] loadDependentCapacity, String[] clusterNames,
						   float[] loadIndependentDemand, float[] loadDependentDemand, boolean[][] instancePlacement,
						   float[][] loadDistribution);

	/**
	 * Sends placement solution statistics in a message.
	 * This method is called when a change was necessary.
	 */
	void sendStatsAfterChange(long controlCycleLength, String nodeGroupName, String[] nodeNames,
							  float[] loadIndependentCapacity, float[] loadDependentCapacity, String[] clusterNames,
							  float[] loadIndependentDemand, float[] loadDependentDemand, boolean[][] instancePlacement,
							  float[][] loadDistribution, int numberOfChanges, boolean wasSolutionExhaustive);

	/**
	 * Causes resources to be released.
	 * Once this method has been called, this object can no longer be used.
	 */
	void shutdown();
}
