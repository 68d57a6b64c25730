package com.ibm.wsspi.odc;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's topology tree manager: the trees by name and the edge types (which node
 * type may be a parent of which).
 */
public class ODCManager {
    static final ODCManager instance = new ODCManager();

    private final Map trees = new HashMap();
    private final Map edgeTypes = new HashMap();

    private ODCManager() {
    }

    /** An edge type: edges from a parent of one node type to a child of another. */
    private static class EdgeType implements ODCEventType {
        private final String name;

        EdgeType(ODCNodeType src, ODCNodeType dst) {
            name = src.getName() + "->" + dst.getName();
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    void defineEdgeType(ODCNodeType src, ODCNodeType dst) {
        edgeTypes.put(src.getName() + "->" + dst.getName(), new EdgeType(src, dst));
    }

    public ODCEventType findEdgeType(ODCNodeType src, ODCNodeType dst) throws ODCException {
        ODCHelper.getInstance();
        ODCEventType et = (ODCEventType) edgeTypes.get(src.getName() + "->" + dst.getName());
        if (et == null) throw new ODCException("no edge type " + src + "->" + dst);
        return et;
    }

    public synchronized ODCTree findTree(String name) throws ODCException {
        ODCTree t = (ODCTree) trees.get(name);
        if (t == null) throw new ODCException("no tree " + name);
        return t;
    }

    /** Host side: the tree of the name, created (empty but for its root) if there is none. */
    public synchronized ODCTree createTree(String name) throws ODCException {
        ODCTree t = (ODCTree) trees.get(name);
        if (t == null) {
            t = new ODCTree(name, ODCHelper.getInstance().cellGroup);
            trees.put(name, t);
        }
        return t;
    }
}
