/*
 * Posts "AckMode" ModeMessages carrying the auto and log flags to a mode subject fixed at
 * construction. Calls to ackMode on one sender never overlap, and a failed post is logged with the
 * subject and swallowed. shutdown closes posting on the subject.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.ModeMessage;
import com.ibm.wsmm.grm.comm.ModeSender;
import com.ibm.wsmm.log.Logger;

/**
 * Posts the controller's mode on the mode subject that ModeReceiverImpl subscribes to.
 */
public class ModeSenderImpl implements ModeSender {
	private final CommAdapter commAdapter;
	private final String subject;
	private final Logger logger;

	public ModeSenderImpl(WsmmConfigBase cfgBase) {
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

		// "mode/6/<cell name>" at comm level 6, "mode/<constellation id>" otherwise, as in
		// ModeReceiverImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "mode/" + level + "/" + adapter.getCellName();
		else
			subject = "mode/" + adapter.getConstellationId();
	}

	public void shutdown() {
		try {
			// Any exception from closePost is dropped, so shutdown never throws.
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	public synchronized void ackMode(boolean auto, boolean log) {
		try {
			// The message goes on the base subject with no subtopic, so every ModeReceiverImpl on
			// that subject hears it.
			commAdapter.doPost(subject, null, new ModeMessage("AckMode", auto, log));
		} catch (Exception e) {
			logger.error("MDS_SendFailed", new Object[] { subject, WsmmUtils.fmt(e) });
		}
	}
}
