/*
 * Tracks an ODC topology tree for two jobs: keeping per-node CPU polling alive, and answering
 * capacity and CPU-utilization queries. CPU events from a KappaCalculator, or a NodeMonitor alarm
 * when no event arrived within cpuTimeout, drive CpuReactor.run. It finds the node's group and
 * asks each NodeQStatsProducer registered for that cell and group to produce stats, then
 * reschedules the node's alarm. Producer registrations and node monitors live in per-cell CellData
 * objects guarded by cpLock, and the node-set watcher is created lazily under nswLock on the first
 * registration. readClusterCputils and readCapacity look up the "target" tree on each call and
 * read it while holding that tree's monitor.
 */
package com.ibm.wsmm.xdglue;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ejs.util.am.Alarm;
import com.ibm.ejs.util.am.AlarmListener;
import com.ibm.ejs.util.am.AlarmManager;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.proxy.WsmmOdcMgr;
import com.ibm.wsmm.rqm.NodeQStatsProducer;
import com.ibm.wsspi.odc.ODCException;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Watch the ODCTree to count up instances, servers, and node capacities.
 * And to get the CPU utilization of nodes.
 */
public class WsmmTopologyReceiver {
    /**
     * Trace component for this class, registered under the "WSMM" group with the proxy message
     * bundle; all Tr calls below log through it.
     */
    private final TraceComponent tc = Tr
            .register(
                    WsmmTopologyReceiver.class,
                    "WSMM",
                    "com.ibm.wsmm.proxy.nls.Messages");

    /**
     * Source of per-node CPU utilization readings for readClusterCputils; one instance is built in
     * the constructor and kept for the receiver's life.
     */
    private final NodeUtil nUtil;

    private final ODCTree odcTree; // tree used when reacting to node CPU events

