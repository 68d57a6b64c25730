/*
 * Feeds one gateway's kappa and two concurrency samples into a DemandPredictorWSMMSignal with
 * smoothing 0.2, then checks the demand DemandPredictorWSMM predicts per module and which QStats
 * may replace the kappa.
 */
package com.ibm.ws.xd.arfm.placement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.proxy.TrLoggerFactory;
import com.ibm.wsmm.rqm.QStats;

class DemandPredictorSignalTest {

    static QStats qs(long begin, long end) {
        QStats q = new QStats();
        q.beginTime = begin;
        q.endTime = end;
        return q;
    }

    static EvaldStats kappa(float k) {
        return new EvaldStats("gw", 0, new String[0], null, null, null, null, new String[] { "mod" }, new float[] { k });
    }

    @Test
    void demandIsSmoothedSeatsTimesKappaPlusMarginDeviations() {
        DemandPredictorWSMMSignal s = new DemandPredictorWSMMSignal("ng", "cell", 0.2f, new TrLoggerFactory());
        String[] mod = { "mod", "other" };
        s.takeStats("gw", qs(0, 1000), kappa(50));
        s.takeConcReqs("gw", new String[] { "mod" }, new float[] { 10 }, null);
        s.takeConcReqs("gw", new String[] { "mod" }, new float[] { 20 }, null);
        // mean 10 + 0.2 * 10 = 12; variance 0.8 * 0.2 * 100 = 16
        assertEquals(600f, new DemandPredictorWSMM(s, 0f).predictDemand(mod)[0], 1e-3f);
        // A margin of 2 adds two standard deviations: (12 + 2 × 4) × 50 = 1000.
        assertEquals(1000f, new DemandPredictorWSMM(s, 2f).predictDemand(mod)[0], 1e-3f);
        // "other" has no samples, so its demand is 0.
        assertEquals(0f, new DemandPredictorWSMM(s, 2f).predictDemand(mod)[1]);
        // an older QStats, and one not starting where the last ended, leave the kappa alone
        s.takeStats("gw", qs(0, 500), kappa(70));
        s.takeStats("gw", qs(1500, 2000), kappa(70));
        assertEquals(600f, new DemandPredictorWSMM(s, 0f).predictDemand(mod)[0], 1e-3f);
        s.takeStats("gw", qs(2000, 3000), kappa(70));
        // This interval starts at 2000, where the previous QStats ended, so kappa 70 is taken: 12
        // × 70 = 840.
        assertEquals(840f, new DemandPredictorWSMM(s, 0f).predictDemand(mod)[0], 1e-3f);
    }
}
