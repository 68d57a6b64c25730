/*
 * Gateway configuration built by WsmmConfigFactory for one named process. load reads the
 * throttling, emergency-rate, blackout-sensor and idle keys from the properties after the base
 * load. Queue length, stats period, control cycle and timeout values are not stored here; their
 * getters read tct on each call. getHighWaterDT combines the stats period from tct with the
 * hwPeriods key.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.rqm.AutoBinConfig;

import java.io.StringWriter;
import java.util.Properties;

public class XdWsmmGatewayConfigImpl extends WsmmConfigBaseImpl implements GatewayConfig {

	/**
	 * Registered per instance, using the runtime class.
	 */
	TraceComponent tc = Tr.register(getClass(), "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");

	public XdWsmmGatewayConfigImpl(WsmmAdapter adapter, String processName) {
		super(adapter, processName);
	}
	
	// Defaults
	private boolean enableCapacityTweaker=false;
	private boolean debugConcurrencyLimit=false;
	/**
	 * load never sets this field, so every gateway gets the default AutoBinConfig, and
	 * getAutoBinConfig always returns that same instance.
	 */
	private AutoBinConfig autoBinConfig = new AutoBinConfig ();
	
	private boolean enableEmergencyThrottling = true;
	private int emergencyRateChangeStep = 20;
	private long emergencyRateChangeInterval = 15000;
	private int emergencyBlackoutMultiplier = 2;
	private long tokenBucketSizeMillis = 1000; // default is one second
	private int emergencyCPUUtilLimit = 200;
	private boolean enablePmiBlackoutSensor = false;
	private boolean enableArfmBlackoutSensor = true;
	private float hwPeriods = 60;
	private float suspectStuckFactor = 1.25F;
	private boolean doIdle = true;
	
	public void load (Properties props, ConfigTracker tracker) throws Exception {
		// Logs the raw properties before any parsing, which helps when a parse error stops the
		// load.
		if(tc.isDebugEnabled())Tr.debug(tc, "Loading gateway props "+props);
		super.load (props, tracker);

		enableCapacityTweaker=props.getProperty("EnableCapacityTweaker", "false").equalsIgnoreCase("true");
		debugConcurrencyLimit=props.getProperty("DebugConcurrencyLimit", "false").equalsIgnoreCase("true");
		
		enableEmergencyThrottling = props.getProperty ("EnableEmergencyThrottling", "true").equalsIgnoreCase("true");
		emergencyRateChangeStep = Integer.parseInt (props.getProperty ("EmergencyRateChangeStep", "20"));
		// Parsed with Integer.parseInt, so these long settings must fit in an int. A larger value
		// throws and is logged by the factory.
		emergencyRateChangeInterval = Integer.parseInt (props.getProperty ("EmergencyRateChangeInterval", "15000"));
		emergencyBlackoutMultiplier = Integer.parseInt (props.getProperty ("EmergencyBlackoutMultiplier", "2"));
		tokenBucketSizeMillis = Integer.parseInt(props.getProperty("TokenBucketSizeMillis", "1000"));
		emergencyCPUUtilLimit = Integer.parseInt (props.getProperty ("EmergencyCPUUtilLimit", "200"));
		enablePmiBlackoutSensor = props.getProperty ("EnablePmiBlackoutSensor", "false").equalsIgnoreCase("true");
		enableArfmBlackoutSensor = props.getProperty ("EnableArfmBlackoutSensor", "true").equalsIgnoreCase("true");
		hwPeriods = Float.parseFloat (props.getProperty ("HwPeriods", "60"));
		suspectStuckFactor = Float.parseFloat (props.getProperty ("SuspectStuckFactor", "1.25"));
		// Properties keys are case-sensitive, so this key must be written as "doIdle" with a
		// lower-case first letter.
		doIdle = props.getProperty ("doIdle", "true").equalsIgnoreCase("true");
	}

	public void list(StringWriter sb, boolean brief) {
		super.list(sb, brief);
		// Written in brief mode as well, so the suspect-stuck factor appears even in the info log.
		sb.write(" suspectStuckFactor=" + suspectStuckFactor);
		if(!brief) {
			sb.write(" EnableCapacityTweaker=" + this.enableCapacityTweaker);
			sb.write(" DebugConcurrencyLimit=" + this.debugConcurrencyLimit);
			sb.write(" EnableEmergencyThrottling=" + this.enableEmergencyThrottling);
			sb.write(" EnablePmiBlackoutSensor=" + this.enablePmiBlackoutSensor);
			sb.write(" EnableArfmBlackoutSensor=" + this.enableArfmBlackoutSensor);
			sb.write(" EmergencyCPUUtilLimit=" + emergencyCPUUtilLimit);
			sb.write(" hwPeriods=" + hwPeriods);
		}
	}

	// gets 
	public int getMaxQSize() {
		// The maximum queue size and the stats period are read live from tct.
		return tct.getMaxArfmQueueLength();
	}
	public int getStatsPeriod() {
		return tct.getArfmStatsPeriod();
	}
	public boolean getEnableCapacityTweaker() {
		return this.enableCapacityTweaker;
	}
	public AutoBinConfig getAutoBinConfig() {
		return autoBinConfig;
	}
	public boolean getDebugConcurrencyLimit() {
		return debugConcurrencyLimit;
	}
	public int getArfmCtlCycleLength() {
		return tct.getArfmCtlCycleMinLength();
	}
	public boolean isEnableEmergencyThrottling() {
		return enableEmergencyThrottling;
	}
	public int getEmergencyRateChangeStep() {
		return emergencyRateChangeStep;
	}
	public long getEmergencyRateChangeInterval() {
		return emergencyRateChangeInterval;
	}
	public int getEmergencyBlackoutMultiplier() {
		return emergencyBlackoutMultiplier;
	}
	public long getTokenBucketSizeMillis() {
		return tokenBucketSizeMillis;
	}
	public int getEmergencyCPUUtilLimit() {
		return emergencyCPUUtilLimit;
	}
	public boolean isEnablePmiBlackoutSensor() {
		return enablePmiBlackoutSensor;
	}
	public boolean isEnableArfmBlackoutSensor() {
		return enableArfmBlackoutSensor;
	}
	public long getHighWaterDT() {
		// Multiplies tct's stats period by hwPeriods and rounds. For example, a period of 10 with
		// 60 periods gives 600, and 7 × 2.5 = 17.5 rounds to 18. The result uses the same unit as
		// the stats period.
		return Math.round ((double)tct.getArfmStatsPeriod() * hwPeriods);
	}
	public float getSuspectStuckFactor() {
		return suspectStuckFactor;
	}
	public float getTimeoutFactor() {
		// The timeout factor, timeout relax minutes and stuck tension all come from tct.
		return tct.getTimeoutFactor();
	}
	public boolean getDoIdle() {
		return doIdle;
	}
	public float getTimeoutRelaxMinutes() {
		return tct.getTimeoutRelaxMinutes();
	}
	public float getStuckTension() {
		return tct.getStuckTension();
	}
}
