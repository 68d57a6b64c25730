package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AckReceiver;
import com.ibm.wsmm.grm.comm.AllocMessage;
import com.ibm.wsmm.grm.comm.WeightsMessage;

/**
 * Passes the acks and current weights that gateways post to the client, with the id of the
 * gateway that posted them (the subtopic). With a gateway id configured it hears only that
 * gateway; otherwise every gateway.
 */
public class AckReceiverImpl implements AckReceiver {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	private final boolean subtopics;
	CommSubscriber sub;

	public AckReceiverImpl(WsmmAdapter adapter, final AckReceiver.Client client, WsmmConfigBase cfgBase, String gwName) {
		this.cfgBase = cfgBase;
		final String bigName = "AckReceiver(" + gwName + ")";
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in AckSenderImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "ack/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "ack/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				String gateway = topic.substring(subject.length() + 1);
				if (obj instanceof AllocMessage) {
					AllocMessage msg = (AllocMessage) obj;
					client.consumeAck(gateway, msg.numThreads, msg.serverId);
				} else if (obj instanceof WeightsMessage) {
					WeightsMessage msg = (WeightsMessage) obj;
					client.consumeCurrentWeights(gateway, msg.classNames, msg.weights);
				} else {
					System.err.println(bigName + " received unexpected type of object: " + WsmmUtils.fmt(obj));
				}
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
