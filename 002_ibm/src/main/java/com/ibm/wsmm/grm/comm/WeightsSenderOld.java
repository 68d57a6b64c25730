package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * A WeightsSender sends messages in order to communicate module weighting
 * values to gateway processes.
 */
public class WeightsSenderOld implements WeightsSender
{
	private final WsmmConfigBase cfgBase;
		
	private TopicSession pubSession;
	
	private final Logger logger;

	/** The grm id of this constellation.  Used mostly in log messages. */
	private final String constellationId;

	/**
	 * Creates a new WeightsSender.
	 */
	public WeightsSenderOld(WsmmConfigBase cfgBase)
	{
		this.cfgBase = cfgBase;
		WsmmAdapter adapter = cfgBase.getAdapter();		
		this.constellationId = adapter.getConstellationId();
		this.logger = adapter.getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			TopicConnection tc = cs.getTopicConnection();
			this.pubSession = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("WtSO_StartupDied", new Object[] { constellationId, WsmmUtils.fmt(ex) });
		}
	}

	/**
	 * Causes resources to be released.
	 * Once this method has been called, this WeightsSender can no
	 * longer be used.
	 */
	public void shutdown()
	{
		try {
			this.pubSession.close();
		}
		catch (Exception ex) {
			/* Too bad. */
		}
	}

	/**
	 * Sends the given message to the weighting topic of the gateway
	 * named in the message.  If no gateway process is listening on that
	 * topic, the message goes uncollected.
	 */
	public synchronized void sendWeights(WeightsMessage w)
	{
		if (w.weights.length != w.classNames.length) 
		{
			logger.error("WtSO_SetArgsLengths", new Object[] { new Integer(w.weights.length), new Integer(w.classNames.length) });
			return;
		}
		logger.debug("For GW="+w.gatewayId+", cls="+WsmmUtils.fmt(w.classNames)+", wgt="+WsmmUtils.fmt(w.weights));
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			Message jms = cs.wrapObject(pubSession, w);
			String topicStr = WsmmUtils.replace(TopicConfig.setWeightsTopic(cfgBase), "+", w.gatewayId);
			Topic topic = pubSession.createTopic(topicStr);
			TopicPublisher pub = pubSession.createPublisher(topic);
			try {
				pub.publish(jms);
			}
			finally {
				pub.close();
			}
			logger.debug(new StringBuffer().append("SetWeights msg published on ").append(topic).toString());
		}
		catch (Exception ex) {
			logger.error("WtSO_SendFailed", new Object[] { constellationId, w.gatewayId, WsmmUtils.fmt(ex) });
		}
	}
	
	/**
	 * Requests, from the specified gateway (represented by the parm), a set
	 * of current weights.
	 */
	public synchronized void getWeights(String gatewayId)
	{
		try {
			Message msg = cfgBase.getCommSource().wrapObject(pubSession, "GetWeights");
			String topicStr = WsmmUtils.replace(TopicConfig.setWeightsTopic(cfgBase), "+", gatewayId);
			Topic topic = pubSession.createTopic(topicStr);
			TopicPublisher pub = pubSession.createPublisher(topic);
			try {
				pub.publish(msg);
			}
			finally {
				pub.close();
			}
		}
		catch (JMSException ex) {
			logger.error("WtSO_SendJmsFailed", new Object[] { constellationId, gatewayId, WsmmUtils.fmt(ex) });
		}
		catch (Exception ex) {
			logger.error("WtSO_SendFailed", new Object[] { constellationId, gatewayId, WsmmUtils.fmt(ex) });
		}
	}
}
