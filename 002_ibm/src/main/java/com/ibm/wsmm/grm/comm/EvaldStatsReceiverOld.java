/*
 * Subscribes to the constellation's estats topic through a MessagePuller and forwards each
 * EvaldStats object to the client. The factory given to the puller builds a session and subscriber
 * on the comm source's topic connection, and this object is the listener whose onMessage unwraps
 * each message.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the evaluated stats published on the estats topic to the client, with the gateway they
 * are about. Failures go to the MessagePuller's log.
 */
public class EvaldStatsReceiverOld implements EvaldStatsReceiver, MessageListener
{
	private final EvaldStatsReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;

	public EvaldStatsReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		mp = new MessagePuller("EvaldStatsReceiver(" + gwName + ")", adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										TopicConnection tc = cfgBase.getCommSource().getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										// The connection must be started, or the subscriber
										// created next would receive nothing.
										tc.start();
										return sess.createSubscriber(sess.createTopic(TopicConfig.eStatsTopic(cfgBase)));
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
			// The gateway id handed to the client is the rqmId field carried inside the stats
			// themselves, not a message property.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof EvaldStats)
				client.consumeEvaldStats(((EvaldStats) obj).rqmId, (EvaldStats) obj);
		}
		catch (Exception ex)
		{
			// Any failure, including one thrown by the client, leaves onMessage as an unchecked
			// exception.
			throw new RuntimeException(ex);
		}
	}
}
