/*
 * Publishes QStats through the CommAdapter with this gateway's name as the subtopic, on a subject
 * built from the constellation id alone. Calls to sendStats on one sender never overlap, and a
 * failed post is logged with the full "subject/gwName" topic instead of thrown; shutdown closes
 * the base subject and drops any error.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.StatsSender;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.QStats;

/**
 * Posts a gateway's queue stats on "qstats/<constellation id>" under the gateway's subtopic, the
 * subjects QStatsCache subscribes to.
 */
public class StatsSenderImpl implements StatsSender {
	private final String gwName;
	private final CommAdapter commAdapter;
	private final String subject;
	private final Logger logger;

	public StatsSenderImpl(String gwName, WsmmConfigBase cfgBase) {
		this.gwName = gwName;
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		// Unlike most subjects here, "qstats" does not depend on getCommLevel; StatsReceiverImpl
		// builds it the same way, so both sides match at every level.
		subject = "qstats/" + adapter.getConstellationId();
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	public synchronized void sendStats(QStats stats) {
		try {
			commAdapter.doPostSubtopic(subject, gwName, null, stats);
		} catch (Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject + "/" + gwName, WsmmUtils.fmt(e) });
		}
	}
}
