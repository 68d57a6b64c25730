/*
 * Subscribes to the constellation's alpha topic through a MessagePuller and hands each
 * AlphaMessage it receives to the client. The constructor gives the puller a factory that opens a
 * session and subscriber, and passes this object as the listener, so onMessage is the path every
 * message takes. shutdown only delegates to the puller.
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
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

/**
 * Passes the work factor estimates (alphas) published on the alpha topic to the client.
 */
public class AlphaReceiverOld implements AlphaReceiver, MessageListener
{
	private final AlphaReceiver.Client client;
	private final WsmmConfigBase cfgBase;
	private final MessagePuller mp;
	private final Logger logger;
	/**
	 * Used both as the puller's name and in error logs, so log entries say which gateway's
	 * receiver failed.
	 */
	private final String bigName;

	public AlphaReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gwName)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		this.logger = adapter.getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		bigName = "AlphaReceiver(" + gwName + ")";
		mp = new MessagePuller(bigName, adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										TopicConnection tc = cfgBase.getCommSource().getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										// A JMS connection delivers nothing until started; the
										// subscriber created next receives from then on.
										tc.start();
										return sess.createSubscriber(sess.createTopic(TopicConfig.alphaTopic(cfgBase)));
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
			// A message the comm source does not see as a wrapped object becomes null, which fails
			// the instanceof check below.
			Object obj = cs.wrapsObject(msg) ? cs.unwrapObject(msg) : null;
			// Messages of any other kind are dropped.
			if (obj instanceof AlphaMessage)
				client.consumeAlphas((AlphaMessage) obj);
		}
		catch (Exception ex)
		{
			// Failures while unwrapping or inside the client are logged here and not rethrown, so
			// onMessage always returns normally.
			logger.error("ApRO_HandleFailed", new Object[] { bigName, WsmmUtils.fmt(ex) });
		}
	}
}
