package com.ibm.ws.xd.workprofiler.kappa.impl;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.xd.arfm.config.ConfigTrackerFactory;
import com.ibm.ws.xd.arfm.config.KappaOverrideSource;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.ws.xd.workprofiler.kappa.NodeEventListener;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.WsmmCentralConfig;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.NodeStatsReceiver;
import com.ibm.wsmm.rqm.NodeQStats;
import com.ibm.wsmm.rqm.gradeStats;
import com.ibm.wsmm.xdglue.NodeUtil;
import com.ibm.wsmm.xdglue.NodeUtilImpl;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventSetProperty;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Kappa (the node speed one executing request uses) per module and service class. Where the
 * cluster's speed factor override spec covers a class, that override is the kappa. Otherwise it
 * is estimated from the per-node request statistics the gateways send and the nodes' CPU readings
 * in the "target" tree: a node busy with B requests on average (service time over the interval)
 * at CPU utilization u uses u/100 x speed x CPUs, so each request used that divided by B. The
 * utilization is capped at the central config's KappaMaxCPUUtil, a node above the CPU threshold
 * gets the boost factor (its queue hides demand), samples older than KappaTimeLimit are dropped,
 * and a class is the service-time weighted mean of its samples; DEFAULT_KAPPA until there are
 * any. Each node CPU reading is passed to the NodeEventListeners once activated.
 */
public class KappaCalculatorImpl implements KappaCalculator {
	private static final TraceComponent tc = Tr.register(KappaCalculatorImpl.class, "WSMM",
			"com.ibm.wsmm.proxy.nls.Messages");

	public static final float DEFAULT_KAPPA = 1.0f;

	private WsmmCentralConfig config;
	private WsmmFullAdapter adapter;
	private KappaOverrideSource overrides;
	private NodeStatsReceiver nodeStats;
	private ODCTree tree;
	private ODCHelper odc;
	private final NodeUtil nodeUtil = new NodeUtilImpl();
	private final NodeWatcher nodeWatcher = new NodeWatcher();
	private final List listeners = new ArrayList();
	private boolean active = false;

	/** (module, service class) -> LinkedList of Sample */
	private final Map samples = new LinkedHashMap();
	/** module -> service class names, in order of first sight */
	private final Map classesByModule = new LinkedHashMap();
	private final List gateways = new ArrayList();

	private static class Sample {
		final long time;
		final float kappa;
		final double weight;
		Sample(long time, float kappa, double weight) {
			this.time = time;
			this.kappa = kappa;
			this.weight = weight;
		}
	}

	public synchronized void init(WsmmCentralConfig wsmmCentralConfig, WsmmFullAdapter wsmmAdapter,
			String wpaConfigNodeName) {
		config = wsmmCentralConfig;
		adapter = wsmmAdapter;
		try {
			odc = ODCHelper.getInstance();
			tree = ODCManagerFactory.getManager().findTree("target");
			// the overrides are read from the tree, with the tree locked
			synchronized (tree) {
				overrides = ConfigTrackerFactory.innerGetOdcKappaOverride(adapter.getCellName(), adapter.getNodeGroupName());
				tree.addListener(nodeWatcher);
			}
		} catch (Exception e) {
			Tr.error(tc, "WFLT_GENLERR", new Object[] { "KappaCalculator " + wpaConfigNodeName, e });
		}
		nodeStats = CommFactory.getNodeStatsReceiver(adapter, config, new NodeStatsReceiver.Client() {
			public void consumeStats(String gatewayName, NodeQStats stats) {
				takeNodeStats(gatewayName, stats);
			}
		}, "KappaCalculator(" + wpaConfigNodeName + ")");
	}

	public void activate() {
		synchronized (this) {
			if (active) return;
			active = true;
		}
		if (tree == null) return;
		// the readings the nodes already have reach the listeners now
		synchronized (tree) {
			try {
				ODCNode[] cells = tree.getRoot().getNodes(odc.cell);
				for (int i = 0; i < cells.length; i++) {
					ODCNode[] nodes = cells[i].getChildren(odc.node);
					for (int j = 0; j < nodes.length; j++)
						if (nodes[j].getProperty(odc.nodeCpuUtil) != null)
							tell(cells[i].getName(), nodes[j].getName());
				}
			} catch (Exception e) {
				Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
			}
		}
	}

	public synchronized void deactivate() {
		active = false;
	}

	public synchronized void destroy() {
		active = false;
		listeners.clear();
		if (tree != null) synchronized (tree) {
			tree.removeListener(nodeWatcher);
		}
		if (nodeStats != null) nodeStats.shutdown();
		if (overrides != null) overrides.release();
		nodeStats = null;
		overrides = null;
	}

	public float[] getKappa(String moduleName, String[] serviceClassNames) {
		float[] ans = new float[serviceClassNames.length];
		for (int i = 0; i < ans.length; i++)
			ans[i] = getKappa(moduleName, serviceClassNames[i]);
		return ans;
	}

