package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.WsmmResultsReceiver;

/**
 * Passes the optimizer's results posted on the results subject to the client.
 */
public class WsmmResultsReceiverImpl implements WsmmResultsReceiver {
	private final CommAdapter commAdapter;
	private final String subject;
	CommSubscriber sub;

	public WsmmResultsReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase, final WsmmResultsReceiver.Client client, String gwName) {
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in WsmmResultsSenderImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "results/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "results/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Objects of any other type are dropped.
				if (obj instanceof WsmmResultsMessage)
					client.consumeResults((WsmmResultsMessage) obj);
			}
		};
		commAdapter.subscribe(subject, null, sub);
	}

	public void shutdown() {
		commAdapter.unsubscribe(subject, sub);
	}
}
