/*
 * Subscribes to the mode topic through a MessagePuller and turns each ModeMessage into one call on
 * the client, chosen by its command string. The puller's factory builds the session and
 * subscriber; this object is the listener, and onMessage unwraps, filters and dispatches.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes each mode command or announcement published on the mode topic to the client. Failures
 * go to the MessagePuller's log.
 */
public class ModeReceiverOld implements ModeReceiver, MessageListener
{
	private final ModeReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;

	public ModeReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		mp = new MessagePuller("ModeReceiver(" + gwName + ")", adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										TopicConnection tc = cfgBase.getCommSource().getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										tc.start();
										// Started before subscribing so the subscriber gets
										// messages as soon as it exists.
										return sess.createSubscriber(sess.createTopic(TopicConfig.modeTopic(cfgBase)));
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
		Object obj;
		try
		{
			obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
		}
		catch (Exception ex)
		{
			// Only unwrapping sits inside the try; an exception from a client callback below
			// propagates unchanged.
			throw new RuntimeException(ex);
		}
		// Messages of any other kind are dropped.
		if (!(obj instanceof ModeMessage)) return;
		ModeMessage m = (ModeMessage) obj;
		// Commands match exactly and case-sensitively; a null or unknown command falls through
		// every branch and is ignored. Each call gets only the flags it needs: auto for SetAuto,
		// log for SetLog, both for AckMode, none for GetMode.
		if ("SetAuto".equals(m.command)) client.consumeSetAuto(m.auto);
		else if ("SetLog".equals(m.command)) client.consumeSetLog(m.log);
		else if ("GetMode".equals(m.command)) client.consumeGetMode();
		else if ("AckMode".equals(m.command)) client.consumeAckMode(m.auto, m.log);
	}
}
