/*
 * Publishes placement statistics as PlacementStatsMessage objects through the adapter's
 * CommAdapter, on one subject per constellation. Each of the two working send methods stamps the
 * message with the current time and posts it; sendStats posts nothing. Sends are synchronized on
 * the instance, failures are logged rather than thrown, and shutdown closes the post on the same
 * subject.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.ws.xd.placement.controller.algorithms.utils.AssignmentList;
import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import java.util.HashMap;

public class PlacementStatsSenderOld implements PlacementStatsSender {

	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final CommAdapter commAdapter;
	private final String subject;

	/**
	 * Creates a new PlacementStatsSender.
	 */
	public PlacementStatsSenderOld(WsmmConfigBase cfgBase) {
		this.cfgBase = cfgBase;
		WsmmAdapter adapter = cfgBase.getAdapter();
		logger = adapter.getLoggerFactory().register(getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		this.commAdapter = adapter.getCommAdapter();
		// Computed once so that every post and the final closePost use the same subject string.
		this.subject = "placement/" + cfgBase.getAdapter().getConstellationId();
	}

	public void sendStats(long controlCycleLength, String nodeGroupName, HashMap nodeMap, HashMap clusterMap,
						  AssignmentList assignmentList, int numberOfChanges, boolean wasChangeNecessary) {
		/* Does nothing; statistics are sent through the next two methods. */
	}

	public synchronized void sendStatsNoChange(long controlCycleLength, String nodeGroupName, String nodeNames[],
											   float loadIndependentCapacity[], float loadDependentCapacity[],
											   String[] clusterNames, float loadIndependentDemand[], float loadDependentDemand[],
											   boolean instancePlacement[][], float loadDistribution[][]) {
		try {
			// A no-change cycle is always reported with wasChangeNecessary false, zero changes and
			// an exhaustive solution, whatever the caller knows.
			PlacementStatsMessage msg =
					new PlacementStatsMessage(controlCycleLength, nodeGroupName, System.currentTimeMillis(), nodeNames,
											  loadIndependentCapacity, loadDependentCapacity, clusterNames,
											  loadIndependentDemand, loadDependentDemand, false,
											  instancePlacement, loadDistribution, 0, true);
			commAdapter.doPost(subject, null, msg);
		}
		catch (Exception ex) {
			// The caller gets no signal of the failure; only the log records the subject and the
			// formatted exception.
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(ex) });
		}
	}

	public synchronized void sendStatsAfterChange(long controlCycleLength, String nodeGroupName, String nodeNames[],
												  float loadIndependentCapacity[], float loadDependentCapacity[],
												  String[] clusterNames, float loadIndependentDemand[], float loadDependentDemand[],
												  boolean instancePlacement[][], float loadDistribution[][],
												  int numberOfChanges, boolean wasSolutionExhaustive) {
		try {
			// Unlike sendStatsNoChange, the change flag is true and the caller's change count and
			// exhaustiveness flag pass through unchanged.
			PlacementStatsMessage msg =
					new PlacementStatsMessage(controlCycleLength, nodeGroupName, System.currentTimeMillis(), nodeNames,
											  loadIndependentCapacity, loadDependentCapacity, clusterNames,
											  loadIndependentDemand, loadDependentDemand, true,
											  instancePlacement, loadDistribution, numberOfChanges, wasSolutionExhaustive);
			commAdapter.doPost(subject, null, msg);
		}
		catch (Exception ex) {
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(ex) });
		}
	}

	/**
	 * Closes the post on this instance's subject and nothing else.
	 */
	public void shutdown() {
		commAdapter.closePost(subject);
	}
}
