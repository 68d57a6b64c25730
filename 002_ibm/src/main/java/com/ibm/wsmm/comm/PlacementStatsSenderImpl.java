/*
 * Publishes placement statistics as PlacementStatsMessage objects on one comm-adapter subject that
 * is fixed in the constructor. sendStats flattens the server and dynamic-cluster node maps into
 * name and capacity or demand arrays, and turns the assignment list into a cluster-by-server
 * placement matrix and load matrix. The two other send methods take those arrays already built;
 * they differ only in the change flag, added-cluster count and optimize flag they put in the
 * message. Every send posts to the same subject and logs, rather than throws, a failure while
 * building or posting the message. shutdown closes posting on that subject.
 */
package com.ibm.wsmm.comm;

import com.ibm.ws.xd.placement.controller.algorithms.utils.Assignment;
import com.ibm.ws.xd.placement.controller.algorithms.utils.AssignmentList;
import com.ibm.ws.xd.placement.controller.algorithms.utils.DynamicClusterNode;
import com.ibm.ws.xd.placement.controller.algorithms.utils.ServerNode;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.PlacementStatsMessage;
import com.ibm.wsmm.grm.comm.PlacementStatsSender;
import com.ibm.wsmm.log.Logger;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Sends placement statistics over the comm adapter.
 */
public class PlacementStatsSenderImpl implements PlacementStatsSender {
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final CommAdapter commAdapter;

	private final String subject;

	public PlacementStatsSenderImpl(final WsmmConfigBase cfgBase) {
		this.cfgBase = cfgBase;
		final WsmmAdapter wsmmAdapter = cfgBase.getAdapter();
		logger = wsmmAdapter.getLoggerFactory().register(getClass(), "WSMM",
				"com.ibm.wsmm.nls.Messages");
		commAdapter = wsmmAdapter.getCommAdapter();

		// The subject depends on the configured comm level: with level 6 and cell name c1 it is
		// placement/6/c1, and with any other level it is placement/ followed by the constellation
		// id.
		final int commLevel = cfgBase.getCommLevel();
		if (commLevel == 6) {
			subject = new StringBuffer().append("placement/").append(commLevel)
					.append("/").append(cfgBase.getAdapter().getCellName())
					.toString();
		} else {
			subject = new StringBuffer().append("placement/").append(
					cfgBase.getAdapter().getConstellationId()).toString();
		}
	}

