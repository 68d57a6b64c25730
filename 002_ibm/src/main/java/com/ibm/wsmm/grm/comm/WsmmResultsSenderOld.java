/*
 * Publishes WsmmResultsMessage objects on the constellation's results topic. The constructor opens
 * one connection, session and publisher that every send reuses, sendResults wraps each message
 * through the comm source and publishes it, and shutdown closes the connection. Send errors are
 * logged, never thrown.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.WsmmResultsMessage;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes the optimizer's results on the results topic of this constellation.
 */
public class WsmmResultsSenderOld implements WsmmResultsSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final String constellationId;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public WsmmResultsSenderOld(WsmmConfigBase cfgBase)
	{
		this.cfgBase = cfgBase;
		// Kept only to tag log entries with the constellation.
		this.constellationId = cfgBase.getAdapter().getConstellationId();
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			pub = sess.createPublisher(sess.createTopic(TopicConfig.resultsTopic(cfgBase)));
			tc.start();
		}
		catch (Exception ex)
		{
			// After a startup failure the unset fields stay null; a later send then fails inside
			// its try and is logged, and shutdown's close fails silently.
			logger.error("WRSO_StartupDied", new Object[] { constellationId, WsmmUtils.fmt(ex) });
		}
	}

	/**
	 * Closes the connection. Once this method has been called, this sender can no longer be used.
	 */
	public void shutdown()
	{
		try {
			tc.close();
		}
		catch (Exception ex) {
			/* Too bad. */
		}
	}

	/**
	 * Synchronized because every call shares one session, and a JMS session is meant for one
	 * thread at a time.
	 */
	public synchronized void sendResults(WsmmResultsMessage msg)
	{
		try
		{
			// The message is wrapped into a JMS message of this session before it is published.
			pub.publish(cfgBase.getCommSource().wrapObject(sess, msg));
		}
		catch (Exception ex) {
			logger.error("WRSO_SendFailed", new Object[] { constellationId, "+", WsmmUtils.fmt(ex) });
		}
	}
}
