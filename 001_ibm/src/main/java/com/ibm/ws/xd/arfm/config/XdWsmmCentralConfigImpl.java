/*
 * Adds kappa settings on top of the base configuration. KappaBoostFactor, KappaMaxCPUUtil and
 * KappaTimeLimit are read from the properties after the base load. The CPU threshold is not stored
 * here; it is read from tct on each call.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmCentralConfig;

import java.io.StringWriter;
import java.util.Properties;

public class XdWsmmCentralConfigImpl 
	extends WsmmConfigBaseImpl implements WsmmCentralConfig {

	public XdWsmmCentralConfigImpl(WsmmAdapter adapter) {
		super(adapter, null);
	}

	private float kappaMaxCpuUtil = 99;
	private float kappaBoostFactor = 1.1F;
	/**
	 * 1000 × 60 × 5 = 300000 milliseconds, the same default that load uses.
	 */
	private long kappaTimeLimit = 1000 * 60 * 5; // 5 minutes

	public void load (Properties props, ConfigTracker tracker) throws Exception {
		// The base fields load first, so a parse error in the kappa keys leaves the base part
		// already filled.
		super.load (props, tracker);

		kappaBoostFactor = Float.parseFloat(props.getProperty("KappaBoostFactor", "1.1"));
		kappaMaxCpuUtil = Float.parseFloat(props.getProperty("KappaMaxCPUUtil", "99"));
		kappaTimeLimit = Long.parseLong(props.getProperty("KappaTimeLimit", "" + 1000 * 60 * 5 /* 5 mins */));
	}
	
	public float getKappaBoostFactor() {
		return kappaBoostFactor;
	}

	public float getKappaCPUUtilThresh() {
		// Read live from tct on every call, not from the properties.
		return tct.getBoostCPUThreshold();
	}

	public float getKappaMaxCPUUtil() {
		return kappaMaxCpuUtil;
	}

	public long getKappaTimeLimit() {
		return kappaTimeLimit;
	}

	
	@Override
	public void list(StringWriter sb, boolean brief) {
		// The full listing adds the CPU cap and time limit but leaves out the boost factor.
		super.list(sb, brief);
		if(!brief) {
			sb.write(" KappaMaxCPUUtil=" + this.kappaMaxCpuUtil);
			sb.write(" KappaTimeLimit=" + this.kappaTimeLimit);
		}
	}
	
}
