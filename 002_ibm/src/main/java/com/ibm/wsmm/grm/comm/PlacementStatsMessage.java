/*
 * Carries one placement cycle's statistics as a serializable value: node capacities, per-cluster
 * demand, the instance placement matrix and its load distribution, plus cycle timing and change
 * flags. The constructor stores every argument as given, arrays included, without copying them.
 * toString renders the fields as a multi-line report: node and cluster triples, the flags, then
 * one row per module with placement shown as 0/1 and load as right-aligned whole numbers.
 */
package com.ibm.wsmm.grm.comm;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PlacementStatsMessage implements Serializable {

	/**
	 * Fixed so that serialized messages stay readable across builds; a receiver holding a
	 * different value rejects the stream.
	 */
	static final long serialVersionUID = -5965358858270938684L;

	public final String[] nodeNames;
	public final float[] loadIndependentCapacity;
	public final float[] loadDependentCapacity;
	public final String[] clusterNames;
	public final float[] loadIndependentDemand;
	public final float[] loadDependentDemand;
	public final boolean[][] instancePlacement;
	public final float[][] loadDistribution;
	public final long controlCycleLength;
	public final long completionTime;
	public final int numberOfChanges;
	public final boolean wasChangeNecessary;
	public final String nodeGroupName;
	public final boolean wasSolutionExhaustive;

	public PlacementStatsMessage(long controlCycleLength, String nodeGroupName, long completionTime,
								 String[] nodeNames, float[] loadIndependentCapacity, float[] loadDependentCapacity,
								 String[] clusterNames, float[] loadIndependentDemand, float[] loadDependentDemand,
								 boolean wasChangeNecessary, boolean instancePlacement[][], float loadDistribution[][],
								 int numberOfChanges, boolean wasSolutionExhaustive) {
		this.controlCycleLength = controlCycleLength;
		this.nodeGroupName = nodeGroupName;
		this.completionTime = completionTime;
		this.nodeNames = nodeNames;
		this.loadIndependentCapacity = loadIndependentCapacity;
		this.loadDependentCapacity = loadDependentCapacity;
		this.clusterNames = clusterNames;
		this.loadIndependentDemand = loadIndependentDemand;
		this.loadDependentDemand = loadDependentDemand;
		this.wasChangeNecessary = wasChangeNecessary;
		this.instancePlacement = instancePlacement;
		this.loadDistribution = loadDistribution;
		this.numberOfChanges = numberOfChanges;
		this.wasSolutionExhaustive = wasSolutionExhaustive;
	}

	/**
	 * Assumes the capacity arrays are at least as long as nodeNames, the demand arrays at least as
	 * long as clusterNames, and loadDistribution has a row for every row of instancePlacement;
	 * shorter arrays throw ArrayIndexOutOfBoundsException and any null array throws
	 * NullPointerException.
	 */
	public String toString() {
		String message;

		message = "PlacementStatsMessage : nodeGroupName=" + nodeGroupName + "\n";
		message += "                        cycleLength = " + controlCycleLength + "\n";
		message += "                        completionTime = " + completionTime + "\n";

		message += "                        nodes = { ";
		for (int i = 0; i < nodeNames.length; i++) {
			message += "(" + nodeNames[i] + ", " + loadIndependentCapacity[i] + ", " + loadDependentCapacity[i] + ") ";
		}
		message += "}\n";
		message += "                        dynamic clusters = { ";
		for (int i = 0; i < clusterNames.length; i++) {
			message += "(" + clusterNames[i] + ", " + loadIndependentDemand[i] + ", " + loadDependentDemand[i] + ") ";
		}
		message += "}";

		message += "\n                        change in last cycle = " + wasChangeNecessary;
		message += "\n                        number of changes = " + numberOfChanges;
		message += "\n                        was solution exhaustive = " + wasSolutionExhaustive;

		// Pattern "#" prints each load as a whole number with no fraction or grouping, so 12.6
		// becomes "13".
		DecimalFormat fmt = new DecimalFormat("#");
		for (int i = 0; i < instancePlacement.length; i++) {
			message += "\n                        ";
			for (int j = 0; j < instancePlacement[i].length; j++) {
				message += (instancePlacement[i][j] ? 1 : 0) + " ";
			}
			message += "         ";
			for (int j = 0; j < loadDistribution[i].length; j++) {
				// Right-align each value in a fresh blank field, leaving one trailing space.
				StringBuffer padded = new StringBuffer("            ");
				String number = fmt.format(loadDistribution[i][j]);
				// For "250" the range is 8 to 11, so the twelve-character field reads eight
				// spaces, then 250, then one space; a formatted value longer than eleven
				// characters gives a negative start and throws StringIndexOutOfBoundsException.
				padded.replace(padded.length() - number.length() - 1, padded.length() - 1, number);
				message += padded;
			}
		}
		return message;
	}
}
