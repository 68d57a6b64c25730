package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.rqm.QStats;

/**
 * Passes queue stats to the client with the id of the gateway that posted them (the subtopic).
 * With a gateway id configured it hears only that gateway; otherwise every gateway.
 */
public class StatsReceiverImpl implements StatsReceiver {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	private final boolean subtopics;
	CommSubscriber sub;

	public StatsReceiverImpl(WsmmAdapter adapter, final StatsReceiver.Client client, WsmmConfigBase cfgBase, String gwName) {
		this.cfgBase = cfgBase;
		commAdapter = cfgBase.getAdapter().getCommAdapter();
		subject = "qstats/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Objects of any other type are dropped.
				if (obj instanceof QStats)
					client.consumeStats(topic.substring(subject.length() + 1), (QStats) obj);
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
