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
			if (logger.isDebugEnabled()) logger.debug(("CapacitySender started on ") + topic);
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
	 * @param capacity  An array of capacity values.
	 * @param workload  An array of workloads to which the capacity values
	 *                  apply.
	 */
	public synchronized void sendCapacity(int[] capacity, String[] workload)
	{
		sendCapacityAndConfig(capacity,workload,null,null,null,null,null,Long.MAX_VALUE);
	}

	/**
	 * Publishes a message on the pacing topic indicating how much capacity
	 * this process has allocated to the various workloads, along with additional
	 * information about which instances (by module) are configured on or
	 * removed from each server.
	 * 
	 * @param capacity         An array of capacity values.
	 * @param workload         An array of workloads to which the capacity
	 *                         values apply.
	 * @param configState      A two-dimensional array (module vs. instance)
	 *                         whose contents are true if the corresponding
	 *                         instance is configured onto this server and false
	 *                         otherwise.  If null, then no config information
	 *                         is sent.
	 * @param moduleRespTimes  If configState is non-null, then the message
	 *                         will also include estimates of the average
	 *                         response time (ms) of each module on this server.
	 *                         This array must have the same length as the
	 *                         configState array's first dimension.
	 * @param moduleStandby    If configState is non-null, then the message
	 *                         will also include an indication of which modules
	 *                         are "On Standby".  This can occur if the module
	 *                         has no instances (configured or queued) on this
	 *                         server but some non-zero amount of its load
	 *                         (concurrency or speed) is allocated to the server.
	 *                         If this array is non-null it must have the same
	 *                         length as the moduleRespTimes array.  If null, then
	 *                         no standby information is included in the message.
	 */
	public synchronized void sendCapacityAndConfig(int[] capacity, String[] workload, boolean[][] configState, float[] moduleRespTimes, int[] moduleStandby, String[] clusters, String[] clusterStandbys, long exhclTime)
	{
		WsmmAdapter.CommSource cs = cfgBase.getCommSource();
		try
		{
			CapacityMessage msg =
				new CapacityMessage("SetCapacity",workload,capacity,configState,moduleRespTimes,moduleStandby, clusters, clusterStandbys, exhclTime);
			Message jms = cs.wrapObject(theSess,msg);
			thePub.publish(jms);
		}
		catch (Exception ex) {
			System.err.println("Caught JMS exception during publishing Ctl msg:");
			WsmmUtils.printStackTrace(ex);
		}
	}
}
