package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes the controller's mode on the mode topic of this constellation.
 */
public class ModeSenderOld implements ModeSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public ModeSenderOld(WsmmConfigBase cfgBase)
	{
		this.cfgBase = cfgBase;
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			pub = sess.createPublisher(sess.createTopic(TopicConfig.modeTopic(cfgBase)));
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("MDSO_StartupDied", WsmmUtils.fmt(ex));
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

	public synchronized void ackMode(boolean auto, boolean log)
	{
		try
		{
			pub.publish(cfgBase.getCommSource().wrapObject(sess, new ModeMessage("AckMode", auto, log)));
		}
		catch (Exception ex) {
			logger.error("MDSO_SendFailed", WsmmUtils.fmt(ex));
		}
	}
}