    /**
     * Stores the tree whose monitor notifyNodeEvent holds while handling an event, and builds the
     * NodeUtil and the single CpuReactor. No events arrive until connectToKC is called.
     */
    public WsmmTopologyReceiver(ODCTree _odcTree) {
        nUtil = new NodeUtilImpl();
        odcTree = _odcTree;
        cpuReactor = new CpuReactor();
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "WTR " + this
                    + ": cpuReactor = " + cpuReactor + ", nUtil = " + nUtil
                    + ", odcTree = " + _odcTree);
        }
    }

    /**
     * Without this call no CPU events reach the reactor, and nodes are prompted only by their
     * NodeMonitor alarms.
     */
    public void connectToKC(KappaCalculator kc) {
        kc.addNodeEventListener(cpuReactor);
    }

    /**
     * Reacts to node CPU events and drives the NodeQStatsProducers.
     */
    private final CpuReactor cpuReactor;

    /*
     * The class in which cpuReactor is an instance.
     */
    private class CpuReactor implements com.ibm.ws.xd.workprofiler.kappa.NodeEventListener {
        /**
         * Only names are known on the event path, so run is told to resolve cell and node itself;
         * fromAlarm=false makes the final cycle call stamp this time as the last CPU reading.
         */
        public void notifyNodeEvent(String cell, String node) {
            synchronized (odcTree) {
                run(cell, null, node, null, false);
            }
        }
        
        /**
         * Shared by the event and alarm paths, whose callers already hold a tree monitor. cpLock
         * is taken twice, briefly, so the ODC lookups in between run without it, and the monitor's
         * cycle call runs after it is released.
         */
        public void run(String cellName,
                        ODCNode cell,
                        String nodeName,
                        ODCNode node,
                        boolean fromAlarm) {
            // Taken before any lookups, so the time handed to cycle is when the prompt arrived.
            long now = System.currentTimeMillis();
            WsmmTopologyReceiver wtr = WsmmTopologyReceiver.this;
            if (tc.isDebugEnabled()) Tr.debug(tc, "WTR " + wtr +
                                              " got CPU prompt for cell=" + cellName +
                                              ", node="+nodeName+
                                              ", fromAlarm="+fromAlarm);
            ODCHelper helper = null;
            ODCNode odcRoot = odcTree.getRoot();
            try {
                helper = ODCHelper.getInstance();
                // Alarm calls pass the ODC nodes cached in the NodeMonitor; the event path passes
                // nulls, so both are found by name. A lookup failure is only printed and leaves
                // node null, which ends the call just below.
                if (cell == null || node == null) {
                    cell = odcRoot.getNode(helper.cell, cellName);
                    if (cell != null) {
                        node = cell.getNode(helper.node, nodeName);
                    }
                }
            } catch (Exception e) {
                WsmmUtils.printStackTrace(e);
            }
            if (node == null) return;
            NodeMonitor nmon;
            CellData cdata;
            // Getting the monitor creates one for a node seen for the first time, and that starts
            // the node's alarm.
            synchronized (cpLock) {
              cdata = getCellData(cellName);
              nmon = cdata.getNodeMonitor(cell, node, nodeName);
            }
            node.getTree();
            String groupName = null;
            try {
                // A node with no nodeGroup child maps to the default group name, the same name
                // readCapacity treats as unassigned. If the lookup throws, groupName stays null
                // and the set lookup below normally finds nothing.
                ODCNode gnode = node.getNode(helper.nodeGroup);
                if (gnode != null) {
                    groupName = gnode.getName();
                } else {
                    groupName = WsmmOdcMgr.DEFAULT_NODE_GROUP;
                }
                if (tc.isDebugEnabled()) Tr.debug(tc, "WTR "+wtr+" mapped node "+nodeName+" in cell "+cellName+" to group "+groupName);
            }  catch (Throwable e) {
                Tr.error(tc, "WTR_NodeToGroupFailed", new Object[] { nodeName, cellName, WsmmUtils.fmt(e) });
            }
            // Producers are looked up by group within this cell only, and are invoked while cpLock
            // is held, so concurrent add and remove calls wait until every producer in the set has
            // run for this node.
            synchronized (cpLock) {
                HashSet nqsps = (HashSet) cdata.ngToNqspSet.get(groupName);
                if (nqsps == null) {
                    if (tc.isDebugEnabled()) Tr.debug(tc, "WTR "+wtr+" not interested in nodeGroup "+groupName+" in cell "+cellName+".");
                } else {
                    int nqsc = 0;
                    Iterator nqspi = nqsps.iterator();
                    while (nqspi.hasNext()) {
                        if (tc.isDebugEnabled()) Tr.debug(tc, "WTR "+wtr+" invoking NQSP #"+nqsc);
                        NodeQStatsProducer nqsp = (NodeQStatsProducer) nqspi.next();
                        nqsp.produceNodeQStats(cellName, nodeName);
                        nqsc += 1;
                    }
                    if (tc.isDebugEnabled()) Tr.debug(tc, "WTR "+wtr+" done invoking all "+nqsps.size()+" NQSPs");
                }
            }
            // Replaces the node's alarm with one due cpuInterval from now; event calls also stamp
            // lastGotCpu with now, which alarm calls do not.
            nmon.cycle(fromAlarm, now);
        }
    }

    /*
     * How often to read CPU utilizations, and how long without a
     * reading until making one on demand when some entity needs
     * one.
     */
    private long cpuInterval = 15000L;
    /**
     * Set at field initialization from cpuInterval, which is declared first: 2 * 15000 = 30000 ms.
     * A NodeMonitor's first alarm waits twice this, 60000 ms.
     */
    private long cpuTimeout = 2L * cpuInterval;

    /**
     * The lock object guarding cellDatas
     */
    private final Object cpLock = new CPLock();

    /**
     * Empty classes whose instances serve only as the monitors behind cpLock and nswLock.
     */
    private static class CPLock {}

    private static class NSWLock {}
    
    /**
     * Per-cell state, created on demand by getCellData. Its maps are unsynchronized, and every
     * read and write of them below happens under cpLock.
     */
    private class CellData {
        // Maps nodeGroup name to a set of NQSPs
        HashMap ngToNqspSet = new HashMap();

        // Maps node name to a NodeMonitor that polls it for CPU util
        HashMap nodeToMonitor = new HashMap();

        /**
         * Returns the existing monitor for nodeName or builds and stores one. Monitors are keyed
         * by name only, so a monitor keeps the ODC nodes it was first built with.
         */
        public NodeMonitor getNodeMonitor(ODCNode cell, ODCNode node, String nodeName) {
            NodeMonitor result = (NodeMonitor) nodeToMonitor.get(nodeName);
            if (result == null) {
                result = new NodeMonitor(cell, node);
                nodeToMonitor.put(nodeName, result);
            }
            return result;
        }
    }

    /**
     * Remember which singleton names and which cluster nodes have already been warned about in
     * readCapacity, so each of those warnings is logged once; add returns true only the first
     * time.
     */
    private final HashSet warnedUnclustered = new HashSet();
    private final HashSet warnedStaticCluster = new HashSet();
    
    /**
     * Maps cell name to its CellData object.
     */ 
    private final HashMap cellDatas = new HashMap();

    /**
     * Lookup-or-create for a cell's data, called with cpLock held. remNodeQStatsProducer also
     * creates an entry for a cell it has never seen.
     */
    private CellData getCellData(String cellName) {
        CellData result = (CellData) cellDatas.get(cellName);
        if (result == null) {
            result = new CellData();
            cellDatas.put(cellName, result);
        }
        return result;
    }

    /**
     * The lock object to guard 'nsw' 
     */
    private final Object nswLock = new NSWLock();
    
    /**
     * Watches the set of nodes in cells.  Null means not yet been initialized.
     */
    private NodeSetWatcher nsw = null;
    
    /**
     * Registers a producer for one node group of one cell. The first call also starts the node-set
     * watcher with listeners that create and stop node monitors. Adding an equal producer again to
     * the same group leaves one entry, since the set keeps one copy of equal members.
     */
    public void addNodeQStatsProducer(
            String cellName,
            String nodeGroupName,
            NodeQStatsProducer nqsp) {
        synchronized (nswLock) {
            if (nsw == null) {
                nsw = new NodeSetWatcher();
                nsw.addClient(new NodeAdditionListener(), new NodeRemovalListener());
            }
        }
        synchronized (cpLock) {
            CellData cdata = getCellData(cellName);
            HashSet nqsps = (HashSet) cdata.ngToNqspSet.get(nodeGroupName);
            if (nqsps == null) {
                nqsps = new HashSet();
                cdata.ngToNqspSet.put(nodeGroupName, nqsps);
            }
            nqsps.add(nqsp);
        }
    }

    /**
     * Returns at once while nsw is still null, that is before any producer was ever added. An
     * unknown group or producer is ignored, and an emptied set stays in the map.
     */
    public void remNodeQStatsProducer(
            String cellName,
            String nodeGroupName,
            NodeQStatsProducer nqsp) {
        synchronized (nswLock) {
            if (nsw == null) return;
        }
        synchronized (cpLock) {
            CellData cdata = getCellData(cellName);
            HashSet nqsps = (HashSet) cdata.ngToNqspSet.get(nodeGroupName);
            if (nqsps != null) {
                nqsps.remove(nqsp);
            }
        }
    }

    /**
     * Make an alarm to take care of one node.
     */
    private class NodeMonitor implements AlarmListener {
        private final ODCNode cell;

        private final ODCNode node;

        private final String cellName;

        private final String nodeName;

        /**
         * Time of the last event-driven prompt. It starts at 0, and 0 < now - 30000 holds for any
         * current clock, so the first alarm always runs the reactor unless an event came first.
         */
        private long lastGotCpu = 0;

        /**
         * The one pending alarm; cycle and alarm replace it and stop cancels it.
         */
        private Alarm curAlarm;

        /**
         * Cleared by stop and checked inside the tree lock, so an alarm firing after removal does
         * nothing.
         */
        private boolean go = true;

        /**
         * The tree this node belongs to, whose monitor alarm holds; it shadows the outer odcTree
         * field.
         */
        private final ODCTree odcTree;

        /**
         * Caches the names and the tree from the ODC nodes, then schedules the first alarm 2 *
         * cpuTimeout = 60000 ms out.
         */
        public NodeMonitor(ODCNode _cell, ODCNode _node) {
            cell = _cell;
            node = _node;
            cellName = cell.getName();
            nodeName = node.getName();
            odcTree = node.getTree();
            curAlarm = AlarmManager.create(2 * cpuTimeout, this);
        }

        /**
         * Cancels the pending alarm and schedules a new one cpuInterval (15000 ms) out. Only
         * non-alarm calls move lastGotCpu, so alarm-driven prompts never make the node look fresh.
         */
        public void cycle(boolean isAlarm, long now) {
            if (!isAlarm) lastGotCpu = now;
            curAlarm.cancel();
            curAlarm = AlarmManager.create(cpuInterval, this);
        }

        public void stop() {
            go = false;
            curAlarm.cancel();
        }

        /**
         * If no event prompt came within cpuTimeout the reactor runs for this node, and its final
         * cycle call schedules the next alarm; otherwise the alarm is simply rescheduled. E.g.
         * with lastGotCpu = 100000: at now = 120000, 100000 < 90000 is false, so reschedule; at
         * now = 135000, 100000 < 105000, so run. A throwable is logged; if it came before a new
         * alarm was made, polling waits for the node's next event.
         */
        public void alarm(Object threadContext) {
            try {
                synchronized (odcTree) {
                    if (!go) return;
                    long now = System.currentTimeMillis();
                    if (lastGotCpu < (now - cpuTimeout)) {
                        cpuReactor.run(cellName, cell, nodeName,
                                node, true);
                    } else {
                        curAlarm = AlarmManager.create(
                                cpuInterval, this);
                    }
                }
            } catch (Throwable t) {
                Tr.error(tc, "WTR_NodeAlarmFailed",
                        new Object[] { cellName,
                                nodeName, WsmmUtils.fmt(t) });
            }
        }
    }

    /**
     * Given to the node-set watcher as its addition listener; building the node's monitor starts
     * its first alarm even before any CPU event.
     */
    private class NodeAdditionListener implements NodeEventListener {
        public void run(ODCNode cell, ODCNode node) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Starting monitoring of node "+node.getName()+" in cell "+cell.getName());
            synchronized (cpLock) {
                getCellData(cell.getName()).getNodeMonitor(cell, node, node.getName());
            }
        }
    }

    /**
     * Removal listener: drops the node's monitor from its cell and stops it, cancelling its
     * pending alarm. A later CPU event for the same node name builds a fresh monitor.
     */
    private class NodeRemovalListener implements NodeEventListener {
        public void run(
                ODCNode cell,
                ODCNode node) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Stopping monitoring of node "+node.getName()+" in cell "+cell.getName());
            synchronized (cpLock) {
                CellData cdata = getCellData(cell.getName());
                String nodeName = node.getName();
                NodeMonitor nmon = (NodeMonitor) cdata.nodeToMonitor.remove(nodeName);
                if (nmon != null) {
                    nmon.stop();
                }
            }
        }
    }

    /**
     * Read the CPU utilizations over a window of the given size for the
     * indicated clusters (or singleton servers) in the indicated cell.
     * <p>
     * A cluster's utilization is the average over the nodes of its reachable
     * servers with positive weight.
     * <p>
     * If a cluster has no such servers then the default CPU utilization
     * value is used.
     */
    public float[] readClusterCputils(
            String cellName,
            String[] clusterNames,
            float dfltUtil,
            long window) {
        // One slot per requested name, in the same order. A null return, for a missing tree or
        // cell or any throwable, replaces the whole array.
        float[] result = new float[clusterNames.length];
        if (tc.isEntryEnabled()) Tr.entry(
                tc, "readClusterCputils", new Object[] {
                        cellName, clusterNames, this });
        ODCTree odcTree;
        try {
            // The "target" tree is looked up on each call rather than taken from the field given
            // to the constructor, and is read while holding its monitor.
            odcTree = ODCManagerFactory.getManager()
                    .findTree("target");
        } catch (ODCException exn) {
            Tr
                    .error(tc, "WTR_FindTreeFailed",
                            exn);
            return null;
        }
        try {
            ODCHelper helper = ODCHelper.getInstance();
            synchronized (odcTree) {
                ODCNode cell = odcTree.getRoot()
                        .getNode(helper.cell, cellName);
                if (cell == null) {
                    Tr.error(tc, "WTR_NoCell",
                            cellName);
                    return null;
                }
                for (int i = 0; i < clusterNames.length; i++) {
                    String dtName = clusterNames[i];
                    // A name that maps to a singleton node is answered with that node's own
                    // utilization; if the node is missing, dfltUtil is used.
                    String singleton = WsmmOdcMgr.nodeFromSingletonDT(dtName);
                    if (singleton != null) {
                        ODCNode node = cell.getNode(helper.node, singleton);
                        if (node != null) {
                            result[i] = nUtil.getCPUUtilization(cell, node, dfltUtil, window);
                        } else {
                            Tr.error(tc, "WTR_NoNodeForSingleton", new Object[] { cellName, dtName, singleton });
                            result[i] = dfltUtil;
                        }
                    } else {
                        ODCNode cluster = cell.getNode(helper.cluster, clusterNames[i]);
                        if (cluster == null) {
                            Tr.error(tc, "WTR_NoCluster",
                                    new Object[] { clusterNames[i], cellName });
                            result[i] = dfltUtil;
                        } else {
                            ODCNode[] servers = cluster.getNodes(helper.server);
                            if (tc.isDebugEnabled()) Tr.debug(tc, "servers["
                                        + cell.getName() + "]["
                                        + cluster.getName() + "] = "
                                        + WsmmUtils.fmt(servers));
                            if (servers == null) {
                                Tr.error(tc, "Can't find servers in cluster "+clusterNames[i]);
                                // no server, so the default below
                                servers = new ODCNode[0];
                            }
                            // Each qualifying server adds its node's utilization once, so a node
                            // hosting several members counts once per member. E.g. servers on n1
                            // (0.4), n1 (0.4) and n2 (0.7) give (0.4 + 0.4 + 0.7) / 3 = 0.5.
                            int nn = 0;
                            float cputData = 0;
                            for (int j = 0; j < servers.length; j++) {
                                int wgt = servers[j].getIntProperty(helper.serverWeight);
                                boolean reachable = servers[j].getBooleanProperty(helper.serverReachable);
                                // Unreachable or zero-weight servers, and servers whose node can't
                                // be found, add nothing to the sum or the count.
                                if (reachable && wgt > 0) {
                                    ODCNode machine = servers[j].getNode(helper.node);
                                    if (machine != null) {
                                        float cputil = nUtil.getCPUUtilization(cell, machine, dfltUtil, window);
                                        if (tc.isDebugEnabled()) Tr.debug(
                                                                          tc, "cputil["
                                                                                  + cellName + ", "
                                                                                  + machine.getName()
                                                                                  + "] ( for server "
                                                                                  + servers[j].getName()
                                                                                  + " ) = " + cputil);
                                        nn++;
                                        cputData += cputil;
                                    } else {
                                        Tr.error(tc, "Can't find node for server "+servers[j]);
                                    }
                                } else {
                                    if (tc.isDebugEnabled()) Tr.debug(tc, "Reachable="+reachable+", wgt="+wgt+" for server "+servers[j].getName()+" of cluster "+clusterNames[i]+" in cell "+cellName);
                                }
                            }
                            // nn is zero when the cluster has no servers or none qualify; 0f / 0
                            // would give NaN, so the default is used.
                            if (nn == 0) {
                                if (tc.isDebugEnabled()) {
                                    Tr.debug(tc, "No active nodes for cluster "+clusterNames[i]+", returning default utilization = "+dfltUtil);
                                }
                                result[i] = dfltUtil;
                            } else {
                                result[i] = cputData/nn;
                                if (tc.isDebugEnabled()) {
                                    Tr.debug(tc, "Utilization for cluster "+clusterNames[i]+"("+nn+" active) ="+result[i]);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable exn) {
            Tr.error(tc, "WTR_ReadClusterCpuFailed", new Object[]{cellName, WsmmUtils.fmt(clusterNames), WsmmUtils.fmt(exn)});
            return null;
        }
        if (tc.isEntryEnabled()) Tr.exit(tc, "readClusterCputils");
        return result;
    }

    /**
     * Any exception while reading the ODR flag counts as not an ODR.
     */
    private boolean isOdr(ODCNode svr, ODCHelper helper) {
        boolean result = false;
        try {
            result = svr.getBooleanProperty(helper.serverIsODR);
        } catch (Exception ignore) {
            result = false;
        }
        return result;
    }

    /**
     * Read the capacities of the cluster members in the indicated node group.
     * <p>
     * If the node group name is "Unassigned" then use the nodes that belong
     * to no node group or that have some non-dynamic servers.
     * 
     * @param cellName
     * @param nodeGroupName
     *            the node group name or "Unassigned"
     * @return the latest capacity info, or null if the cell is not known, the
     *         node group is unknown, or the computation failed
     */
    public CapacityMessage readCapacity(String cellName,
            String nodeGroupName) {
        if (tc.isEntryEnabled()) {
            Tr.entry(tc, "readCapacity", new Object[]{cellName, nodeGroupName, this});
        }
        ODCTree odcTree;
        try {
            odcTree = ODCManagerFactory.getManager()
                    .findTree("target");
        } catch (ODCException exn) {
            Tr.error(tc, "WTR_FindTreeFailed", exn);
            if (tc.isEntryEnabled()) {
                Tr.exit(tc, "readCapacity");
            }
            return null;
        }
        // ret stays null until the matrix is built, so every early return before then returns
        // null.
        CapacityMessage ret = null;
        try {
            ODCHelper helper = ODCHelper.getInstance();
            synchronized (odcTree) {
                helper = ODCHelper.getInstance();
                ODCNode cell = odcTree.getRoot().getNode(helper.cell, cellName);
                ODCNode nodeGroup = null;
                ODCNode[] nodes = null;
                // The default node group name selects ungrouped mode, which changes which nodes
                // are read, which servers get rows in the first pass, and whether singletons may
                // be placed.
                boolean unassigned = WsmmOdcMgr.DEFAULT_NODE_GROUP.equals(nodeGroupName);
                // Stays Integer.MAX_VALUE when the node group has no max-live-requests property,
                // and always in ungrouped mode.
                int maxLiveRequests = Integer.MAX_VALUE;
                if (cell == null) {
                    Tr.error(tc, "WTR_NoCell", cellName);
                } else if (unassigned) {
                    // The array may hold nulls for excluded nodes; both passes skip them.
                    nodes = ungroupedNodes(cell, helper);
                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, "Using ungrouped nodes = "
                                + WsmmUtils.fmt(nodes));
                    }
                } else {
                    nodeGroup = cell.getNode(helper.nodeGroup, nodeGroupName);
                    if (nodeGroup == null) {
                        Tr.error(tc, "WTR_NoNG",
                                new Object[] { nodeGroupName, cellName });
                    } else {
                        nodes = nodeGroup.getNodes(helper.node);
                        // Get the max-live-requests for this node group
                        // from the ODC tree
                        Object prop = nodeGroup
                                .getProperty(helper.nodeGroupMaxLiveRequests);
                        if (prop != null) {
                            maxLiveRequests = nodeGroup
                                    .getIntProperty(helper.nodeGroupMaxLiveRequests);
                        }
                        if (tc.isDebugEnabled()) {
                            Tr.debug(tc, "nodes[" + cell.getName() + "]["
                                    + nodeGroup.getName() + "] = "
                                    + WsmmUtils.fmt(nodes)
                                    + "; max-live=" + maxLiveRequests);
                        }
                    }
                }
                // nodes is null when the cell or the named group was not found.
                if (nodes == null) {
                    // Can't crunch something for which we have no node data.
                    if (tc.isEntryEnabled()) {
                        Tr.exit(tc, "readCapacity", ret);
                    }
                    return ret;
                }
                // First pass through the nodes.
                // Give each node an index.
                // Give each cluster of the node group an index.
                // For unassigned nodes, also index the clusters of their
                // servers that belong to no node group, and the servers
                // that belong to no cluster.
                HashMap nodeToInt = new HashMap();
                // Rows (entityToInt) are clusters or singleton names and columns (nodeToInt) are
                // nodes; nm and nn count them and size the placement matrix.
                HashMap entityToInt = new HashMap();
                int nn = 0;
                int nm = 0;
                // In a named group every cluster of the group gets a row, even if none of its
                // servers is placed later.
                if (nodeGroup != null) {
                    ODCNode[] cls = nodeGroup.getNodes(helper.cluster);
                    for (int i = 0; i < cls.length; i++) {
                        entityToInt.put(cls[i], new Integer(nm));
                        nm++;
                    }
                }
                for (int i = 0; i < nodes.length; i++) {
                    ODCNode node = nodes[i];
                    if (node == null)
                        continue;
                    nodeToInt.put(node, new Integer(nn));
                    nn++;
                    String nodeName = node.getName();
                    if (unassigned) {
                        ODCNode[] svrs = node.getNodes(helper.server);
                        if (svrs == null) {
                            Tr.error(tc, "WTR_NoServersForNode",
                                    new Object[] { cellName, nodeName });
                        } else {
                            for (int j = 0; j < svrs.length; j++) {
                                ODCNode svr = svrs[j];
                                ODCNode[] sclss = svr.getNodes(helper.cluster);
                                String svrName = svr.getName();
                                if (tc.isDebugEnabled()) {
                                    Tr.debug(tc, "sclusters[" + nodeName + ", "
                                            + svrName + "] = "
                                            + WsmmUtils.fmt(sclss));
                                }
                                if (sclss != null) {
                                    // In ungrouped mode a server's sole cluster gets a row only if
                                    // that cluster has no node group, and only once; a server with
                                    // several clusters adds no row here.
                                    if (sclss.length == 1) {
                                        ODCNode sclus = sclss[0];
                                        if (sclus.getNode(helper.nodeGroup) == null) {
                                            if (entityToInt.get(sclus) == null) {
                                                entityToInt.put(sclus, new Integer(nm));
                                                nm++;
                                            }
                                        }
                                    } else if (sclss.length == 0) {
                                        // Server not associated with any cluster.
                                        // Allocate a zero row to this server.
                                        String singleton = WsmmOdcMgr.singletonDT(nodeName, svrName);
                                        // The singleton name built from node and server names is
                                        // the row key; the second pass rebuilds the same name to
                                        // find this row.
                                        entityToInt.put(singleton, new Integer(nm));
                                        nm++;
                                    }
                                }
                            }
                        }
                    }
                }
                // nameHolder and magicN are one-element holders handed to the message; magicN[0]
                // is filled in only after the second pass.
                String[] nameHolder = new String[] { null };
                String[] nodeNames = new String[nn];
                // Row index follows the entity indices, column index follows node order; every
                // cell starts false.
                boolean[][] instancePlacement = new boolean[nm][nn];
                float[] nodeSpeeds = new float[nn];
                int[] numCPUs = new int[nn];
                int[] magicN = new int[] { 0 };
                ret = new CapacityMessage(null, nameHolder, magicN,
                        instancePlacement, nodeSpeeds, numCPUs, nodeNames, new String[nm], maxLiveRequests);
                // Maps each row index back to a name: a cluster's ODC name, or the singleton
                // string itself.
                Iterator eniter = entityToInt.keySet().iterator();
                while (eniter.hasNext()) {
                    Object entity = eniter.next();
                    int index = ((Integer) entityToInt.get(entity)).intValue();
                    if (entity instanceof ODCNode) {
                        ret.moduleNames[index] = ((ODCNode) entity).getName();
                    } else {
                        // It comes from the node, not from an explicit
                        // dynamic cluster.
                        ret.moduleNames[index] = (String) entity;
                    }
                }
         
                // Second pass: crunch 'em and fill in 'em in the CapacityMessage.
                // Record the speed and number of CPUs of each node,
                // and which clusters are placed on it.
                // Note that we process all nodes in the group,
                // even those which have no dynamic servers.
                // But we need at most nn nodes.
                int nodePrime = 0;
                float magicNData = 0.0f; // sum over nodes of the average
                                         // server thread pool max
                for (int i = 0; i < nodes.length; i++) {
                    // nodePrime advances once per non-null node, repeating the column numbering of
                    // the first pass.
                    ODCNode node = nodes[i];
                    if (node == null)
                        continue;
                    String nodeName = node.getName();
                    // A missing speed yields 0 and a missing CPU count yields 1, each reported on
                    // standard error rather than through the trace.
                    Float speedo = (Float) node.getProperty(helper.nodeSpeed);
                    float speed = 0;
                    if (speedo != null) {
                        speed = speedo.floatValue();
                    } else {
                        System.err.println("WsmmTopologyReceiver found node "
                                + node + " with no speed property!  "
                                + "Using speed=0.");
                    }
                    ret.nodeSpeeds[nodePrime] = speed;
                    Integer ncpuz = (Integer) node
                            .getProperty(helper.nodeNumberOfCPUs);
                    int ncpu = 1;
                    if (ncpuz != null) {
                        ncpu = ncpuz.intValue();
                    } else {
                        System.err.println("WsmmTopologyReceiver found node "
                                + node + " with no number of CPU property!  "
                                + "Using numCPU=1.");
                    }
                    ret.numCPUs[nodePrime] = ncpu;
                    ret.nodeNames[nodePrime] = nodeName;
                    ODCNode[] servers = node.getNodes(helper.server);
                    // Per-node accumulator filled by notePlacement: [0] counts placed servers
                    // whose thread pool max was read, [1] sums those maxima.
                    float[] naiveNData = new float[2];
                    // A node with no server list (tolerated in the first pass) places nothing.
                    for (int j = 0; servers != null && j < servers.length; j++) {
                        ODCNode server = servers[j];
                        // Unreachable servers are never placed, whatever their cluster.
                        if (server.getBooleanProperty(helper.serverReachable)) {
                            ODCNode[] sclss = server.getNodes(helper.cluster);
                            // A server with no cluster list has no row to be placed in.
                            if (sclss == null)
                                continue;
                            if (sclss.length == 0) {
                                String svrName = server.getName();
                                // Server not associated with any cluster.
                                // Take the zero row allocated in the first pass above.
                                String singleton = WsmmOdcMgr.singletonDT(nodeName, svrName);
                                // Singleton rows exist only in ungrouped mode; in a named group
                                // such a server is not placed, and a warning is logged once per
                                // singleton name.
                                if (unassigned) {
                                    notePlacement(ret,
                                            (Integer) entityToInt.get(singleton),
                                            nodePrime,
                                            cellName, nodeGroupName,
                                            nodeName, singleton,
                                            server, helper, naiveNData);
                                } else {
                                    if( warnedUnclustered.add(singleton) ) {
                                        Tr.warning(tc, "WTR_UnclusteredServerInGroupedNode", new Object[] { cellName, nodeName, svrName });
                                    }
                                }
                            } else {
                                int wgt = server
                                        .getIntProperty(helper.serverWeight);
                                // Servers with zero or negative weight in a cluster are not
                                // placed.
                                if (wgt > 0) {
                                    if (sclss.length > 1) {
                                        Tr.error(tc, "WTR_SvrInMultClust",
                                                new Object[] {
                                                        server.getName(),
                                                        nodeGroupName,
                                                        cell.getName(),
                                                        sclss[0].getName(),
                                                        sclss[sclss.length - 1]
                                                                .getName() });
                                    }
                                    // Use only the first cluster.
                                    ODCNode cluster = sclss[0];
                                    // A cluster with no row, e.g. one outside the named group, or
                                    // in ungrouped mode one that has a node group, is not placed
                                    // and is warned about once per cluster.
                                    Integer ci = (Integer) entityToInt.get(cluster);
                                    if (ci != null) {
                                        notePlacement(
                                                ret,
                                                ci,
                                                nodePrime,
                                                cellName,
                                                nodeGroupName,
                                                node.getName(),
                                                cluster.getName(),
                                                server, helper, naiveNData);
                                    } else {
                                        // The cluster is not tracked for this
                                        // node group (a static cluster).
                                        if( warnedStaticCluster.add(cluster) ) {
                                            Tr.warning(tc, "WTR_StaticClusterInGroupedNode",
                                                       new Object[]{cellName, node.getName(), cluster.getName(), nodeGroupName});
                                        }
                                    }
                                }
                            }
                        } 
                    }
                    // Adds this node's average thread pool max. E.g. two placed servers with
                    // maxima 50 and 30 give 40; with a second node at 20 the sum is 60, and
                    // Math.round sets magicN[0] = 60. A node with no counted server adds nothing.
                    if (naiveNData[0] > 0) {
                        magicNData += naiveNData[1] / naiveNData[0];
                    }
                    nodePrime = nodePrime + 1;
                    if (nodePrime > nn)
                        break;
                }
                magicN[0] = Math.round(magicNData);
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, "nm=" + nm + ", nn=" + nn +
                            ", magic N = " + magicNData);
                }
                // A column count different from nn is logged as the tree having changed, but the
                // message is still returned.
                if (nodePrime != nn) {
                    Tr.error(
                            tc,
                            "WTR_TreeChanged_n",
                            new Object[] {
                                    nodeGroupName,
                                    cell.getName(),
                                    new Integer(nn),
                                    new Integer(nodePrime) });
                }
            }
        } catch (Throwable exn) {
            // Any failure, including an ODCException from notePlacement or the ODC reads, drops
            // the partly built message and yields null.
            Tr.error(tc, "WTR_CrunchFailed",
                    new Object[] { nodeGroupName, cellName,
                            WsmmUtils.fmt(exn) });
            ret = null;
        }
        if (tc.isEntryEnabled()) {
            Tr.exit(tc, "readCapacity", ret);
        }
        return ret;
    }

    /**
     * Marks one server's entity, row crow, as placed on node column ccol, and feeds the per-node
     * thread pool data used for magic N.
     */
    private void notePlacement(CapacityMessage msg,
            Integer crow,
            int ccol,
            String cellName,
            String nodeGroupName,
            String nodeName,
            String clusterName,
            ODCNode svr,
            ODCHelper helper,
            float[] naiveNData)
            throws ODCException {
        if (crow == null) {
            // Couldn't find row for cluster.
            Tr.error(tc, "WTR_SvrUnkClust", new Object[] {nodeGroupName, cellName, svr.getName(), clusterName});
        } else {
            int irow = crow.intValue();
            // A second server of the same entity on the same node is reported as stacked and adds
            // nothing; ODR servers are neither marked nor counted.
            if (msg.instancePlacement[irow][ccol]) {
                Tr.warning(tc, "WTR_Stacked", new Object[] {
                        nodeGroupName,
                        cellName,
                        nodeName,
                        clusterName,
                        svr.getName() });
            } else if (!isOdr(svr, helper)) {
                // Passed all the tests; do the accounting
                msg.instancePlacement[irow][ccol] = true;
                // If the thread pool max can't be read, the placement stays marked but the server
                // is left out of the node's average.
                try {
                	naiveNData[1] += svr.getIntProperty(helper.serverThreadPoolMax);
                	naiveNData[0] += 1;
                } catch( ODCException oe ) {
                	if( tc.isDebugEnabled() ) {
                		Tr.debug(tc, "Excluding from Magic N calculation: dt=" + clusterName
                			     + " node=" + nodeName + " cell=" + cellName + " because " + WsmmUtils.fmt(oe));
                	}
                }
            }
        }
    }

    /**
     * Returns an array parallel to the cell's nodes, with null where a node is excluded. A node
     * with no node group is always included; a grouped node only if at least one of its servers is
     * not dynamic.
     */
    private final ODCNode[] ungroupedNodes(ODCNode cell, ODCHelper helper)
            throws ODCException {
        ODCNode[] rawNodes = cell.getNodes(helper.node);
        String cellName = cell.getName();
        ODCNode[] retval = new ODCNode[rawNodes.length];
        for (int i = 0; i < rawNodes.length; i++) {
            ODCNode node = rawNodes[i];
            String nodeName = node.getName();
            ODCNode ng = node.getNode(helper.nodeGroup);
            if (ng == null) {
                if (tc.isDebugEnabled()) 
                    Tr.debug(tc, "Including "+nodeName+" of "+cellName+" in ungrouped Nodes");
                // The Node belongs to no node group.
                // Include it.
                retval[i] = rawNodes[i];
                continue;
            }
            // If any managed server is not dynamic then put this node in
            // the ungrouped set.
            // Else do not.
            ODCNode[] servers = node.getNodes(helper.server);
            boolean includeThisNode = false;
            // Stops at the first non-dynamic server; a grouped node whose server list is null is
            // excluded.
            for( int j=0; servers != null && j<servers.length && ! includeThisNode; j+=1 ) {
                if( ! serverIsDynamic(cellName, nodeName, servers[j], helper) )
                    includeThisNode = true;
            }
            if (includeThisNode) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, "Including "+nodeName+" in ungrouped Nodes, even though it has a group ("+ng.getName()+"), because it has some non-dynamic servers.");
                }
                retval[i] = rawNodes[i];
            } else {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, "Excluding "+nodeName+" from ungrouped Nodes because it has a group ("+ng.getName()+") and no non-dynamic servers.");
                }
                retval[i] = null;
            }
        }
        return retval;
    }

    /**
     * A server is dynamic when any of its clusters has a node group. No cluster means not dynamic,
     * and so does an ODC failure, which then pulls the server's node into the ungrouped set.
     */
    private boolean serverIsDynamic(String cellName, String nodeName, ODCNode server, ODCHelper helper) {
        try {
            ODCNode[] clusters = server.getNodes(helper.cluster);
            if (clusters == null || clusters.length == 0) {
                // Server belongs to no cluster.
                return false;
            }
            for (int k = 0; k < clusters.length; k++) {
                ODCNode clus = clusters[k];
                ODCNode clusNG = clus.getNode(helper.nodeGroup);
                if (clusNG != null) {
                    return true;
                }
            }
            return false;
        } catch (ODCException oe) {
            Tr.error(tc, "WTR_BadOdcExn", new Object[] {
                    server.getName(), nodeName, cellName, WsmmUtils.fmt(oe) });
            return false;
        }
    }

} // end class WsmmTopologyReceiver
