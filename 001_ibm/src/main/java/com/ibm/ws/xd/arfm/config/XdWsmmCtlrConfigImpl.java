/*
 * Controller configuration that extends the central config with queue, utility and optimizer
 * settings, all read from the same properties. load chains through the base and central loads
 * before reading its own keys. The convexity flag is derived from two of the parsed strings unless
 * the properties set it directly. Window size, control cycle, magic-N, CPU threshold and manual
 * mode are not stored here; their getters read tct on each call.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.grm.parsers.GRMConfig;

import java.io.StringWriter;
import java.util.Properties;

public class XdWsmmCtlrConfigImpl 
	extends XdWsmmCentralConfigImpl implements GRMConfig {

	public XdWsmmCtlrConfigImpl(WsmmAdapter adapter) {
		super(adapter);
	}
	
	/**
	 * These field defaults match the defaults passed to getProperty in load, so an object that is
	 * never loaded reports the same values.
	 */
	private String queueType = "CQN";
	private String utilityType = "RELATIVE";
	private String optimizerCriterion = "EQUALIZE";
	private float utilityParameterAlpha = 1.0F;
	private float utilityParameterBeta = 1.0F;
	private float virtualToPhysicalRatio = 1.0F;
	private int liveAllocOffset = 25;
	private float weightScale = 1.0F;
	private String weightModel = "MISSEDTARGET";
	private boolean isConvex = true;
	private boolean neededSpeedFromMHat = true;

	public void load (Properties props, ConfigTracker tracker) throws Exception {
		// Runs the central and base loads first; the keys below can rely on those being set.
		super.load (props, tracker);
		
		queueType = props.getProperty("QueueType", "CQN");
		utilityType = props.getProperty("UtilityType", "RELATIVE");
		optimizerCriterion = props.getProperty("OptimizerCriterion", "EQUALIZE");
		// Float.parseFloat and Integer.parseInt throw on malformed text. WsmmConfigFactory.load
		// catches and logs this, leaving the later fields at their defaults.
		utilityParameterAlpha = Float.parseFloat(props.getProperty("UtilityParameterAlpha", "1"));
		utilityParameterBeta = Float.parseFloat(props.getProperty("UtilityParameterBeta", "1"));
		virtualToPhysicalRatio = Float.parseFloat(props.getProperty("VirtualToPhysicalRatio", "1"));
		liveAllocOffset = Integer.parseInt(props.getProperty("LiveAllocOffset", "25"));
		weightScale = Float.parseFloat(props.getProperty("WeightScale", "1"));
		weightModel = props.getProperty("WeightModel", "MISSEDTARGET");
		
		// Convex by default only for max-min style criteria with relative utility.
		// Example: OptimizerCriterion=max with UtilityType=Relative gives true, since the
		// comparisons ignore case. OptimizerCriterion=EQUALIZE with UtilityType=ABSOLUTE gives
		// false.
		boolean defaultIsConvex = 
			(optimizerCriterion.equalsIgnoreCase("MAXMIN")
					|| optimizerCriterion.equalsIgnoreCase("EQUALIZE")
					|| optimizerCriterion.equalsIgnoreCase("MAX")
					|| optimizerCriterion.equalsIgnoreCase("MAXIMIZE"))
			&& utilityType.equalsIgnoreCase("RELATIVE");
		// An explicit isConvex property overrides the derived default. Any value other than
		// "true", in any case, gives false. For example, isConvex=yes turns convexity off even
		// with EQUALIZE and RELATIVE.
		isConvex = props.getProperty("isConvex", defaultIsConvex ? "true" : "false").equalsIgnoreCase("true");
		neededSpeedFromMHat = props.getProperty("NeededSpeedFromMHat", "true").equalsIgnoreCase("true");
	}
	
	
	/**
	 * Brief mode adds nothing beyond the central listing. Full mode adds every controller field
	 * except the values taken from tct.
	 */
	public void list(StringWriter sb, boolean brief) {
		super.list(sb, brief);
		if(!brief) {
			sb.write(" QueueType=" + queueType);
			sb.write(" UtilityType=" + utilityType);
			sb.write(" OptimizerCriterion=" + optimizerCriterion);
			sb.write(" UtilityParameterAlpha=" + utilityParameterAlpha);
			sb.write(" UtilityParameterBeta=" + utilityParameterBeta);
			sb.write(" VirtualToPhysicalRatio=" + virtualToPhysicalRatio);
			sb.write(" LiveAllocOffset=" + liveAllocOffset);
			sb.write(" WeightScale=" + weightScale);
			sb.write(" WeightModel=" + weightModel);
			sb.write(" isConvex=" + isConvex);
			sb.write(" neededSpeedFromMHat=" + neededSpeedFromMHat);
		}
	}
	
	public String getQueueType() {
		return queueType;
	}

	public String getUtilityType() {
		return utilityType;
	}

	public String getOptimizerCriterion() {
		return optimizerCriterion;
	}

	/**
	 * The window size and the control cycle both come from tct rather than the properties.
	 */
	public int getWindowSizeInPeriods() {
		return tct.getArfmSmoothingWindow();
	}

	public int getControlCycle() {
		return tct.getArfmCtlCycleMinLength();
	}
	
	public float getUtilityParameterAlpha() {
		return utilityParameterAlpha;
	}

	public float getUtilityParameterBeta() {
		return utilityParameterBeta;
	}

	public float getVirtualToPhysicalRatio() {
		return virtualToPhysicalRatio;
	}

	public int getLiveAllocOffset() {
		return liveAllocOffset;
	}

	public float getWeightScale() {
		return weightScale;
	}

	public String getWeightModel() {
		return weightModel;
	}

	public boolean getIsConvex() {
		return isConvex;
	}
	public boolean getIsMagicN() {
		return tct.getMagicNMode();
	}
	public int getMagicNOverride() {
		return tct.getMagicN();
	}
	public float getCputilThresh() {
		// Turns tct's percentage into a fraction. For example, a limit of 85 gives 0.85, and 150
		// gives 1.5.
		return tct.getCpuLimit() / 100F;
	}
	public boolean isNearlyManual() {
		// True only when tct's mode equals "Manual", ignoring case.
		return tct.getArfmMode().equalsIgnoreCase("Manual");
	}
	public boolean getNeededSpeedFromMHat() {
		return neededSpeedFromMHat;
	}
}
