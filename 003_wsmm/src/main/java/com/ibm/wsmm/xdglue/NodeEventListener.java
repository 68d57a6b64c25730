package com.ibm.wsmm.xdglue;

import com.ibm.wsspi.odc.ODCNode;

/**
 * Told of a node of the topology tree, with its cell.
 * @see NodeSetWatcher
 */
public interface NodeEventListener {
    public void run(ODCNode cell, ODCNode node);
}
