/*
 * Fixes the alloc subject once at construction; each send wraps its arguments and posts them under
 * the target gateway's subtopic, so a receiver subscribed to that subtopic or to all of them gets
 * it. A failed post is logged rather than thrown, and shutdown ignores any error from closing the
 * post.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AllocMessage;
import com.ibm.wsmm.grm.comm.AllocSender;
import com.ibm.wsmm.log.Logger;

import java.io.Serializable;

/**
 * Posts allocations, and requests for the current ones, on the alloc subject under the target
 * gateway's subtopic.
 */
public class AllocSenderImpl implements AllocSender {
	private final CommAdapter commAdapter;
	private final String subject;
	private final Logger logger;

	public AllocSenderImpl(WsmmConfigBase cfgBase) {
		WsmmAdapter adapter = cfgBase.getAdapter();
		commAdapter = adapter.getCommAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

		// "alloc/6/<cell name>" at comm level 6, "alloc/<constellation id>" otherwise, as in
		// AllocReceiverImpl.
		int level = cfgBase.getCommLevel();
		if (level == 6)
			subject = "alloc/" + level + "/" + adapter.getCellName();
		else
			subject = "alloc/" + adapter.getConstellationId();
	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
	}

	/**
	 * Both send methods are synchronized, so posts from one sender go out one at a time.
	 */
	public synchronized void sendAlloc(String gateway, String serverId, String serverUrl, int n, boolean ack) {
		post(gateway, new AllocMessage("SetAlloc", gateway, serverId, serverUrl, n, ack));
	}

	public synchronized void getAlloc(String gateway) {
		// Posts the bare string, which AllocReceiverImpl recognises with an equals test and turns
		// into consumeGetAlloc.
		post(gateway, "GetAlloc");
	}

	private void post(String gateway, Serializable msg) {
		try {
			commAdapter.doPostSubtopic(subject, gateway, null, msg);
		} catch (Exception e) {
			logger.error("WCORE_GENLERR", new Object[] { subject + "/" + gateway, WsmmUtils.fmt(e) });
		}
	}
}
