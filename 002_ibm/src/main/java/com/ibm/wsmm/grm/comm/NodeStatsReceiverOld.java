/*
 * Subscribes to the nqstats topic through a MessagePuller and forwards each NodeQStats to the
 * client together with the sending gateway's name. The puller's factory builds a session, a topic
 * with wildcards enabled, and a subscriber; this object is the listener. onMessage unwraps each
 * message and reads the gateway from a message property, logging rather than rethrowing any
 * failure.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.NodeQStats;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the per-node stats published on this gateway's nqstats topic, or on every gateway's when
 * no gateway id is configured, to the client with the gateway named in the message.
 */
public class NodeStatsReceiverOld implements NodeStatsReceiver, MessageListener
{
	private final NodeStatsReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;
	private final Logger logger;
	private final String bigName;

	public NodeStatsReceiverOld(WsmmAdapter adapter, Client client, final WsmmConfigBase cfgBase, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		this.logger = adapter.getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		// Shared by the puller's name and the error log, so failures can be traced to this
		// gateway's receiver.
		bigName = "NodeStatsReceiver(" + gwName + ")";
		mp = new MessagePuller(bigName, adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										WsmmAdapter.CommSource cs = cfgBase.getCommSource();
										TopicConnection tc = cs.getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										Topic topic = sess.createTopic(TopicConfig.nqStatsTopic(cfgBase));
										// NodeStatsSenderOld replaces the '+' in this same
										// configured name with its gateway name; here the name is
										// kept as is and enableWildcards is applied before
										// subscribing.
										cs.enableWildcards(topic);
										// Delivery begins only once the connection is started.
										tc.start();
										return sess.createSubscriber(topic);
									}
								},
							   this);
	}

	public void shutdown()
	{
		mp.shutdown();
	}

	public void onMessage(Message msg)
	{
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			// Non-wrapped messages become null and are skipped by the instanceof check.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof NodeQStats)
				client.consumeStats(msg.getStringProperty("gateway"), (NodeQStats) obj);
		}
		catch (Exception ex)
		{
			// Logged with bigName and swallowed, so one bad message does not leave onMessage with
			// an exception.
			logger.error("NSRO_HandleFailed", new Object[] { bigName, WsmmUtils.fmt(ex) });
		}
	}
}
