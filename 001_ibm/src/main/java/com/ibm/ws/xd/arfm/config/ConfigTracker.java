/*
 * Read-only view of one set of flow-management and work-profiler settings, together with the
 * fallback value of each setting. The constants give the value a setting holds until configuration
 * supplies another; ConfigTrackerBase seeds its fields from them and its getters read those fields
 * back. The interface has no setters, so how values are loaded and changed is left to each
 * implementation. list writes the current values as text, which ConfigTrackerBase.fmt wraps in
 * braces.
 */
package com.ibm.ws.xd.arfm.config;

import java.io.StringWriter;

public interface ConfigTracker {

    public static final String arfmModeDefault = "Automatic";
    public static final int magicNDefault = -1;
    public static final boolean magicNModeDefault = false;
    /**
     * Periods here are in milliseconds, as ConfigTrackerBase.list shows by dividing stats and
     * cycle lengths by 1000 for seconds and profiler periods by 60000 for minutes: 5000 prints as
     * 5.0 sec and 600000 as 10.0 min.
     */
    public static final int arfmStatsPeriodDefault = 5000;
    public static final int arfmCtlCycleMinLengthDefault = 59000;
    public static final int arfmSmoothingWindowDefault = 12; // count
    public static final int maxArfmQueueLengthDefault = 1000;
    public static final int cpuLimitDefault = 90; // percent
    public static final int boostCPUThresholdDefault = 90;
    public static final int profilerPeriodDefault = 60000;
    public static final int profilerHalfLifeDefault = 600000;
    public static final int profilerAlphaSmoothingHalfLifeDefault = 600000;
    public static final boolean useODRsDefault = true;
    public static final boolean useProcessCPUDefault = false;
    public static final boolean useOverheadDefault = false;
    public static final double goodnessWeightFactorDefault = 20;
    public static final double goodnessWeightThresholdDefault = 20;
    public static final double rhoWeightFactorDefault = 8;
    public static final double rhoWeightThresholdDefault = 20;
    public static final float timeoutFactorDefault = -1;
    public static final float timeoutRelaxMinutesDefault = 5;
    public static final float stuckTensionDefault = 1;
    public static final float insignificantLambdaFractionDefault = 0.00001f;
    public static final float profilerResetHalfLivesDefault = 6.0f;
    public static final float profilerMaxGoodnessDefault = 100.0f;
    public static final float profilerGoodnessBlend0Default = 0.0f;
    public static final float profilerGoodnessBlend1Default = 1.0f;
    /**
     * Counted in seconds, unlike the millisecond periods above; getProfilerServerRunningDelay
     * converts it, so the default of 30 comes back as 30000.
     */
    public static final int profilerServerRunningDelayDefault = 30;
    public static final float profilerDefaultWorkfactorDefault = 1.0f;
    public static final float profilerDefaultGoodnessDefault = 1.0f;
    public static final float profilerHiLowFactorDefault = 0.8f;
    public static final int profilerHiLowFactor2Default = 1;

    public abstract String getArfmMode();

    public abstract int getMagicN();

    public abstract boolean getMagicNMode();

    public abstract int getArfmStatsPeriod();

    public abstract int getArfmCtlCycleMinLength();

    public abstract int getArfmSmoothingWindow();

    public abstract int getMaxArfmQueueLength();

    public abstract int getCpuLimit();

    public abstract int getBoostCPUThreshold();

    public abstract int getProfilerPeriod();

    public abstract int getProfilerHalfLife();

    public abstract int getProfilerAlphaSmoothingHalfLife();

    public abstract boolean getUseODRs();

    public abstract boolean getUseProcessCPU();

    public abstract boolean getUseOverhead();

    /**
     * Appends settings to the writer as name=value text; ConfigTrackerBase.fmt puts braces around
     * this output.
     */
    public abstract void list(StringWriter writer, boolean brief);
    
    public abstract double getGoodnessWeightThreshold();
    
    public abstract double getGoodnessWeightFactor();
    
    public abstract double getRhoWeightThreshold();
    
    public abstract double getRhoWeightFactor();
    
    public abstract double getInsignificantLambdaFraction();
    
    public abstract double getProfilerResetHalfLives();
    
    public abstract double getProfilerMaxGoodness();
    
    /**
     * ConfigTrackerBase starts this value at goodnessWeightThresholdDefault, the same default that
     * getGoodnessWeightThreshold starts from.
     */
    public abstract double getProfilerGoodnessThreshold();

    public abstract double getProfilerGoodnessBlend0();

    public abstract double getProfilerGoodnessBlend1();

    /**
     * Returns milliseconds, not the seconds that the stored setting and its default use.
     */
    public abstract long getProfilerServerRunningDelay();

    public abstract double getProfilerDefaultWorkfactor();

    public abstract double getProfilerDefaultGoodness();

    public abstract double getProfilerHiLowFactor();

    public abstract int getProfilerHiLowFactor2();
    
    public abstract float getTimeoutFactor();

    public abstract float getTimeoutRelaxMinutes();

    public abstract float getStuckTension();

}
