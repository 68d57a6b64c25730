/*
 * Chooses, for each message kind, which sender or receiver class to construct, based on the
 * getUseJms() flag of the WsmmConfigBase passed in. When the flag is false, each method returns
 * the Impl class of this package, such as AlphaSenderImpl, which posts through the platform
 * CommAdapter. When it is true, it returns the matching class from com.ibm.wsmm.grm.comm, mostly
 * those suffixed Old. The choice is made again on every call from the given config.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.AckReceiver;
import com.ibm.wsmm.grm.comm.AckReceiverOld;
import com.ibm.wsmm.grm.comm.AckSender;
import com.ibm.wsmm.grm.comm.AckSenderOld;
import com.ibm.wsmm.grm.comm.AllocReceiver;
import com.ibm.wsmm.grm.comm.AllocReceiverOld;
import com.ibm.wsmm.grm.comm.AllocSender;
import com.ibm.wsmm.grm.comm.AllocSenderOld;
import com.ibm.wsmm.grm.comm.AlphaReceiver;
import com.ibm.wsmm.grm.comm.AlphaReceiverOld;
import com.ibm.wsmm.grm.comm.AlphaSender;
import com.ibm.wsmm.grm.comm.AlphaSenderOld;
import com.ibm.wsmm.grm.comm.CapacityReceiver;
import com.ibm.wsmm.grm.comm.CapacityReceiverOld;
import com.ibm.wsmm.grm.comm.CapacitySender;
import com.ibm.wsmm.grm.comm.CapacitySenderJms;
import com.ibm.wsmm.grm.comm.EvaldStatsReceiver;
import com.ibm.wsmm.grm.comm.EvaldStatsReceiverOld;
import com.ibm.wsmm.grm.comm.EvaldStatsSender;
import com.ibm.wsmm.grm.comm.EvaldStatsSenderOld;
import com.ibm.wsmm.grm.comm.ModeReceiver;
import com.ibm.wsmm.grm.comm.ModeReceiverOld;
import com.ibm.wsmm.grm.comm.ModeSender;
import com.ibm.wsmm.grm.comm.ModeSenderOld;
import com.ibm.wsmm.grm.comm.NodeStatsReceiver;
import com.ibm.wsmm.grm.comm.NodeStatsReceiverOld;
import com.ibm.wsmm.grm.comm.NodeStatsSender;
import com.ibm.wsmm.grm.comm.NodeStatsSenderOld;
import com.ibm.wsmm.grm.comm.PlacementStatsReceiver;
import com.ibm.wsmm.grm.comm.PlacementStatsReceiverOld;
import com.ibm.wsmm.grm.comm.PlacementStatsSender;
import com.ibm.wsmm.grm.comm.PlacementStatsSenderOld;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.StatsReceiverOld;
import com.ibm.wsmm.grm.comm.StatsSender;
import com.ibm.wsmm.grm.comm.StatsSenderOld;
import com.ibm.wsmm.grm.comm.WFSReceiver;
import com.ibm.wsmm.grm.comm.WeightsReceiverOld;
import com.ibm.wsmm.grm.comm.WeightsSender;
import com.ibm.wsmm.grm.comm.WeightsSenderOld;
import com.ibm.wsmm.grm.comm.WsmmResultsReceiver;
import com.ibm.wsmm.grm.comm.WsmmResultsReceiverOld;
import com.ibm.wsmm.grm.comm.WsmmResultsSender;
import com.ibm.wsmm.grm.comm.WsmmResultsSenderOld;

/**
 * utility class used simply to return the correct implementation of 
 * each interface from generic wsmm common code.
 * 
 */
