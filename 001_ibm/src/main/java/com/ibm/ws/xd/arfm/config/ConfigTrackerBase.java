/*
 * Holds one tracker's settings in mutable protected fields, each starting at the matching
 * ConfigTracker default, and returns them through the interface getters. The cell and nodegroup
 * names are fixed at construction. Nothing in this class assigns the settings after field
 * initialization, so any update has to come from a subclass, which can reach the protected fields.
 * The getters for the mode, counts, periods, limits and boolean flags are synchronized on the
 * instance, while the double and float getters read their fields without the lock. list renders
 * all values as text and fmt wraps that text in braces.
 */
package com.ibm.ws.xd.arfm.config;

import java.io.StringWriter;

/**
 * Declared abstract although every interface method is implemented here, so instances can only be
 * subclasses.
 */
public abstract class ConfigTrackerBase implements ConfigTracker {

    /**
     * Together with ngName, identifies which cell and nodegroup these settings belong to; no
     * method in this class reads either name.
     */
    protected final String cellName; // never changes for a given configtracker
    protected final String ngName; // never changes for a given configtracker
    /**
     * Each setting field starts at its ConfigTracker default and stays there until a subclass
     * writes it; units follow the defaults, so periods are milliseconds.
     */
    protected String arfmMode = ConfigTracker.arfmModeDefault;
    protected int magicN = ConfigTracker.magicNDefault;
    protected boolean magicNMode = ConfigTracker.magicNModeDefault;
    protected int arfmStatsPeriod = ConfigTracker.arfmStatsPeriodDefault;
    protected int arfmCtlCycleMinLength = ConfigTracker.arfmCtlCycleMinLengthDefault;
    protected int arfmSmoothingWindow = ConfigTracker.arfmSmoothingWindowDefault;
    protected int maxArfmQueueLength = ConfigTracker.maxArfmQueueLengthDefault;
    protected int cpuLimit = ConfigTracker.cpuLimitDefault;
    protected int boostCPUThreshold = ConfigTracker.boostCPUThresholdDefault;
    protected int profilerPeriod = ConfigTracker.profilerPeriodDefault;
    protected int profilerHalfLife = ConfigTracker.profilerHalfLifeDefault;
    protected int profilerAlphaSmoothingHalfLife = ConfigTracker.profilerAlphaSmoothingHalfLifeDefault;
    protected boolean useODRs = ConfigTracker.useODRsDefault;
    protected boolean useProcessCPU = ConfigTracker.useProcessCPUDefault;
    protected boolean useOverhead = ConfigTracker.useOverheadDefault;
    protected double goodnessWeightFactor = ConfigTracker.goodnessWeightFactorDefault;
    protected double goodnessWeightThreshold = ConfigTracker.goodnessWeightThresholdDefault;
    /**
     * Starts from the goodness weight threshold default, so the two thresholds hold the same value
     * until one of them is changed.
     */
    protected double profilerGoodnessThreshold = ConfigTracker.goodnessWeightThresholdDefault;
    protected double rhoWeightFactor = ConfigTracker.rhoWeightFactorDefault;
    protected double rhoWeightThreshold = ConfigTracker.rhoWeightThresholdDefault;
    protected double insignificantLambdaFraction = ConfigTracker.insignificantLambdaFractionDefault;
    protected double profilerResetHalfLives = ConfigTracker.profilerResetHalfLivesDefault;
    protected double profilerMaxGoodness = ConfigTracker.profilerMaxGoodnessDefault;
    protected double profilerGoodnessBlend0 = ConfigTracker.profilerGoodnessBlend0Default;
    protected double profilerGoodnessBlend1 = ConfigTracker.profilerGoodnessBlend1Default;
    protected int profilerServerRunningDelay = ConfigTracker.profilerServerRunningDelayDefault; // seconds
    protected double profilerDefaultWorkfactor = ConfigTracker.profilerDefaultWorkfactorDefault;
    protected double profilerDefaultGoodness = ConfigTracker.profilerDefaultGoodnessDefault;
    protected double profilerHiLowFactor = ConfigTracker.profilerHiLowFactorDefault;
    protected int profilerHiLowFactor2 = ConfigTracker.profilerHiLowFactor2Default;
    /**
     * These three settings are floats, so their getters return float while the other non-integer
     * settings are doubles.
     */
    protected float timeoutFactor = ConfigTracker.timeoutFactorDefault;
    protected float timeoutRelaxMinutes = ConfigTracker.timeoutRelaxMinutesDefault;
    protected float stuckTension = ConfigTracker.stuckTensionDefault;
    
