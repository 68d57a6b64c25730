package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.rqm.QStats;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the queue stats published on this gateway's qstats topic, or on every gateway's when no
 * gateway id is configured, to the client with the gateway named in the message. Failures go to
 * the MessagePuller's log.
 */
public class StatsReceiverOld implements StatsReceiver, MessageListener
{
	private final StatsReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;

	public StatsReceiverOld(WsmmAdapter adapter, Client client, final WsmmConfigBase cfgBase, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		mp = new MessagePuller("StatsReceiver(" + gwName + ")", adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										WsmmAdapter.CommSource cs = cfgBase.getCommSource();
										TopicConnection tc = cs.getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										Topic topic = sess.createTopic(TopicConfig.qStatsTopic(cfgBase));
										cs.enableWildcards(topic);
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
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof QStats)
				client.consumeStats(msg.getStringProperty("gateway"), (QStats) obj);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
