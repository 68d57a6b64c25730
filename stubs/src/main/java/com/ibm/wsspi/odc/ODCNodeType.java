package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's node type; the instances are those of ODCHelper. */
public class ODCNodeType implements ODCEventType {
    private final String name;

    ODCNodeType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
