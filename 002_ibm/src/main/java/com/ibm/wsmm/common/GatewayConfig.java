/*
 * Gateway configuration read through getters. It adds to WsmmConfigBase the queue size, control
 * cycle and statistics period, emergency throttling and blackout-sensor settings, token bucket
 * size, stuck and timeout factors, idle handling, auto-binning and server configuration.
 */
package com.ibm.wsmm.common;

import com.ibm.wsmm.rqm.AutoBinConfig;

public interface GatewayConfig extends WsmmConfigBase {
	public int getMaxQSize();

	public int getArfmCtlCycleLength();

	public int getStatsPeriod();

	public boolean getEnableCapacityTweaker();

	public AutoBinConfig getAutoBinConfig();

	ServersConfig getServersConfig();

	boolean getDebugConcurrencyLimit();

	boolean isEnableEmergencyThrottling();

	int getEmergencyRateChangeStep();

	long getEmergencyRateChangeInterval();

	int getEmergencyBlackoutMultiplier();

	long getTokenBucketSizeMillis();

	int getEmergencyCPUUtilLimit();

	boolean isEnablePmiBlackoutSensor();

	boolean isEnableArfmBlackoutSensor();

	long getHighWaterDT();

	float getSuspectStuckFactor();

	float getTimeoutFactor();

	boolean getDoIdle();

	float getTimeoutRelaxMinutes();

	float getStuckTension();
}
