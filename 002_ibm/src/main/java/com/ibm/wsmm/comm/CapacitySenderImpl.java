/*
 * Builds CapacityMessage objects with the command "SetCapacity", which is the only command
 * CapacityReceiverImpl acts on, and posts them on the capacity subject. sendCapacity is a
 * shorthand that leaves the placement and configuration fields null. shutdown closes posting on
 * the subject.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.grm.comm.CapacitySender;
import com.ibm.wsmm.log.Logger;

public class CapacitySenderImpl implements CapacitySender {
	private final WsmmConfigBase cfgBase;
	private final CommAdapter commAdapter;
	private final String subject;
	final private Logger logger;

	public CapacitySenderImpl(WsmmConfigBase cfgBase) {
		this.cfgBase = cfgBase;

		WsmmAdapter adapter = cfgBase.getAdapter();
		logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		
		commAdapter = adapter.getCommAdapter();

		// Level 6 gives "capacity/6/" plus the cell name. Any other level uses the constellation
		// id, which matches the receiver's rule.
		int level = cfgBase.getCommLevel();
		if (level == 6)
		{
			this.subject = new StringBuffer().append("capacity/").append(level).append("/").append(cfgBase.getAdapter().getCellName()).toString();
		}
		else
		{
			this.subject = new StringBuffer().append("capacity/").append(cfgBase.getAdapter().getConstellationId()).toString();
		}	


	}

	public void shutdown() {
		try {
			commAdapter.closePost(subject);
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * Both send methods lock this instance. Java monitors are reentrant, so calling
	 * sendCapacityAndConfig from here does not block. Long.MAX_VALUE passes the largest possible
	 * time to live.
	 */
	public synchronized void sendCapacity(int[] numThreads, String[] serverIds) {
		sendCapacityAndConfig(numThreads, serverIds, null, null, null, null,
				null, Long.MAX_VALUE);
	}

	/**
	 * Sends the capacity array (numThreads per server ID). Also sends the
	 * instance placement matrix (server IDs broken down into individual servers
	 * which can be used to allow finer control than the one server at a time of
	 * numThreads).
	 */
	public synchronized void sendCapacityAndConfig(int[] numThreads,
			String[] serverIds, boolean[][] instancePlacement, float[] nodeSpeeds, int[] numCPUs, String[] nodeNames, String[] moduleNames, long timeToLive) {
		cfgBase.getCommSource();
		try {
			CapacityMessage msg = new CapacityMessage("SetCapacity",
					serverIds, numThreads, instancePlacement, nodeSpeeds,
					numCPUs, nodeNames, moduleNames, timeToLive);
			
			commAdapter.doPost(subject, null, msg);
		} catch (Exception e) {
			// A failure to build or post the message is logged with the subject and the formatted
			// exception, and is not rethrown.
			logger.error("WCORE_GENLERR", new Object[] { subject, WsmmUtils.fmt(e) });
		}
		return;
	}
}