public class CommFactory {
	/**
	 * return an AckSender
	 * 
	 * @param gwName name of gateway
	 * @param cfgBase WsmmConfigBase
	 * @return an AckSender
	 */
	public static AckSender getAckSender(String gwName, WsmmConfigBase cfgBase) {
		// Like the node stats and stats senders, the ack sender takes the gateway name. The other
		// senders are built from the configuration alone.
		if (!cfgBase.getUseJms())
			return new AckSenderImpl(gwName, cfgBase);
		// The Old class gets exactly the same arguments as the Impl class, so both must keep
		// matching constructors.
		return new AckSenderOld(gwName, cfgBase);
	}

	/**
	 * return an AckReceiver
	 * 
	 * @param adapter WsmmAdapter
	 * @param client AckReceiver.Client
	 * @param cfgBase WsmmConfigBase
	 * @param gwName name of gateway
	 * @return an AckReceiver
	 */
	public static AckReceiver getAckReceiver(WsmmAdapter adapter,
			AckReceiver.Client client, WsmmConfigBase cfgBase, String gwName) {
		// Arguments are passed on in the order the constructors expect, and that order differs
		// between factory methods. Here the client comes before the configuration.
		if (!cfgBase.getUseJms())
			return new AckReceiverImpl(adapter, client, cfgBase, gwName);
		return new AckReceiverOld(adapter, client, cfgBase, gwName);
	}

	public static AllocSender getAllocSender(WsmmConfigBase cfgBase) {
		// getUseJms() is read on each call, so configurations that differ in this flag produce
		// different classes for the same channel.
		if (!cfgBase.getUseJms())
			return new AllocSenderImpl(cfgBase);
		return new AllocSenderOld(cfgBase);
	}

