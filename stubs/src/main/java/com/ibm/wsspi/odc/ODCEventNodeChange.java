package com.ibm.wsspi.odc;

/**
 * Stand-in for the host topology tree's event: a node was added or removed. A removed node still
 * knows its parents and children of the moment it was removed.
 */
public class ODCEventNodeChange extends ODCEvent {
    private final ODCNode node;
    private final boolean add;

    ODCEventNodeChange(ODCNode node, boolean add) {
        super(node.getTree(), node.getType());
        this.node = node;
        this.add = add;
    }

    public boolean isAdd() {
        return add;
    }

    public ODCNode getNode() {
        return node;
    }

    public String toString() {
        return (add ? "NodeAdded(" : "NodeRemoved(") + node + ")";
    }
}
