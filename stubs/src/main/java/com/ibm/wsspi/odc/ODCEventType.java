package com.ibm.wsspi.odc;

/**
 * Stand-in for the host topology tree's event kinds a listener can ask for: a node type (node added
 * or removed), an edge type (edge added or removed) or a property descriptor (property set).
 */
public interface ODCEventType {
    String getName();
}
