/*
 * Builds, once per process, the topology's node types, their typed property descriptors and the
 * parent-to-child edge types, and registers each edge with the manager. Field initializers run in
 * order before the constructor body, so every type and descriptor exists when the edges are
 * defined; lookups then go through two name-keyed maps.
 */
package com.ibm.wsspi.odc;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's topology tree helper: the node types, property descriptors and edge
 * types of the tree, and the manager (mgr).
 */
public class ODCHelper {
    private static ODCHelper instance;

    public final ODCManager mgr = ODCManager.instance;

    /**
     * These maps must stay declared above the type and prop calls, because initializers run top to
     * bottom and a later declaration would leave them null there.
     */
    private final Map nodeTypes = new HashMap();
    /**
     * Keyed as type name, a dot, then property name, so serverWeight on server is stored as
     * server.serverWeight; findProperty builds the same key.
     */
    private final Map properties = new HashMap();

    public final ODCNodeType cellGroup = type("cellGroup");
    public final ODCNodeType cell = type("cell");
    public final ODCNodeType nodeGroup = type("nodeGroup");
    public final ODCNodeType node = type("node");
    public final ODCNodeType cluster = type("cluster");
    public final ODCNodeType server = type("server");
    public final ODCNodeType application = type("application");
    public final ODCNodeType webModule = type("webModule");
    public final ODCNodeType vhostGroup = type("vhostGroup");
    /** a URI pattern a web module serves; the node the host's routing hands the filters */
    public final ODCNodeType uri = type("uri");
    public final ODCNodeType metg = type("metg");
    public final ODCNodeType met = type("met");
    public final ODCNodeType txcls = type("txcls");
    public final ODCNodeType svccls = type("svccls");
    public final ODCNodeType svcgoal = type("svcgoal");

