package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's event: a property of a node was set (null: removed). */
public class ODCEventSetProperty extends ODCEvent {
    private final ODCNode node;
    private final Object value;

    ODCEventSetProperty(ODCNode node, ODCPropertyDescriptor pd, Object value) {
        super(node.getTree(), pd);
        this.node = node;
        this.value = value;
    }

    public ODCNode getNode() {
        return node;
    }

    public ODCPropertyDescriptor getPropertyDescriptor() {
        return (ODCPropertyDescriptor) getEventType();
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return "SetProperty(" + node + ", " + getEventType() + "=" + value + ")";
    }
}
