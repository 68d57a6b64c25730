package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's event. */
public abstract class ODCEvent {
    private final ODCTree tree;
    private final ODCEventType type;

    ODCEvent(ODCTree tree, ODCEventType type) {
        this.tree = tree;
        this.type = type;
    }

    public ODCTree getTree() {
        return tree;
    }

    /** @return the node type, edge type or property descriptor of the event */
    public ODCEventType getEventType() {
        return type;
    }
}
