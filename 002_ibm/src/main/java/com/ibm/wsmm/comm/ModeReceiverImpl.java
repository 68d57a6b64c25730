/*
 * Subscribes one anonymous CommSubscriber to a mode subject chosen by comm level and dispatches
 * each received ModeMessage to the matching ModeReceiver.Client callback by its command string.
 * The subscriber is kept in sub so shutdown can unsubscribe that same instance from the same
 * subject; delivery starts when the constructor subscribes.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.ModeMessage;
import com.ibm.wsmm.grm.comm.ModeReceiver;

/**
 * Passes each mode command or announcement posted on the mode subject to the client.
 */
public class ModeReceiverImpl implements ModeReceiver {
	private final CommAdapter commAdapter;
	private final String subject;
	CommSubscriber sub;

	public ModeReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase, final ModeReceiver.Client client, String gwName) {
		// bigName labels the error print with the gateway name, since the callback has no other
		// way to tell which receiver it belongs to.
		final String bigName = "ModeReceiver(" + gwName + ")";
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// The subject is built as in ModeSenderImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "mode/" + level + "/" + cfgBase.getAdapter().getCellName();
		else
			subject = "mode/" + cfgBase.getAdapter().getConstellationId();

		sub = new CommSubscriber() {
			public void consume(String topic, long time, String sender, Object obj) {
				// Anything that is not a ModeMessage yields a null command; each equals is called
				// on a literal, so null matches none of the four names and falls to the error
				// print.
				String cmd = obj instanceof ModeMessage ? ((ModeMessage) obj).command : null;
				if ("SetAuto".equals(cmd)) {
					client.consumeSetAuto(((ModeMessage) obj).auto);
				} else if ("SetLog".equals(cmd)) {
					client.consumeSetLog(((ModeMessage) obj).log);
				} else if ("GetMode".equals(cmd)) {
					client.consumeGetMode();
				} else if ("AckMode".equals(cmd)) {
					client.consumeAckMode(((ModeMessage) obj).auto, ((ModeMessage) obj).log);
				} else {
					System.err.println(bigName + " received unexpected type of object: " + WsmmUtils.fmt(obj));
				}
			}
		};
		commAdapter.subscribe(subject, null, sub);
	}

	public void shutdown() {
		commAdapter.unsubscribe(subject, sub);
	}
}
