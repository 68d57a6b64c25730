/*
 * Subscribes through a MessagePuller to the topic named by TopicConfig.instAllocTopic and turns
 * each wrapped payload into a client call. An AllocMessage whose command is "SetAlloc" becomes
 * consumeSetAlloc, and the bare string "GetAlloc" becomes consumeGetAlloc; these are the two
 * payloads AllocSenderOld publishes. Errors while handling are logged here, so MessagePuller's
 * loop never sees them. shutdown ends the loop and closes the subscriber.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the allocations and "GetAlloc" requests published on this gateway's alloc topic, or on
 * every gateway's when no gateway id is configured, to the client.
 */
public class AllocReceiverOld implements AllocReceiver, MessageListener
{
	private final AllocReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;
	private final String constellationId;
	private final Logger logger;
	private final String bigName;

	/**
	 * Every field is assigned before mp, because the puller's background loop may call onMessage,
	 * which reads client, cfgBase, logger, bigName and constellationId, as soon as the
	 * MessagePuller constructor returns.
	 */
	public AllocReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		this.constellationId = adapter.getConstellationId();
		this.logger = adapter.getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		bigName = "AllocReceiver(" + gwName + ")";
		mp = new MessagePuller(bigName, adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										WsmmAdapter.CommSource cs = cfgBase.getCommSource();
										TopicConnection tc = cs.getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										// The topic from instAllocTopic may hold the "+" that
										// AllocSenderOld replaces with the target gateway;
										// wildcards are enabled on it before subscribing.
										Topic topic = sess.createTopic(TopicConfig.instAllocTopic(cfgBase));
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
			// Unrecognised messages become null, which fails both tests below.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof AllocMessage && "SetAlloc".equals(((AllocMessage) obj).command)) {
				AllocMessage m = (AllocMessage) obj;
				// serverUrl is passed as conName and the ack flag as isDealloc; module, node and
				// proxyId are null because AllocMessage has no such fields.
				client.consumeSetAlloc(m.gateway, null, m.serverId, null, null, m.serverUrl, m.numThreads, m.ack);
			}
			else if ("GetAlloc".equals(obj)) {
				client.consumeGetAlloc();
			}
		}
		catch (Exception ex)
		{
			// Unlike AckReceiverOld, failures are logged here with the receiver name and
			// constellation id, not rethrown.
			logger.error("AlRO_HandleFailed", new Object[] { bigName, constellationId, WsmmUtils.fmt(ex) });
		}
	}
}