	/**
	 * Sends out a message that is built from the given node maps and
	 * assignment list.
	 * 
	 */
	public void sendStats(long sequenceNum, String gwId,
			final HashMap dynamicClusterNodes, final HashMap serverNodes,
			final AssignmentList assignmentList, final int numAddedDynClusters,
			final boolean optimize) {
		// Entry i of sNames, sICaps and sDCaps comes from the same ServerNode, taken in the map's
		// value iteration order; the map keys themselves are not sent.
		String[] sNames = new String[serverNodes.size()];
		float[] sICaps = new float[serverNodes.size()];
		float[] sDCaps = new float[serverNodes.size()];
		int i = 0;
		for (Iterator it = serverNodes.values().iterator(); it.hasNext(); i++) {
			final ServerNode s = (ServerNode) it.next();
			sNames[i] = s.getServerName();
			sICaps[i] = s.getLoadIndependentCapacity();
			sDCaps[i] = s.getLoadDependentCapacity();
		}

		// Same flattening for dynamic clusters, which gives the row order of the matrices below.
		String[] dcNames = new String[dynamicClusterNodes.size()];
		float[] dcIDemands = new float[dynamicClusterNodes.size()];
		float[] dcDDemands = new float[dynamicClusterNodes.size()];
		i = 0;
		for (Iterator it = dynamicClusterNodes.values().iterator(); it
				.hasNext(); i++) {
			DynamicClusterNode p = (DynamicClusterNode) it.next();
			dcNames[i] = p.getDynamicClusterName();
			dcIDemands[i] = p.getLoadIndependentDemand();
			dcDDemands[i] = p.getLoadDependentDemand();
		}

		// Rows are dynamic clusters and columns are servers: with 2 clusters and 3 servers both
		// matrices are 2 by 3 and start all false and zero, so a pair with no assignment reads as
		// not placed with zero load.
		boolean[][] instancePlacement = new boolean[dcNames.length][sNames.length];
		float[][] loadDistribution = new float[dcNames.length][sNames.length];
		for (int k = 0; k < instancePlacement.length; k++)
			for (int j = 0; j < instancePlacement[k].length; j++) {
				instancePlacement[k][j] = false;
				loadDistribution[k][j] = 0;
			}
		// Each assignment's dynamicClusterId and serverId index the matrices directly, so they
		// must lie within the array sizes above. An out-of-range id throws here, outside the try,
		// and reaches the caller. A repeated pair keeps the load of the last assignment.
		for (Iterator it = assignmentList.iterator(); it.hasNext();) {
			Assignment assignment = (Assignment) it.next();
			instancePlacement[assignment.dynamicClusterId][assignment.serverId] = true;
			loadDistribution[assignment.dynamicClusterId][assignment.serverId] = assignment
					.getLoadDependentUsage();
		}

		// The change flag is derived from the count: numAddedDynClusters 2 gives true and 0 gives
		// false.
		try {
			PlacementStatsMessage message = new PlacementStatsMessage(sequenceNum,
					gwId, System.currentTimeMillis(), sNames, sICaps, sDCaps,
					dcNames, dcIDemands, dcDDemands, numAddedDynClusters > 0,
					instancePlacement, loadDistribution, numAddedDynClusters, optimize);
			// Any exception from building or posting is logged with the subject and swallowed, so
			// the caller cannot tell whether the stats went out.
			commAdapter.doPost(subject, null, message);
		} catch(Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(e) });
		}
	}

	/**
	 * Posts caller-built arrays with the change flag false, zero added clusters and optimize true.
	 * It is synchronized on this sender, like sendStatsAfterChange, so those two never post at the
	 * same time.
	 */
	public synchronized void sendStatsNoChange(long sequenceNum, String gwId,
			String[] sNames, float[] sICaps, float[] sDCaps, String[] dcNames,
			float[] dcIDemands, float[] dcDDemands, boolean[][] instancePlacement,
			float[][] loadDistribution) {
		try {
			PlacementStatsMessage msg = new PlacementStatsMessage(sequenceNum,
					gwId, System.currentTimeMillis(), sNames, sICaps, sDCaps,
					dcNames, dcIDemands, dcDDemands, false, instancePlacement,
					loadDistribution, 0, true);
			commAdapter.doPost(subject, null, msg);
		} catch(Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(e) });
		}
	}

	/**
	 * Like sendStatsNoChange, except that the change flag is always true and the added-cluster
	 * count and optimize flag come from the caller. Unlike sendStats, the flag does not depend on
	 * the count being positive.
	 */
	public synchronized void sendStatsAfterChange(long sequenceNum,
			String gwId, String[] sNames, float[] sICaps, float[] sDCaps,
			String[] dcNames, float[] dcIDemands, float[] dcDDemands,
			boolean[][] instancePlacement, float[][] loadDistribution,
			int numDynClustersAdded, boolean doOptimization) {
		try {
			PlacementStatsMessage msg = new PlacementStatsMessage(sequenceNum,
					gwId, System.currentTimeMillis(), sNames, sICaps, sDCaps,
					dcNames, dcIDemands, dcDDemands, true, instancePlacement,
					loadDistribution, numDynClustersAdded, doOptimization);
			commAdapter.doPost(subject, null, msg);
		} catch(Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(e) });
		}
	}

	/**
	 * Releases the post on the one subject that all three send methods use.
	 */
	public void shutdown() {
		commAdapter.closePost(subject);
	}

}
