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

public class WeightsReceiverOld implements WFSReceiver, MessageListener
{
	private final WFSReceiver.Client client;
	
	private final WsmmConfigBase cfgBase;
	
	private final MessagePuller mp;
	
	/** The grm id of this constellation.  Used mostly in log messages. */
	private final String constellationId;
	
	private final Logger logger;

	private final String bigName;
	
	/**
	 * Creates a new WFSReceiver that gets control messages from the
	 * topic connected to the CommSource of the given cfgBase.
	 */
	public WeightsReceiverOld(WsmmAdapter adapter, final WsmmConfigBase cfgBase, Client client, String gatewayId)
	{
		this.client = client;
		this.cfgBase = cfgBase;
		this.constellationId = adapter.getConstellationId();
		this.logger = adapter.getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		bigName = new StringBuffer().append("WFSReceiver(").append(gatewayId).append(")").toString();
		
		/* The producer supplies the puller with a subscriber on the set-weights topic. */
		mp = new MessagePuller(bigName, adapter,
							   new MessagePuller.MessageConsumerProducer() {
									public MessageConsumer getMessageConsumer() throws Exception {
										WsmmAdapter.CommSource cs = cfgBase.getCommSource();
										TopicConnection tc = cs.getTopicConnection();
										TopicSession sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
										Topic topic = sess.createTopic(TopicConfig.setWeightsTopic(cfgBase));
										cs.enableWildcards(topic);
										tc.start();
										logger.debug(new StringBuffer().append(bigName).append(" getting weights from ").append(topic).toString());
										return sess.createSubscriber(topic);
									}
								},
							   this);
		
	}
	
	/**
	 * Causes resources to be released.
	 * Once this method has been called, this WeightsReceiver can no
	 * longer be used.
	 */
	public void shutdown()
	{
		mp.shutdown();
	}
	
    /**
     * Invoked when a message for this topic has arrived.
     */
	public void onMessage(Message msg)
	{	
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			if (cs.wrapsObject(msg)) {
				Object obj = cs.unwrapObject(msg);
				if (obj instanceof WeightsMessage) {
					WeightsMessage w = (WeightsMessage)obj;
					client.consumeSetWeights(w);
				}
				else if ("GetWeights".equals(obj)) {
					client.consumeGetWeights();
				}
				else {
					logger.warning("WtRO_RejectUnkObj", new Object[] { bigName, constellationId, WsmmUtils.fmt(obj) });
				}
			}
			else {
				logger.warning("WtRO_RejectUnkMsg", new Object[] { bigName, constellationId, WsmmUtils.fmt(msg) });
			}
		}
		catch (Exception ex)
		{
			logger.error("WtRO_HandleFailed", new Object[] { bigName, constellationId, WsmmUtils.fmt(ex) });
		}
	}
}
