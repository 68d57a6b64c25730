/*
 * Publishes WsmmResultsMessage objects on a results subject chosen at construction by comm level.
 * The constellation id is kept as a field for the failure log, which reports it even when the
 * subject is cell-based at level 6. Calls to sendResults on one sender never overlap, and post
 * failures are logged, not thrown; shutdown closes posting and ignores errors.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.WsmmResultsSender;
import com.ibm.wsmm.log.Logger;

/**
 * Posts the optimizer's results on the results subject that WsmmResultsReceiverImpl subscribes to.
 */
public class WsmmResultsSenderImpl implements WsmmResultsSender {
	private final CommAdapter commAdapter;
	private final String constellationId;
	private final String subject;
	private final Logger logger;

	public WsmmResultsSenderImpl(WsmmConfigBase cfgBase) {
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		constellationId = adapter.getConstellationId();

		// "results/6/<cell name>" at comm level 6, "results/<constellation id>" otherwise, as in
		// WsmmResultsReceiverImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "results/" + level + "/" + adapter.getCellName();
		else
			subject = "results/" + constellationId;
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	public synchronized void sendResults(WsmmResultsMessage msg) {
		try {
			// The whole message goes on the base subject with no subtopic, so every receiver
			// subscribed to it gets the same results.
			commAdapter.doPost(subject, null, msg);
		} catch (Exception e) {
			logger.error("WRSI_SendFailed", new Object[] { constellationId, WsmmUtils.fmt(e) });
		}
	}
}
