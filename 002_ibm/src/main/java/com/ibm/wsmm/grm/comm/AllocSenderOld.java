package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import java.io.Serializable;

import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes allocations, and requests for the current ones, on the alloc topic of the target
 * gateway.
 */
public class AllocSenderOld implements AllocSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public AllocSenderOld(WsmmConfigBase cfgBase)
	{
		this.cfgBase = cfgBase;
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			// The topic is named at each send.
			pub = sess.createPublisher(null);
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("WCORE_GENLERR", new Object[] { TopicConfig.instAllocTopic(cfgBase), WsmmUtils.fmt(ex) });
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

	public synchronized void sendAlloc(String gateway, String serverId, String serverUrl, int n, boolean ack)
	{
		publish(gateway, new AllocMessage("SetAlloc", gateway, serverId, serverUrl, n, ack));
	}

	public synchronized void getAlloc(String gateway)
	{
		publish(gateway, "GetAlloc");
	}

	private void publish(String gateway, Serializable msg)
	{
		String topicStr = WsmmUtils.replace(TopicConfig.instAllocTopic(cfgBase), "+", gateway);
		try
		{
			pub.publish(sess.createTopic(topicStr), cfgBase.getCommSource().wrapObject(sess, msg));
		}
		catch (Exception ex) {
			logger.error("WCORE_GENLERR", new Object[] { topicStr, WsmmUtils.fmt(ex) });
		}
	}
}
