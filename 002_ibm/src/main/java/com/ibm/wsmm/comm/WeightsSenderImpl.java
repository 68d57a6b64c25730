/*
 * Publishes weights messages and weights requests on the weights subject, derived from the comm
 * level the same way as in WeightsReceiverImpl so that both meet on one topic tree. sendWeights
 * posts a WeightsMessage to the subtopic named by its gatewayId. getWeights posts the plain string
 * GetWeights to subject/gatewayId, the topic a receiver with that gateway id subscribes to. Both
 * are synchronized on the sender, and neither throws on a comm failure.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.grm.comm.WeightsSender;
import com.ibm.wsmm.log.Logger;

public class WeightsSenderImpl implements WeightsSender {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final Logger logger;

	private final String subject;

	public WeightsSenderImpl(final WsmmConfigBase cfgBase) {
		this.cfgBase = cfgBase;
		final WsmmAdapter wsmmAdapter = this.cfgBase.getAdapter();
		commAdapter = wsmmAdapter.getCommAdapter();

		final int commLevel = this.cfgBase.getCommLevel();
		if (commLevel == 6) {
			subject = new StringBuffer().append("weights/").append(commLevel)
					.append("/").append(this.cfgBase.getAdapter().getCellName())
					.toString();
		} else {
			subject = new StringBuffer().append("weights/").append(
					this.cfgBase.getAdapter().getConstellationId()).toString();
		}
		logger = wsmmAdapter.getLoggerFactory().register(getClass(), "WSMM",
				"com.ibm.wsmm.nls.Messages");
	}

	public void shutdown() {
	}

	public synchronized void sendWeights(final WeightsMessage msg) {
		// The weights and class-name arrays must have equal lengths; on a mismatch, for example 3
		// weights for 2 class names, both lengths are logged and nothing is posted.
		if (msg.weights.length != msg.classNames.length) {
			logger.error("WCORE_GENLERR", new Object[] {
					new StringBuffer().append("weights.length=").append(
							msg.weights.length).append(", classNames.length=")
							.append(msg.classNames.length).toString(),
					WsmmUtils.fmt(new IllegalArgumentException()) });
			return;
		}

		// Posting failures go to standard error with a stack trace rather than to the logger, and
		// the message is not retried.
		try {
			commAdapter.doPostSubtopic(subject, msg.gatewayId, null, msg);
		} catch (Exception e) {
			System.err
					.println("caught exception during publishing wgts msg; not published");
			WsmmUtils.printStackTrace(e);
		}
	}

	/**
	 * The request carries nothing but the string GetWeights; the receiver's subscriber routes it
	 * to consumeGetWeights.
	 */
	public synchronized void getWeights(String gatewayId) {
		String gatewaySubject = new StringBuffer().append(subject).append("/")
				.append(gatewayId).toString();
		try {
			commAdapter.doPost(gatewaySubject, null, "GetWeights");
		} catch (Exception e) {
			logger.error("WCORE_GENLERR", new Object[] {
					new StringBuffer().append("subject=").append(
							gatewaySubject).append(", gwId=").append(gatewayId)
							.toString(), WsmmUtils.fmt(e) });
		}
	}
}
