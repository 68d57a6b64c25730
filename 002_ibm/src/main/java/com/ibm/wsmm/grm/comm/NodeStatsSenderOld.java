package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.NodeQStats;

import javax.jms.Message;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Publishes a gateway's per-node stats on the gateway's nqstats topic. Each message names the
 * gateway in its "gateway" property.
 */
public class NodeStatsSenderOld implements NodeStatsSender
{
	private final WsmmConfigBase cfgBase;
	private final Logger logger;
	private final String gwName;
	private TopicConnection tc;
	private TopicSession sess;
	private TopicPublisher pub;

	public NodeStatsSenderOld(String gwName, WsmmConfigBase cfgBase)
	{
		this.gwName = gwName;
		this.cfgBase = cfgBase;
		this.logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		try
		{
			tc = cfgBase.getCommSource().getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			pub = sess.createPublisher(sess.createTopic(WsmmUtils.replace(TopicConfig.nqStatsTopic(cfgBase), "+", gwName)));
			tc.start();
		}
		catch (Exception ex)
		{
			logger.error("NSSO_StartupDied", WsmmUtils.fmt(ex));
		}
	}

	/**
	 * Closes the connection. Once this method has been called, this sender can no longer be used.
	 */
	public void shutdown()
	{
		try {
			tc.close();
		}
		catch (Exception ex) {
			/* Too bad. */
		}
	}

	public synchronized void sendStats(NodeQStats stats)
	{
		try
		{
			Message jms = cfgBase.getCommSource().wrapObject(sess, stats);
			jms.setStringProperty("gateway", gwName);
			pub.publish(jms);
		}
		catch (Exception ex) {
			logger.error("NSSO_SendFailed", WsmmUtils.fmt(ex));
		}
	}
}
