/*
 * Receives weights traffic from the comm adapter and forwards it to a WFSReceiver.Client. The
 * constructor derives a weights subject the same way WeightsSenderImpl does. It builds a
 * subscriber that hands WeightsMessage objects to consumeSetWeights and the string GetWeights to
 * consumeGetWeights, then subscribes it either to one gateway subtopic or to all subtopics.
 * shutdown reverses that choice using the subtopics flag set in the constructor.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.WFSReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;

public class WeightsReceiverImpl implements WFSReceiver {
	private final WFSReceiver.Client client;
	private final String bigName;
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	boolean subtopics;
	CommSubscriber sub;

	public WeightsReceiverImpl(final WsmmAdapter wsmmAdapter,
			final WsmmConfigBase cfgBase, final WFSReceiver.Client client,
			final String receiverName) {
		this.client = client;
		this.cfgBase = cfgBase;
		// bigName, for example WFSReceiver(r1) for receiver name r1, only labels the
		// unexpected-object line printed by the subscriber.
		bigName = new StringBuffer().append("WFSReceiver(").append(receiverName)
				.append(")").toString();

		commAdapter = cfgBase.getAdapter().getCommAdapter();

		final int commLevel = cfgBase.getCommLevel();
		// With comm level 6 and cell c1 the subject is weights/6/c1; otherwise it is weights/ plus
		// the constellation id.
		if (commLevel == 6) {
			subject = new StringBuffer().append("weights/").append(commLevel)
					.append("/").append(cfgBase.getAdapter().getCellName())
					.toString();
		} else {
			subject = new StringBuffer().append("weights/").append(
					cfgBase.getAdapter().getConstellationId()).toString();
		}

		sub = new CommSubscriber() {
			public void consume(String topic, long serverTimestamp,
					String instanceId, Object object) {
				if (object instanceof WeightsMessage) {
					WeightsMessage msg = (WeightsMessage) object;
					client.consumeSetWeights(msg);
				} else {
					// A string equal to GetWeights is the request that
					// WeightsSenderImpl.getWeights posts. Any other object, null included, is
					// printed to standard error and dropped.
					if ("GetWeights".equals(object)) {
						client.consumeGetWeights();
					} else {
						System.err
								.println(new StringBuffer()
										.append(bigName)
										.append(
												" received unexpected type of object: ")
										.append(WsmmUtils.fmt(object))
										.toString());
					}
				}
			}
		};

		// With a gateway id configured, subscribe to that gateway's weights
		// only; otherwise subscribe to all subtopics.

		String gatewayId = cfgBase.getGatewayId();
		if (gatewayId != null) {
			String gatewaySubject = new StringBuffer().append(subject)
					.append("/").append(gatewayId).toString();
			commAdapter.subscribe(gatewaySubject, null, sub);
			subtopics = false;
		} else {
			commAdapter.subscribeAllSubtopics(subject, null, sub);
			subtopics = true;
		}
	}

	public void shutdown() {
		if (subtopics) {
			commAdapter.unubscribeAllSubtopics(subject, sub);
		} else {
			// The topic name is rebuilt from cfgBase at shutdown, so getGatewayId must still
			// return the value used at construction, or a different topic is unsubscribed.
			commAdapter.unsubscribe(subject + "/" + cfgBase.getGatewayId(), sub);
		}
	}
}
