package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's event: an edge from a parent to a child was added or removed. */
public class ODCEventEdgeChange extends ODCEvent {
    private final ODCNode src;
    private final ODCNode dst;
    private final boolean add;

    ODCEventEdgeChange(ODCEventType edgeType, ODCNode src, ODCNode dst, boolean add) {
        super(src.getTree(), edgeType);
        this.src = src;
        this.dst = dst;
        this.add = add;
    }

    public boolean isAdd() {
        return add;
    }

    public ODCNode getSrcNode() {
        return src;
    }

    public ODCNode getDstNode() {
        return dst;
    }

    public String toString() {
        return (add ? "EdgeAdded(" : "EdgeRemoved(") + src + " -> " + dst + ")";
    }
}
