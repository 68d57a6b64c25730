package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;

/**
 * This is a class of static methods that are all related to how
 * messages sent by the GRM process to its external environment
 * are routed.  The basic issues each method in this class deals
 * with are deciding what topic(s) a message should be sent to
 * and doing the necessary variable substitution on elements
 * of a topic string.
 */
public class TopicConfig
{
	/**
	 * Returns the topic for rate messages.
	 */
	public static String ratesTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/ConfigMgr/<rqmId>/rates");
	}

	/**
	 * Returns the topic for module queuing stats messages.
	 */
	public static String qStatsTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/<rqmId>/x/qstats");
	}
	public static String nqStatsTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/<rqmId>/x/nqstats");
	}

	/**
	 * Returns the topic on which the CO sends module instance
	 * allocation messages.
	 */
	public static String instAllocTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/ConfigMgr/<rqmId>/alloc");
	}

	/**
	 * Returns the topic on which the CO accepts deallocation
	 * acknowledgement messages.
	 */
	public static String deallocAckTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/<rqmId>/ConfigMgr/ack");
	}

	/**
	 * Returns the topic for weight messages.  The <rqmId> entry is
	 * replaced by the gateway id, or by the wildcard "+" if there is none.
	 */
	public static String setWeightsTopic(WsmmConfigBase cfgBase)
	{
		return munge2(cfgBase.getAdapter().getConstellationId(),
					  cfgBase.getGatewayId(),
					  "<grmId>/ConfigMgr/<rqmId>/Ctl");
	}

	/**
	 * Returns the topic on which the analyzer will publish its
	 * alpha factor setting messages.
	 */
	public static String alphaTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/Profiler/Alpha");
	}

	/**
	 * Returns the topic to which the mode manager can send control messages.
	 */
	public static String modeTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/ModeMgr/Ctl");
	}

	/**
	 * Returns the topic for E-matrix stats messages.
	 */
	public static String eStatsTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/estats");
	}

	/**
	 * Returns the topic for results messages.
	 */
	public static String resultsTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/results");
	}

	/**
	 * Returns the topic on which the SetCapacity message is sent.
	 */
	public static String capacityTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/WS-Event/pacing");
	}

	/**
	 * Returns the topic for load reports.
	 */
	public static String loadTopic(WsmmConfigBase cfgBase)
	{
		return munge1(cfgBase.getAdapter().getConstellationId(),
					  "<grmId>/ConfigMgr/Loads");
	}

	public static String munge1(String grmId, String str)
	{
		return(WsmmUtils.replace(str,"<grmId>",grmId));
	}

	public static String munge2(String grmId, String rqmId, String str)
	{
		String rv = munge1(grmId,str);
		if (rqmId != null) return(WsmmUtils.replace(rv,"<rqmId>",rqmId));
		else return(WsmmUtils.replace(rv,"<rqmId>","+"));
	}
}
