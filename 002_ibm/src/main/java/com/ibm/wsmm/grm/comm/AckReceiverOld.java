/*
 * Subscribes, through a MessagePuller, to the JMS topic named by TopicConfig.deallocAckTopic and
 * routes each message by its unwrapped payload: an AllocMessage goes to consumeAck, a
 * WeightsMessage to consumeCurrentWeights. consumeCurrentFarm is not called here. shutdown stops
 * the pull loop and closes the consumer.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the acks and current weights published on this gateway's ack topic, or on every
 * gateway's when no gateway id is configured, to the client. Failures go to the MessagePuller's
 * log.
 */
public class AckReceiverOld implements AckReceiver, MessageListener
{
	private final AckReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;

	public AckReceiverOld(WsmmAdapter adapter, Client client, final WsmmConfigBase cfgBase, String gwName)
	{
		// client and cfgBase must be set before the MessagePuller is built, because its
		// constructor starts the background loop, which may call onMessage at once.
		this.client = client;
		this.cfgBase = cfgBase;
		mp = new MessagePuller("AckReceiver(" + gwName + ")", adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										WsmmAdapter.CommSource cs = cfgBase.getCommSource();
										TopicConnection tc = cs.getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										// The topic name may hold the "+" that AckSenderOld
										// replaces with a gateway name; enableWildcards is applied
										// to it before the subscriber is created.
										Topic topic = sess.createTopic(TopicConfig.deallocAckTopic(cfgBase));
										cs.enableWildcards(topic);
										// A JMS connection delivers no messages until it is
										// started.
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
			// A message the CommSource does not recognise as a wrapped object becomes null and so
			// matches neither branch.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof AllocMessage) {
				AllocMessage m = (AllocMessage) obj;
				client.consumeAck(m.gateway, m.numThreads, m.serverId);
			}
			else if (obj instanceof WeightsMessage) {
				WeightsMessage w = (WeightsMessage) obj;
				client.consumeCurrentWeights(w.gatewayId, w.classNames, w.weights);
			}
		}
		catch (Exception ex)
		{
			// Unwrapping failures are rethrown unchecked; MessagePuller.run catches them from
			// onMessage, logs MgP_ClientFailed and keeps pulling.
			throw new RuntimeException(ex);
		}
	}
}
