/*
 * Posts AlphaMessage objects on the alpha subject through the CommAdapter, using the same subject
 * rule as AlphaReceiverImpl. shutdown closes posting on that subject.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AlphaMessage;
import com.ibm.wsmm.grm.comm.AlphaSender;
import com.ibm.wsmm.log.Logger;

public class AlphaSenderImpl implements AlphaSender {
	
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	final private Logger logger;

	public AlphaSenderImpl(WsmmConfigBase cfgBase) {
		this.cfgBase = cfgBase;

		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();

		logger = adapter.getLoggerFactory().register(AlphaSenderImpl.class, "WSMM", "com.ibm.wsmm.nls.Messages");

		
		int level = cfgBase.getCommLevel();
		if (level == 6)
		{
			this.subject = new StringBuffer().append("alpha/").append(level).append("/").append(cfgBase.getAdapter().getCellName()).toString();
		}
		else
		{
			this.subject = new StringBuffer().append("alpha/").append(cfgBase.getAdapter().getConstellationId()).toString();
		}	


	}

	@Override
	public void shutdown() {
		try {
			// Any exception from closePost is caught and discarded, so shutdown does not pass it
			// on to the caller.
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
		return;
	}

	@Override
	public void sendAlphas(AlphaMessage alphaMsg) {	
		logger.debug("About to send alphaMsg=", alphaMsg);
		// Posts are serialized on this instance, and the debug log above is written before the
		// lock is taken. A failed post is logged under "AlS_SendFailed" and is not thrown to the
		// caller.
		synchronized (this) {
			cfgBase.getCommSource();
			try {
				commAdapter.doPost(subject, null, alphaMsg);
				logger.debug("AlphaSender sent alphas msg", new Object[] { alphaMsg, subject });
			} catch (Exception e) {
				logger.error("AlS_SendFailed", WsmmUtils.fmt(e));
			}
		}
		return;
	}
}
