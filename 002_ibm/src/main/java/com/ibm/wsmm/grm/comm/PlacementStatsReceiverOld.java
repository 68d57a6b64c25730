/*
 * Subscribes an anonymous CommSubscriber to the constellation's placement subject on the comm
 * adapter and forwards each PlacementStatsMessage to the client, ignoring any other object.
 * shutdown removes that same subscriber.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.comm.CommSubscriber;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

/**
 * Passes the placement stats that PlacementStatsSenderOld posts to the client. Like that sender,
 * it uses the comm adapter.
 */
public class PlacementStatsReceiverOld implements PlacementStatsReceiver {

	private final CommAdapter commAdapter;
	private final String subject;
	private final CommSubscriber sub;

	public PlacementStatsReceiverOld(WsmmAdapter adapter, WsmmConfigBase cfgBase, final Client client, String gwName) {
		this.commAdapter = cfgBase.getAdapter().getCommAdapter();
		// For example, constellation id c1 gives the subject placement/c1.
		this.subject = "placement/" + cfgBase.getAdapter().getConstellationId();
		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				if (obj instanceof PlacementStatsMessage)
					client.consumePlacementStats((PlacementStatsMessage) obj);
			}
		};
		commAdapter.subscribe(subject, null, sub);
	}

	public void shutdown() {
		// The subscriber kept in the field must be passed here to remove the one registered in the
		// constructor.
		commAdapter.unsubscribe(subject, sub);
	}
}
