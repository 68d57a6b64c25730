/*
 * Publishes NodeQStats through the CommAdapter on a node stats subject picked by comm level, with
 * the gateway name given at construction as the subtopic so receivers can tell which gateway
 * posted. Calls to sendStats on one sender never overlap, and a failed post is logged, not thrown;
 * shutdown closes posting on the base subject and drops any error.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.NodeStatsSender;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.NodeQStats;

/**
 * Posts a gateway's per-node stats on the node stats subject, under the gateway's subtopic.
 */
public class NodeStatsSenderImpl implements NodeStatsSender {
	private final String gwName;
	private final CommAdapter commAdapter;
	private final String subject;
	private final Logger logger;

	public NodeStatsSenderImpl(String gwName, WsmmConfigBase cfgBase) {
		this.gwName = gwName;
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

		// "nqstats/6/<cell name>" at comm level 6, "nqstats/<constellation id>" otherwise, as in
		// NodeStatsReceiverImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "nqstats/" + level + "/" + adapter.getCellName();
		else
			subject = "nqstats/" + adapter.getConstellationId();
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	public synchronized void sendStats(NodeQStats stats) {
		try {
			// NodeStatsReceiverImpl recovers gwName by cutting subject.length() + 1 characters off
			// the topic: with subject "nqstats/c1", topic "nqstats/c1/gw1" reads back as "gw1".
			commAdapter.doPostSubtopic(subject, gwName, null, stats);
		} catch (Exception e) {
			logger.error("NSS_SendFailed", WsmmUtils.fmt(e));
		}
	}
}
