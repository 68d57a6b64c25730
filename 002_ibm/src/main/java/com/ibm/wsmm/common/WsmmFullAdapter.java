/*
 * Extends WsmmAdapter with reading capacity and module utilizations, adding and removing node
 * queue statistics producers per cell and node group, and obtaining a kappa calculator and manual
 * settings.
 */
package com.ibm.wsmm.common;

import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.grm.ManualSettings;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.rqm.NodeQStatsProducer;

public interface WsmmFullAdapter extends WsmmAdapter{
	
	public CapacityMessage readCapacity();
	
	public float[] readModuleUtilizations(String[] modules, float dfltUtil, long intervalMsec);
	
	public	void addNodeQStatsProducer(String cellName, String nodeGroupName, final NodeQStatsProducer source);
	
	public	void removeNodeQStatsProducer(String cellName, String nodeGroupName, final NodeQStatsProducer source);
	
	/**
	 * Callers must handle the three checked exceptions declared here, the ones thrown when a class
	 * is looked up and instantiated reflectively.
	 */
	public KappaCalculator getKappaCalculator() throws ClassNotFoundException, InstantiationException, IllegalAccessException;

	public ManualSettings getManualSettings();
	
	
	
}