    /**
     * Only the names are set here; every setting keeps its field-initializer default until
     * changed.
     */
    protected ConfigTrackerBase(String cellName, String ngName) {
        this.cellName = cellName;
        this.ngName = ngName;
    }

    /**
     * The getters from here through getUseOverhead hold the instance lock, so a reader sees any
     * value written under that same lock.
     */
    @Override
    public synchronized String getArfmMode() {
        return arfmMode;
    }

    @Override
    public synchronized int getMagicN() {
        return magicN;
    }

    @Override
    public synchronized boolean getMagicNMode() {
        return magicNMode;
    }

    @Override
    public synchronized int getArfmStatsPeriod() {
        return arfmStatsPeriod;
    }

    @Override
    public synchronized int getArfmCtlCycleMinLength() {
        return arfmCtlCycleMinLength;
    }

    @Override
    public synchronized int getArfmSmoothingWindow() {
        return arfmSmoothingWindow;
    }

    @Override
    public synchronized int getMaxArfmQueueLength() {
        return maxArfmQueueLength;
    }

    @Override
    public synchronized int getCpuLimit() {
        return cpuLimit;
    }

    @Override
    public synchronized int getBoostCPUThreshold() {
        return boostCPUThreshold;
    }

    @Override
    public synchronized int getProfilerPeriod() {
        return profilerPeriod;
    }

    @Override
    public synchronized int getProfilerHalfLife() {
        return profilerHalfLife;
    }

    @Override
    public synchronized int getProfilerAlphaSmoothingHalfLife() {
        return profilerAlphaSmoothingHalfLife;
    }

    @Override
    public synchronized boolean getUseODRs() {
        return useODRs;
    }

    @Override
    public synchronized boolean getUseProcessCPU() {
        return useProcessCPU;
    }

    @Override
    public synchronized boolean getUseOverhead() {
        return useOverhead;
    }

    /**
     * From here on the getters are not synchronized and return the field as stored, apart from the
     * seconds-to-milliseconds conversion in getProfilerServerRunningDelay.
     */
    @Override
    public double getGoodnessWeightFactor() {
        return goodnessWeightFactor;
    }

    @Override
    public double getGoodnessWeightThreshold() {
        return goodnessWeightThreshold;
    }

    @Override
    public double getProfilerGoodnessThreshold() {
        return profilerGoodnessThreshold;
    }

    @Override
    public double getRhoWeightFactor() {
        return rhoWeightFactor;
    }

    @Override
    public double getRhoWeightThreshold() {
        return rhoWeightThreshold;
    }

    @Override
    public double getInsignificantLambdaFraction() {
        return insignificantLambdaFraction;
    }

    @Override
    public double getProfilerResetHalfLives() {
        return profilerResetHalfLives;
    }

    @Override
    public double getProfilerMaxGoodness() {
        return profilerMaxGoodness;
    }

    @Override
    public double getProfilerGoodnessBlend0() {
        return profilerGoodnessBlend0;
    }

    @Override
    public double getProfilerGoodnessBlend1() {
        return profilerGoodnessBlend1;
    }

    /**
     * Multiplying by 1000L makes the product a long, so the default 30 seconds becomes 30000 ms
     * and large second counts cannot overflow int arithmetic.
     */
    @Override
    public long getProfilerServerRunningDelay() {
        return profilerServerRunningDelay * 1000L;
    }

    @Override
    public double getProfilerDefaultWorkfactor() {
        return profilerDefaultWorkfactor;
    }

    @Override
    public double getProfilerDefaultGoodness() {
        return profilerDefaultGoodness;
    }

    @Override
    public double getProfilerHiLowFactor() {
        return profilerHiLowFactor;
    }

    @Override
    public int getProfilerHiLowFactor2() {
        return profilerHiLowFactor2;
    }

