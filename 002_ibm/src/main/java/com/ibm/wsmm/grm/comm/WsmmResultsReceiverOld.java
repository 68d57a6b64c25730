/*
 * Subscribes to the results topic through a MessagePuller and forwards each WsmmResultsMessage to
 * the client. The puller's factory opens a session and subscriber on the comm source's topic
 * connection, this object is the listener, and shutdown only delegates to the puller.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.WsmmResultsMessage;
import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the optimizer's results published on the results topic to the client. Failures go to the
 * MessagePuller's log.
 */
public class WsmmResultsReceiverOld implements WsmmResultsReceiver, MessageListener
{
	private final WsmmResultsReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;

	public WsmmResultsReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		// The gateway name only labels the puller; the results topic depends on cfgBase alone.
		mp = new MessagePuller("WsmmResultsReceiver(" + gwName + ")", adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										TopicConnection tc = cfgBase.getCommSource().getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										// Started before the subscriber is returned, since a
										// stopped connection delivers nothing.
										tc.start();
										return sess.createSubscriber(sess.createTopic(TopicConfig.resultsTopic(cfgBase)));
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
			// Messages that are not wrapped objects become null and fail the instanceof check.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof WsmmResultsMessage)
				client.consumeResults((WsmmResultsMessage) obj);
		}
		catch (Exception ex)
		{
			// Failures, including ones thrown by the client, leave onMessage as an unchecked
			// exception.
			throw new RuntimeException(ex);
		}
	}
}
