package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AckSender;
import com.ibm.wsmm.grm.comm.AllocMessage;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.Node;

import java.io.Serializable;

/**
 * Posts a gateway's allocation acks and current weights on the ack subject, under the gateway's
 * subtopic, where AckReceiverImpl picks them up.
 */
public class AckSenderImpl implements AckSender {
	private final String gwName;
	private final CommAdapter commAdapter;
	private final String subject;
	private final Logger logger;

	public AckSenderImpl(String gwName, WsmmConfigBase cfgBase) {
		this.gwName = gwName;
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

		// "ack/6/<cell name>" at comm level 6, "ack/<constellation id>" otherwise, as in AckReceiverImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "ack/" + level + "/" + adapter.getCellName();
		else
			subject = "ack/" + adapter.getConstellationId();
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	/**
	 * Acks nThreads seats on the node's server (node.Id) for this gateway.
	 */
	public synchronized void sendAck(int nThreads, Node node) {
		post(new AllocMessage("Ack", gwName, node.Id, null, nThreads, false));
	}

	public synchronized void sendCurrentWeights(String[] classNames, int[] weights) {
		post(new WeightsMessage(gwName, classNames, weights));
	}

	private void post(Serializable msg) {
		try {
			commAdapter.doPostSubtopic(subject, gwName, null, msg);
		} catch (Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(e) });
		}
	}
}
