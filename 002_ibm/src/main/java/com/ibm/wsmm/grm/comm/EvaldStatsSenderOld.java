package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes the evaluated stats of each gateway on the estats topic of this constellation.
 */
public class EvaldStatsSenderOld implements EvaldStatsSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final String constellationId;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public EvaldStatsSenderOld(WsmmConfigBase cfgBase)
	{
		this.cfgBase = cfgBase;
		this.constellationId = cfgBase.getAdapter().getConstellationId();
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			pub = sess.createPublisher(sess.createTopic(TopicConfig.eStatsTopic(cfgBase)));
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("ESSO_StartupDied", new Object[] { constellationId, WsmmUtils.fmt(ex) });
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

	public synchronized void send(EvaldStats es)
	{
		try
		{
			pub.publish(cfgBase.getCommSource().wrapObject(sess, es));
		}
		catch (Exception ex) {
			logger.error("ESSO_SendFailed", new Object[] { constellationId, WsmmUtils.fmt(ex) });
		}
	}
}
