/*
 * Subscribes one CommSubscriber to a placement subject chosen by comm level and forwards each
 * PlacementStatsMessage to the client's consumePlacementStats, ignoring topic, time and sender.
 * The subscriber is kept in sub so shutdown can unsubscribe that instance from the same subject;
 * the constructor starts delivery.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.PlacementStatsMessage;
import com.ibm.wsmm.grm.comm.PlacementStatsReceiver;

/**
 * Passes the placement stats posted by PlacementStatsSenderImpl to the client.
 */
public class PlacementStatsReceiverImpl implements PlacementStatsReceiver {
	private final CommAdapter commAdapter;
	private final String subject;
	CommSubscriber sub;

	public PlacementStatsReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase, final PlacementStatsReceiver.Client client, String gwName) {
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in PlacementStatsSenderImpl.
		int level = cfgBase.getCommLevel();
		// At level 6 the subject is scoped to the cell, otherwise to the constellation; if the two
		// sides build it differently, posts are never heard.
		if (level == 6)
			subject = "placement/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "placement/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Objects of any other type are dropped.
				if (obj instanceof PlacementStatsMessage)
					client.consumePlacementStats((PlacementStatsMessage) obj);
			}
		};
		commAdapter.subscribe(subject, null, sub);
	}

	public void shutdown() {
		commAdapter.unsubscribe(subject, sub);
	}
}
