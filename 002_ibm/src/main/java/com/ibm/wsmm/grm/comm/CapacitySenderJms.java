package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public class CapacitySenderJms implements CapacitySender
{
	private final Logger logger;
	private final WsmmConfigBase cfgBase;
	private final TopicSession theSess;
	private final TopicPublisher thePub;
	
	/**
	 * Creates a new CapacitySender that will publish new capacity messages
	 * to the pacing topic in this constellation.
	 */
	public CapacitySenderJms(WsmmConfigBase cfgBase)
	{
		logger = cfgBase.getAdapter().getLoggerFactory().register(this.getClass(),"WSMM","com.ibm.wsmm.nls.Messages");
		this.cfgBase = cfgBase;
		TopicSession sess = null;
		TopicPublisher pub = null;
		try
		{
			WsmmAdapter.CommSource cs = cfgBase.getCommSource();
			TopicConnection tc = cs.getTopicConnection();
			sess = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			Topic topic = sess.createTopic(TopicConfig.capacityTopic(cfgBase));
			pub = sess.createPublisher(topic);
			tc.start();
			if (logger.isDebugEnabled()) logger.debug("CapacitySender started on " + topic);
		}
		catch (Exception ex)	{ logger.error("WCORE_GENLERR", WsmmUtils.fmt(ex)); }
		theSess = sess;
		thePub = pub;
	}

	/**
	 * Causes resources to be released.
	 * Once this method has been called, this CapacitySender can no
	 * longer be used.
	 */
	public void shutdown()
	{
		try {
			thePub.close();
			theSess.close();
		}
		catch (Exception ex) {
			/* Ignore it. */
		}
	}
	
	/**
	 * Publishes a message on the pacing topic indicating how
	 * much capacity this process has allocated to the various
	 * workloads.
	 * WARNING: The arrays are passed to the receivers via object
	 * serialization.  Please do not change the contents of the arrays
	 * once they have been passed to this method.
	 * 
	 * @param numThreads  An array of capacity values.
	 * @param serverIds   An array of servers to which the capacity values
	 *                    apply.
	 */
	public synchronized void sendCapacity(int[] numThreads, String[] serverIds)
	{
		sendCapacityAndConfig(numThreads,serverIds,null,null,null,null,null,Long.MAX_VALUE);
	}

	/**
	 * Publishes a message on the pacing topic indicating how much capacity
	 * this process has allocated to the various workloads, along with additional
	 * information about which instances (by module) are configured on or
	 * removed from each server.
	 * 
	 * @param numThreads         An array of capacity values.
	 * @param serverIds          An array of servers to which the capacity
	 *                           values apply.
	 * @param instancePlacement  A two-dimensional array (module vs. node)
	 *                           whose contents are true if the corresponding
	 *                           instance is configured on that node.  If null,
	 *                           then no config information is sent.
	 * @param nodeSpeeds         The CPU speed of each node.
	 * @param numCPUs            The number of CPUs of each node.
	 * @param nodeNames          The node names, parallel to nodeSpeeds.
	 * @param moduleNames        The module names, parallel to the first
	 *                           dimension of instancePlacement.
	 * @param timeToLive         The live limit carried by the message.
	 */
	public synchronized void sendCapacityAndConfig(int[] numThreads, String[] serverIds, boolean[][] instancePlacement, float[] nodeSpeeds, int[] numCPUs, String[] nodeNames, String[] moduleNames, long timeToLive)
	{
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			CapacityMessage msg =
				new CapacityMessage("SetCapacity",serverIds,numThreads,instancePlacement,nodeSpeeds,numCPUs, nodeNames, moduleNames, timeToLive);
			Message jms = cs.wrapObject(theSess,msg);
			thePub.publish(jms);
		}
		catch (Exception ex) {
			System.err.println("Caught JMS exception during publishing Ctl msg:");
			WsmmUtils.printStackTrace(ex);
		}
	}
}
