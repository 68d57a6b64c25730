package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.Node;

import java.io.Serializable;

import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes a gateway's allocation acks and current weights on the gateway's ack topic.
 */
public class AckSenderOld implements AckSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final String gwName;
	private final String topicName;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public AckSenderOld(String gwName, WsmmConfigBase cfgBase)
	{
		this.gwName = gwName;
		this.cfgBase = cfgBase;
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		this.topicName = WsmmUtils.replace(TopicConfig.deallocAckTopic(cfgBase), "+", gwName);
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			pub = sess.createPublisher(sess.createTopic(topicName));
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("WCORE_GENLERR", new Object[] { topicName, WsmmUtils.fmt(ex) });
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
	 * Acks nThreads seats on the node's server (node.Id) for this gateway.
	 */
	public synchronized void sendAck(int nThreads, Node node)
	{
		publish(new AllocMessage("Ack", gwName, node.Id, null, nThreads, false));
	}

	public synchronized void sendCurrentWeights(String[] classNames, int[] weights)
	{
		publish(new WeightsMessage(gwName, classNames, weights));
	}

	private void publish(Serializable msg)
	{
		try
		{
			pub.publish(cfgBase.getCommSource().wrapObject(sess, msg));
		}
		catch (Exception ex) {
			logger.error("WCORE_GENLERR", new Object[] { topicName, WsmmUtils.fmt(ex) });
		}
	}
}
