package com.ibm.wsmm.common;

import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.grm.ManualSettings;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.rqm.NodeQStatsProducer;

/**
 * Extends WsmmAdapter with capacity, utilization, node queue-stats and kappa hooks.
 */
public interface WsmmFullAdapter extends WsmmAdapter{
	
	public CapacityMessage readCapacity();
	
	public float[] readModuleUtilizations(String[] MMMemberNodeOnly, float STORMLoadFactor, long aveWindowInterval);
	
	public	void addNodeQStatsProducer(String clusterName, String nodeName, final NodeQStatsProducer p);
	
	public	void removeNodeQStatsProducer(String clusterName, String nodeName, final NodeQStatsProducer p);
	
	/**
	 * The declared reflection exceptions mean callers must handle the calculator class failing to
	 * load or instantiate.
	 */
	public KappaCalculator getKappaCalculator() throws ClassNotFoundException, InstantiationException, IllegalAccessException;

	public ManualSettings getManualSettings();
	
	
	
}
