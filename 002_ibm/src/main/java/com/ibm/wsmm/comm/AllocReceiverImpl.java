/*
 * Subscribes once, at construction, to the alloc subject, either under every gateway subtopic or
 * only the configured gateway's, and turns each payload into a client call: SetAlloc messages
 * become consumeSetAlloc and the bare string GetAlloc becomes consumeGetAlloc. The gateway name is
 * taken from the topic's subtopic. Call shutdown to drop the subscription made here.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AllocMessage;
import com.ibm.wsmm.grm.comm.AllocReceiver;

/**
 * Passes allocations and "GetAlloc" requests to the client. With a gateway id configured it hears
 * only that gateway's subtopic; otherwise every gateway's.
 */
public class AllocReceiverImpl implements AllocReceiver {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	private final boolean subtopics;
	CommSubscriber sub;

	public AllocReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase, final AllocReceiver.Client client, String gwName) {
		this.cfgBase = cfgBase;
		final String bigName = "AllocReceiver(" + gwName + ")";
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in AllocSenderImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "alloc/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "alloc/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// The gateway is whatever follows the subject and its slash separator; e.g.
				// subject "alloc/c1" and topic "alloc/c1/gw7" give "gw7".
				String gateway = topic.substring(subject.length() + 1);
				// An AllocMessage with any other command falls through to the unexpected-object
				// branch.
				if (obj instanceof AllocMessage && "SetAlloc".equals(((AllocMessage) obj).command)) {
					AllocMessage msg = (AllocMessage) obj;
					client.consumeSetAlloc(gateway, null, msg.serverId, null, null, msg.serverUrl, msg.numThreads, msg.ack);
				} else if ("GetAlloc".equals(obj)) {
					client.consumeGetAlloc();
				} else {
					System.err.println(bigName + " received unexpected type of object: " + WsmmUtils.fmt(obj));
				}
			}
		};
		String gatewayId = cfgBase.getGatewayId();
		// Kept so that shutdown removes the same kind of subscription that was made here.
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
