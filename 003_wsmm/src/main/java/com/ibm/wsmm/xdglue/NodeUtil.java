package com.ibm.wsmm.xdglue;

import com.ibm.wsspi.odc.ODCNode;

/**
 * Reads the CPU utilization of a node from the topology tree.
 */
public interface NodeUtil {
    /**
     * @param cell the node's cell
     * @param node the node
     * @param dflt the answer when the node has no reading within the window
     * @param windowMs how old (ms) a reading may be
     * @return the node's CPU utilization (percent), or dflt
     */
    public float getCPUUtilization(ODCNode cell, ODCNode node, float dflt, long windowMs);
}
