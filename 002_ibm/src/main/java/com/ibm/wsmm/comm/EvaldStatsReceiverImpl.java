package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.EvaldStatsReceiver;

/**
 * Passes evaluated stats to the client with the gateway they are about (the subtopic). With a
 * gateway id configured it hears only that gateway; otherwise every gateway.
 */
public class EvaldStatsReceiverImpl implements EvaldStatsReceiver {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	private final boolean subtopics;
	CommSubscriber sub;

	public EvaldStatsReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase, final EvaldStatsReceiver.Client client, String gwName) {
		this.cfgBase = cfgBase;
		commAdapter = cfgBase.getAdapter().getCommAdapter();
		subject = "evald/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Objects of any other type are dropped.
				if (obj instanceof EvaldStats)
					client.consumeEvaldStats(topic.substring(subject.length() + 1), (EvaldStats) obj);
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