    @Override
    public float getTimeoutFactor() {
        return timeoutFactor;
    }

    @Override
    public float getTimeoutRelaxMinutes() {
        return timeoutRelaxMinutes;
    }

    @Override
    public float getStuckTension() {
        return stuckTension;
    }

    /**
     * The brief flag is not consulted here. Every value is written after a leading space, and
     * periods are converted for display: 59000 ms shows as "59.0 sec" and 60000 ms as "1.0 min".
     */
    @Override
    public void list(StringWriter writer, boolean brief) {
        // Printed names differ from field names in places, such as aggregationPeriod for
        // arfmStatsPeriod and goodnessThreshold for profilerGoodnessThreshold.
        writer.write(" ARFM.Mode=" + arfmMode);
        writer.write(" ARFM.MagicN=" + magicN);
        writer.write(" ARFM.MagicNMode=" + magicNMode);
        // The cast to double avoids integer division: int arithmetic would turn 5500/1000 into 5,
        // whereas this prints 5.5.
        writer.write(" aggregationPeriod=" + ((double) arfmStatsPeriod) / 1000 + " sec");
        writer.write(" ctlCycleMinLength=" + ((double) arfmCtlCycleMinLength) / 1000 + " sec");
        writer.write(" smoothingWindow=" + arfmSmoothingWindow);
        writer.write(" maxQueueLen=" + maxArfmQueueLength);
        // A % sign follows both CPU values, matching the percent unit of their defaults.
        writer.write(" cpuLimit=" + cpuLimit + "%");
        writer.write(" ARFM.BoostCPUThreshold=" + boostCPUThreshold + "%");
        // A profilerPeriod of 90000 ms would print as 1.5 min; the default 600000 ms half-life
        // prints as 10.0 min.
        writer.write(" WorkProfiler.Period=" + ((double) profilerPeriod) / 60000 + " min");
        writer.write(" WorkProfiler.HalfLife=" + ((double) profilerHalfLife) / 60000 + " min");
        writer.write(" WorkProfiler.AlphaSmoothingHalfLife=" + ((double) profilerAlphaSmoothingHalfLife) / 60000 + " min");
        writer.write(" UseODRs=" + useODRs);
        writer.write(" WorkProfiler.UseProcessCPU=" + useProcessCPU);
        writer.write(" WorkProfiler.UseOverhead=" + useOverhead);
        writer.write(" goodnessWeightThreshold="+goodnessWeightThreshold);
        writer.write(" goodnessWeightFactor="+goodnessWeightFactor);
        writer.write(" rhoWeightThreshold="+rhoWeightThreshold);
        writer.write(" rhoWeightFactor="+rhoWeightFactor);
        writer.write(" goodnessThreshold="+profilerGoodnessThreshold);
        writer.write(" insignificantLambda="+insignificantLambdaFraction);
        writer.write(" resetHalfLives="+profilerResetHalfLives);
        writer.write(" maxGoodness="+profilerMaxGoodness);
        writer.write(" goodnessBlend0="+profilerGoodnessBlend0);
        writer.write(" goodnessBlend1="+profilerGoodnessBlend1);
        // Printed in raw seconds with no unit, unlike getProfilerServerRunningDelay, which returns
        // milliseconds.
        writer.write(" serverRunningDelay="+profilerServerRunningDelay);
        writer.write(" profilerDefaultWorkfactor="+profilerDefaultWorkfactor);
        writer.write(" profilerDefaultGoodness="+profilerDefaultGoodness);
        writer.write(" profilerHiLowFactor="+profilerHiLowFactor);
        writer.write(" profilerHiLowFactor2="+profilerHiLowFactor2);
        writer.write(" timeoutFactor=" + timeoutFactor);
        writer.write(" timeoutRelaxMinutes=" + timeoutRelaxMinutes);
        writer.write(" stuckTension=" + stuckTension);
    }

    /**
     * Wraps list output in braces; because list starts each pair with a space, the result begins
     * "{ ARFM.Mode=" and ends with the stuckTension value followed by "}".
     */
    public String fmt(boolean brief) {
        StringWriter writer = new StringWriter();
        writer.write("{");
        list(writer, brief);
        writer.write("}");
        return writer.toString();
    }
}
