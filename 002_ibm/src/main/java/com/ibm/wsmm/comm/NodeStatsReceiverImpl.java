package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.NodeStatsReceiver;
import com.ibm.wsmm.rqm.NodeQStats;

/**
 * Passes per-node stats to the client with the id of the gateway that posted them (the
 * subtopic). With a gateway id configured it hears only that gateway; otherwise every gateway.
 */
public class NodeStatsReceiverImpl implements NodeStatsReceiver {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	private final boolean subtopics;
	CommSubscriber sub;

	public NodeStatsReceiverImpl(WsmmAdapter adapter, final NodeStatsReceiver.Client client, WsmmConfigBase cfgBase, String gwName) {
		this.cfgBase = cfgBase;
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in NodeStatsSenderImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "nqstats/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "nqstats/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Objects of any other type are dropped.
				if (obj instanceof NodeQStats)
					client.consumeStats(topic.substring(subject.length() + 1), (NodeQStats) obj);
			}
		};
		String gatewayId = cfgBase.getGatewayId();
		subtopics = gatewayId == null;
		if (subtopics)
			commAdapter.subscribeAllSubtopics(subject, null, sub);
		else
			commAdapter.subscribe(subject + "/" + gatewayId, null, sub);
	}

	public void shutdown() {
		if (subtopics)
			commAdapter.unubscribeAllSubtopics(subject, sub);
		else
			commAdapter.unsubscribe(subject + "/" + cfgBase.getGatewayId(), sub);
	}
}