	public static AllocReceiver getAllocReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			AllocReceiver.Client client, String gwName) {
		// The receiver constructors for alloc, alpha, evald stats, mode, weights, results and
		// placement take the configuration before the client.
		if (!cfgBase.getUseJms())
			return new AllocReceiverImpl(adapter, cfgBase, client, gwName);
		return new AllocReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static AlphaSender getAlphaSender(WsmmConfigBase cfgBase) {
		// AlphaSenderImpl needs only the configuration. Its subject comes from the comm level and
		// either the cell name or the constellation id.
		if (!cfgBase.getUseJms())
			return new AlphaSenderImpl(cfgBase);
		return new AlphaSenderOld(cfgBase);
	}

	public static AlphaReceiver getAlphaReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			AlphaReceiver.Client client, String gwName) {
		// AlphaReceiverImpl subscribes as soon as it is constructed, so each call here creates a
		// live subscription that lasts until shutdown.
		if (!cfgBase.getUseJms())
			return new AlphaReceiverImpl(adapter, cfgBase, client, gwName);
		return new AlphaReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static CapacitySender getCapacitySender(WsmmConfigBase cfgBase) {
		// For capacity, the JMS branch returns CapacitySenderJms rather than a class suffixed Old.
		if (!cfgBase.getUseJms())
			return new CapacitySenderImpl(cfgBase);
		return new CapacitySenderJms(cfgBase);
	}

	public static CapacityReceiver getCapacityReceiver(WsmmAdapter adapter, String gwName,
			CapacityReceiver.Client client, WsmmConfigBase cfgBase) {
		// This method takes its parameters in the order gateway name, client, then configuration,
		// which is the order CapacityReceiverImpl takes. The receiver subscribes on construction.
		if (!cfgBase.getUseJms())
			return new CapacityReceiverImpl(adapter, gwName, client, cfgBase);
		return new CapacityReceiverOld(adapter, gwName, client, cfgBase);
	}

	public static EvaldStatsSender getEvaldStatsSender(WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new EvaldStatsSenderImpl(cfgBase);
		return new EvaldStatsSenderOld(cfgBase);
	}

	public static EvaldStatsReceiver getEvaldStatsReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			EvaldStatsReceiver.Client client, String gwName) {
		if (!cfgBase.getUseJms())
			return new EvaldStatsReceiverImpl(adapter, cfgBase, client, gwName);
		return new EvaldStatsReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static ModeSender getModeSender(WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new ModeSenderImpl(cfgBase);
		return new ModeSenderOld(cfgBase);
	}

	public static ModeReceiver getModeReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			ModeReceiver.Client client, String gwName) {
		if (!cfgBase.getUseJms())
			return new ModeReceiverImpl(adapter, cfgBase, client, gwName);
		return new ModeReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static NodeStatsSender getNodeStatsSender(String gwName, WsmmConfigBase cfgBase) {
		// The node stats sender, like the ack and stats senders, is given the gateway name.
		if (!cfgBase.getUseJms())
			return new NodeStatsSenderImpl(gwName, cfgBase);
		return new NodeStatsSenderOld(gwName, cfgBase);
	}

	public static NodeStatsReceiver getNodeStatsReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			NodeStatsReceiver.Client client, String gwName) {
		// The factory takes the configuration before the client, but the constructors take the
		// client first, so the arguments are reordered here.
		if (!cfgBase.getUseJms())
			return new NodeStatsReceiverImpl(adapter, client, cfgBase, gwName);
		return new NodeStatsReceiverOld(adapter, client, cfgBase, gwName);
	}

	public static StatsSender getStatsSender(String gwName, WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new StatsSenderImpl(gwName, cfgBase);
		return new StatsSenderOld(gwName, cfgBase);
	}

	public static StatsReceiver getStatsReceiver(WsmmAdapter adapter, StatsReceiver.Client client,
			WsmmConfigBase cfgBase, String gwName) {
		// This method and the stats receiver constructors share the order adapter, client,
		// configuration, gateway name.
		if (!cfgBase.getUseJms())
			return new StatsReceiverImpl(adapter, client, cfgBase, gwName);
		return new StatsReceiverOld(adapter, client, cfgBase, gwName);
	}

	public static WeightsSender getWeightsSender(WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new WeightsSenderImpl(cfgBase);
		return new WeightsSenderOld(cfgBase);
	}

	/**
	 * The weights receiver is returned as a WFSReceiver, and its client type is
	 * WFSReceiver.Client.
	 */
	public static WFSReceiver getWeightsReceiver(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			WFSReceiver.Client client, String gwName) {
		if (!cfgBase.getUseJms())
			return new WeightsReceiverImpl(adapter, cfgBase, client, gwName);
		return new WeightsReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static WsmmResultsSender getWsmmResultsSender(WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new WsmmResultsSenderImpl(cfgBase);
		return new WsmmResultsSenderOld(cfgBase);
	}

	public static WsmmResultsReceiver getWsmmResultsReceiver(WsmmAdapter adapter, 
			WsmmConfigBase cfgBase, WsmmResultsReceiver.Client client, String gwName) {
		// The results receiver follows the same argument order as alloc. The adapter, client and
		// gateway name are passed on unchecked.
		if (!cfgBase.getUseJms())
			return new WsmmResultsReceiverImpl(adapter, cfgBase, client, gwName);
		return new WsmmResultsReceiverOld(adapter, cfgBase, client, gwName);
	}

	public static PlacementStatsSender getPlacementStatsSender(WsmmConfigBase cfgBase) {
		if (!cfgBase.getUseJms())
			return new PlacementStatsSenderImpl(cfgBase);
		return new PlacementStatsSenderOld(cfgBase);
	}

	public static PlacementStatsReceiver getPlacementStatsReceiver(WsmmAdapter adapter, 
			WsmmConfigBase cfgBase, PlacementStatsReceiver.Client client, String gwName) {
		// Placement stats use the same switch. A new message kind needs an Impl class, a JMS-side
		// class and a pair of methods like these.
		if (!cfgBase.getUseJms())
			return new PlacementStatsReceiverImpl(adapter, cfgBase, client, gwName);
		return new PlacementStatsReceiverOld(adapter, cfgBase, client, gwName);
	}
	
}
