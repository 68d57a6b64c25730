package com.ibm.ws.xd.workprofiler.kappa;

/**
 * Told by a KappaCalculator when it has new readings for a node.
 */
public interface NodeEventListener {

	/**
	 * @param cell name of the node's cell
	 * @param node name of the node
	 */
	public void notifyNodeEvent(String cell, String node);
}