    public final ODCPropertyDescriptor nodeGroupArfmMode = prop("nodeGroupArfmMode", nodeGroup, String.class);
    public final ODCPropertyDescriptor nodeGroupMagicN = prop("nodeGroupMagicN", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupMagicNMode = prop("nodeGroupMagicNMode", nodeGroup, Boolean.class);
    public final ODCPropertyDescriptor nodeGroupArfmStatsPeriod = prop("nodeGroupArfmStatsPeriod", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupArfmCtlCycleMinLength = prop("nodeGroupArfmCtlCycleMinLength", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupArfmSmoothingWindow = prop("nodeGroupArfmSmoothingWindow", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupMaxArfmQueueLength = prop("nodeGroupMaxArfmQueueLength", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupCpuLimit = prop("nodeGroupCpuLimit", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupBoostCPUThreshold = prop("nodeGroupBoostCPUThreshold", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupProfilerPeriod = prop("nodeGroupProfilerPeriod", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupProfilerHalfLife = prop("nodeGroupProfilerHalfLife", nodeGroup, Integer.class);
    public final ODCPropertyDescriptor nodeGroupUseODRs = prop("nodeGroupUseODRs", nodeGroup, Boolean.class);
    public final ODCPropertyDescriptor nodeGroupUseProcessCPU = prop("nodeGroupUseProcessCPU", nodeGroup, Boolean.class);
    public final ODCPropertyDescriptor nodeGroupUseOverhead = prop("nodeGroupUseOverhead", nodeGroup, Boolean.class);
    public final ODCPropertyDescriptor nodeGroupTimeoutFactor = prop("nodeGroupTimeoutFactor", nodeGroup, Float.class);
    public final ODCPropertyDescriptor nodeGroupTimeoutRelaxMinutes = prop("nodeGroupTimeoutRelaxMinutes", nodeGroup, Float.class);
    public final ODCPropertyDescriptor nodeGroupStuckTension = prop("nodeGroupStuckTension", nodeGroup, Float.class);
    public final ODCPropertyDescriptor nodeGroupGoodServiceTimeLimitSpec = prop("nodeGroupGoodServiceTimeLimitSpec", nodeGroup, String.class);
    public final ODCPropertyDescriptor nodeGroupMaxLiveRequests = prop("nodeGroupMaxLiveRequests", nodeGroup, Integer.class);

    public final ODCPropertyDescriptor nodeSpeed = prop("nodeSpeed", node, Float.class);
    public final ODCPropertyDescriptor nodeNumberOfCPUs = prop("nodeNumberOfCPUs", node, Integer.class);
    /** CPU utilization of the node in percent, as last read */
    public final ODCPropertyDescriptor nodeCpuUtil = prop("nodeCpuUtil", node, Float.class);
    /** when nodeCpuUtil was read (ms since the epoch) */
    public final ODCPropertyDescriptor nodeCpuUtilTime = prop("nodeCpuUtilTime", node, Long.class);

    public final ODCPropertyDescriptor clusterSpeedFactorOverrideSpec = prop("clusterSpeedFactorOverrideSpec", cluster, String.class);

    public final ODCPropertyDescriptor serverWeight = prop("serverWeight", server, Integer.class);
    public final ODCPropertyDescriptor serverReachable = prop("serverReachable", server, Boolean.class);
    public final ODCPropertyDescriptor serverIsODR = prop("serverIsODR", server, Boolean.class);
    public final ODCPropertyDescriptor serverThreadPoolMax = prop("serverThreadPoolMax", server, Integer.class);
    /** the back-end's base URL (this stand-in's own property), e.g. http://127.0.0.1:9081 */
    public final ODCPropertyDescriptor serverUrl = prop("serverUrl", server, String.class);

    public final ODCPropertyDescriptor webModuleContextRoot = prop("webModuleContextRoot", webModule, String.class);
    public final ODCPropertyDescriptor metgAlpha = prop("metgAlpha", metg, String.class);
    public final ODCPropertyDescriptor svcgoalType = prop("svcgoalType", svcgoal, Integer.class);
    public final ODCPropertyDescriptor svcgoalValue = prop("svcgoalValue", svcgoal, Integer.class);
    public final ODCPropertyDescriptor svcgoalPercentile = prop("svcgoalPercentile", svcgoal, Integer.class);
    public final ODCPropertyDescriptor svcgoalImportance = prop("svcgoalImportance", svcgoal, Integer.class);

    private ODCHelper() {
        ODCNodeType[][] edges = {
            { cellGroup, cell }, { cell, nodeGroup }, { cell, node }, { cell, cluster }, { cell, vhostGroup },
            { cell, application }, { cell, txcls }, { cell, svccls }, { nodeGroup, node }, { nodeGroup, cluster },
            { node, server }, { cluster, server }, { application, webModule }, { vhostGroup, webModule },
            { webModule, cluster }, { webModule, server }, { webModule, uri }, { webModule, metg },
            { metg, met }, { txcls, metg }, { txcls, svccls }, { svccls, svcgoal } };
        for (int i = 0; i < edges.length; i++)
            mgr.defineEdgeType(edges[i][0], edges[i][1]);
    }

    /**
     * Creates the one instance lazily under the class lock, so concurrent first calls share it.
     */
    public static synchronized ODCHelper getInstance() throws ODCException {
        if (instance == null) instance = new ODCHelper();
        return instance;
    }

    private ODCNodeType type(String name) {
        ODCNodeType t = new ODCNodeType(name);
        nodeTypes.put(name, t);
        return t;
    }

    private ODCPropertyDescriptor prop(String name, ODCNodeType t, Class c) {
        ODCPropertyDescriptor pd = new ODCPropertyDescriptor(name, t, c);
        properties.put(t.getName() + "." + name, pd);
        return pd;
    }

    /** @return the node type of the name, or null */
    public ODCNodeType findNodeType(String name) {
        return (ODCNodeType) nodeTypes.get(name);
    }

    /** @return the descriptor of the named property of nodes of the type, or null */
    public ODCPropertyDescriptor findProperty(ODCNodeType t, String name) {
        return (ODCPropertyDescriptor) properties.get(t.getName() + "." + name);
    }
}
