/*
 * Read-only accessors for controller tuning settings, layered on the central configuration it
 * extends. String getters pick variants by name, numeric getters give cycle, window and scaling
 * values, boolean getters switch modes, and the servers configuration comes back as an object.
 */
package com.ibm.wsmm.grm.parsers;

import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.common.WsmmCentralConfig;

/**
 * interface for the configuration parameter
 */
public interface GRMConfig extends WsmmCentralConfig {
	
	public String getQueueType();
	public String getUtilityType();
	public String getOptimizerCriterion();
	public int getWindowSizeInPeriods();
	public int getControlCycle();
	public float getUtilityParameterAlpha();
	public float getUtilityParameterBeta();
	public float getVirtualToPhysicalRatio();
	public int getLiveAllocOffset ();
	public float getWeightScale();
	public String getWeightModel();
	public boolean getIsConvex();
	public boolean getIsMagicN();
	public int getMagicNOverride();
	public float getCputilThresh();
	public boolean isNearlyManual();
	public ServersConfig getServersConfig();
	public boolean getNeededSpeedFromMHat(); 
}
