package com.ibm.ws.xd.arfm.placement;

/**
 * Predicts each module's CPU demand, in node-speed units, from a demand signal, with a safety
 * margin counted in standard deviations of the signal.
 */
public class DemandPredictorWSMM {
    private final DemandPredictorWSMMSignal signal;
    private final float margin;

    public DemandPredictorWSMM(DemandPredictorWSMMSignal signal, float margin) {
        this.signal = signal;
        this.margin = margin;
    }

    public float[] predictDemand(String[] modules) {
        return signal.demand(modules, margin);
    }
}
