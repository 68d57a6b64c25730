/*
 * Publishes EvaldStats objects through the CommAdapter under a subtopic taken from each object's
 * own rqmId, beneath a subject fixed in the constructor. Calls to send on one sender never
 * overlap, and a failed post is logged with the constellation id, never thrown; shutdown closes
 * posting on the subject and drops any error.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.EvaldStatsSender;
import com.ibm.wsmm.log.Logger;

/**
 * Posts each gateway's evaluated stats on "evald/<constellation id>" under the gateway's
 * subtopic, the subjects EvaldCache subscribes to.
 */
public class EvaldStatsSenderImpl implements EvaldStatsSender {
	private final CommAdapter commAdapter;
	private final String constellationId;
	private final String subject;
	private final Logger logger;

	public EvaldStatsSenderImpl(WsmmConfigBase cfgBase) {
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		constellationId = adapter.getConstellationId();
		subject = "evald/" + constellationId;
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	public synchronized void send(EvaldStats es) {
		try {
			// A null es fails on es.rqmId inside the try, so it is logged like any failed post.
			commAdapter.doPostSubtopic(subject, es.rqmId, null, es);
		} catch (Exception e) {
			logger.error("ESSI_SendFailed", new Object[] { constellationId, WsmmUtils.fmt(e) });
		}
	}
}
