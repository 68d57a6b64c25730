package com.ibm.wsmm.common;

import com.ibm.wsmm.log.Logger;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;

/**
 * Pulls the messages of one JMS subscriber and hands each to a listener. The subscriber is made
 * in the constructor, so it is subscribed once the constructor returns; the receive loop runs as
 * a background task of the adapter until shutdown or a failed receive. Failures are logged, never
 * thrown.
 */
public class MessagePuller implements EndableRunnable
{
	public static interface MessageConsumerProducer
	{
		public MessageConsumer getMessageConsumer() throws Exception;
	}

	private final String name;
	private final Logger logger;
	private final MessageListener listener;
	private MessageConsumer consumer;
	private volatile boolean going = true;

	public MessagePuller(String name, WsmmAdapter adapter, MessageConsumerProducer producer, MessageListener listener)
	{
		this.name = name;
		this.listener = listener;
		this.logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		try {
			consumer = producer.getMessageConsumer();
		} catch (Exception ex) {
			logger.error("MgP_StartupDied", new Object[] { name, WsmmUtils.fmt(ex) });
			return;
		}
		adapter.createBackgroundTask(this);
	}

	public void run()
	{
		while (going) {
			Message m;
			try {
				m = consumer.receive();
			} catch (Exception ex) {
				if (going)
					logger.error("MgP_RcvFailed", new Object[] { name, WsmmUtils.fmt(ex) });
				return;
			}
			if (m == null)
				continue;
			try {
				listener.onMessage(m);
			} catch (Exception ex) {
				logger.error("MgP_ClientFailed", new Object[] { name, WsmmUtils.fmt(ex) });
			}
		}
	}

	public void end()
	{
		shutdown();
	}

	/**
	 * Stops the loop and closes the subscriber.
	 */
	public void shutdown()
	{
		going = false;
		try {
			if (consumer != null)
				consumer.close();
		} catch (Exception ex) {
			/* Nothing more to release. */
		}
	}

	public String toString()
	{
		return "MessagePuller(" + name + ")";
	}
}