	public synchronized float getKappa(String moduleName, String serviceClassName) {
		String key = moduleName + ":" + serviceClassName;
		if (overrides != null) {
			float ko = overrides.get(key, moduleName, null, null, serviceClassName, null);
			if (ko > 0) return ko;
		}
		LinkedList classSamples = (LinkedList) samples.get(key);
		if (classSamples == null) return DEFAULT_KAPPA;
		long oldest = System.currentTimeMillis() - config.getKappaTimeLimit();
		while (!classSamples.isEmpty() && ((Sample) classSamples.getFirst()).time < oldest)
			classSamples.removeFirst();
		double sum = 0, wsum = 0;
		for (Iterator it = classSamples.iterator(); it.hasNext();) {
			Sample s = (Sample) it.next();
			sum += s.kappa * s.weight;
			wsum += s.weight;
		}
		return wsum > 0 ? (float) (sum / wsum) : DEFAULT_KAPPA;
	}

	public synchronized String getModuleFromServiceClass(String serviceClassName) {
		for (Iterator it = classesByModule.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((List) e.getValue()).contains(serviceClassName)) return (String) e.getKey();
		}
		return null;
	}

	public synchronized String[] getModuleNames() {
		return (String[]) classesByModule.keySet().toArray(new String[0]);
	}

	public synchronized String[] getServiceClassNames(String moduleName) {
		List classNames = (List) classesByModule.get(moduleName);
		return classNames == null ? new String[0] : (String[]) classNames.toArray(new String[0]);
	}

	public synchronized String[] getGatewayNames() {
		return (String[]) gateways.toArray(new String[0]);
	}

	/** The gateways' node statistics carry no overhead measurement, so none is observed. */
	public float getOverhead(String moduleName) {
		return 0f;
	}

	public synchronized void addNodeEventListener(NodeEventListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public synchronized void removeNodeEventListener(NodeEventListener listener) {
		listeners.remove(listener);
	}

	private void tell(String cell, String node) {
		NodeEventListener[] ls;
		synchronized (this) {
			if (!active) return;
			ls = (NodeEventListener[]) listeners.toArray(new NodeEventListener[0]);
		}
		for (int i = 0; i < ls.length; i++)
			ls[i].notifyNodeEvent(cell, node);
	}

	/** Turns one node's statistics from one gateway into a kappa sample per class. */
	void takeNodeStats(String gatewayName, NodeQStats stats) {
		if (stats.servers == null || tree == null) return;
		float util;
		float speed;
		synchronized (tree) {
			try {
				ODCNode cell = tree.getRoot().getNode(odc.cell, stats.cellName);
				ODCNode node = cell == null ? null : cell.getNode(odc.node, stats.nodeName);
				if (node == null) return;
				util = nodeUtil.getCPUUtilization(cell, node, -1f, config.getKappaTimeLimit());
				Float sp = (Float) node.getProperty(odc.nodeSpeed);
				Integer ncpu = (Integer) node.getProperty(odc.nodeNumberOfCPUs);
				speed = (sp == null ? 1f : sp.floatValue()) * (ncpu == null ? 1 : ncpu.intValue());
			} catch (Exception e) {
				Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
				return;
			}
		}
		if (util < 0) return;
		long interval = stats.endTime - stats.beginTime;
		double busy = 0;
		for (int j = 0; j < stats.servers.length; j++)
			for (int i = 0; i < stats.subclassStatses[j].length; i++)
				busy += stats.subclassStatses[j][i].servicetm;
		if (interval <= 0 || busy <= 0) return;
		busy /= interval;
		float u = Math.min(util, config.getKappaMaxCPUUtil());
		float kappa = (float) (u / 100f * speed / busy);
		if (util > config.getKappaCPUUtilThresh()) kappa *= config.getKappaBoostFactor();
		if (tc.isDebugEnabled())
			Tr.debug(tc, "kappa sample " + kappa + " from node " + stats.nodeName + " at util " + util
					+ ", busy " + busy + " via " + gatewayName);
		synchronized (this) {
			if (!gateways.contains(gatewayName)) gateways.add(gatewayName);
			for (int j = 0; j < stats.servers.length; j++) {
				for (int i = 0; i < stats.subclassStatses[j].length; i++) {
					gradeStats gs = stats.subclassStatses[j][i];
					String module = stats.subclassParmses[j][i].module;
					String sc = stats.subclassParmses[j][i].classname;
					List scs = (List) classesByModule.get(module);
					if (scs == null) classesByModule.put(module, scs = new ArrayList());
					if (!scs.contains(sc)) scs.add(sc);
					if (gs.servicetm <= 0) continue;
					String key = module + ":" + sc;
					LinkedList classSamples = (LinkedList) samples.get(key);
					if (classSamples == null) samples.put(key, classSamples = new LinkedList());
					classSamples.add(new Sample(stats.endTime, kappa, gs.servicetm));
				}
			}
		}
	}

	/** Tells the listeners of each node CPU reading set in the tree (its time changes with each). */
	private class NodeWatcher implements ODCListener {
		public ODCEventType[] interestEventTypes() {
			return new ODCEventType[] { odc.nodeCpuUtilTime };
		}

		public void handleEvent(ODCEvent event) {
			try {
				ODCNode node = ((ODCEventSetProperty) event).getNode();
				ODCNode cell = node.getParent(odc.cell);
				if (cell != null) tell(cell.getName(), node.getName());
			} catch (Exception e) {
				Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
			}
		}
	}
}
