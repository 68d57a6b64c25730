/*
 * Checks the utility functions against every goal they score. Each of the nine kinds, all built on
 * one config with alpha 2, must be valid, must never rise as performance gets worse and must never
 * give NaN, for a response-time goal, a 5% tail goal and a 0 tail bound; a met response-time goal
 * must also score above a missed one. A last test checks that WeightMissedTarget gives a met goal
 * weight 1 and a missed goal more than 1, and more at factor 10 than at 90.
 */
package com.ibm.wsmm.grm.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.wsmm.grm.GrmTestConfig;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.grm.weights.WeightMissedTarget;
import com.ibm.wsmm.grm.weights.WeightModel;

class UtilityOrderingTest {
    /**
     * Alpha is 2 here instead of the default of 1 from GrmTestConfig.
     */
    static final GRMConfig CONF = GrmTestConfig.of("getUtilityParameterAlpha", 2f);
    static final UtilityType[] KINDS = { new UtilityRelative(CONF), new UtilityLinear(CONF), new UtilityTarget(CONF),
        new UtilityPerformance(CONF), new UtilityAchieving(CONF), new UtilityProfit(CONF), new UtilityInverseRelative(CONF),
        new UtilityLog(CONF), new UtilityPower(CONF) };

    @Test
    void aBetterMetricNeverScoresLowerAndNothingIsNaN() {
        // response-time goal 250 ms, best case 200 ms; then a 5% tail goal
        float[] rt = { 200, 240, 250, 260, 400, Float.MAX_VALUE };
        float[] tail = { 0, 0.02f, 0.05f, 0.5f, 1 };
        for (UtilityType u : KINDS) {
            assertEquals(null, u.whyInvalid(), u.getUtilityType());
            // Response-time goal of 250 ms, mu 0.005 and a best case of 200 ms, the mean service
            // time at that mu.
            check(u, rt, 250, 0.005f, 200, true);
            check(u, tail, 0.05f, 0.005f, 0, false);
            check(u, tail, 0, 0.005f, 0, false); // a 100% goal
            float met = u.utility(ClassModel.computeSPL(240, 0.005f, 0.01f, 250, true), 240, 0.005f, 250, 200);
            float missed = u.utility(ClassModel.computeSPL(400, 0.005f, 0.01f, 250, true), 400, 0.005f, 250, 200);
            assertTrue(met > missed || (u instanceof UtilityAchieving && met == 0 && missed < 0), u.getUtilityType());
        }
    }

    /**
     * prev starts at positive infinity, so the first value always passes and each later one must
     * not exceed the one before; the service level from computeSPL and the raw metric are both
     * handed to utility.
     */
    static void check(UtilityType u, float[] perf, float thr, float mu, float opt, boolean rtGoal) {
        float prev = Float.POSITIVE_INFINITY;
        for (float p : perf) {
            float v = u.utility(ClassModel.computeSPL(p, mu, 0.01f, thr, rtGoal), p, mu, thr, opt);
            assertFalse(Float.isNaN(v), u.getUtilityType() + " at " + p);
            assertTrue(v <= prev, u.getUtilityType() + " rises at " + p);
            prev = v;
        }
    }

    @Test
    void aMissedGoalWeighsMoreTheMoreImportantTheClass() {
        // Built on the first kind, UtilityRelative.
        WeightModel w = new WeightMissedTarget(KINDS[0]);
        w.setWeightFactor(10);
        float important = w.weightValue(-0.5f, 400, 250);
        // A met goal (service level 0.5, 240 ms against 250) weighs exactly 1.
        assertEquals(1f, w.weightValue(0.5f, 240, 250));
        w.setWeightFactor(90);
        // The same miss (service level −0.5, 400 ms against 250) weighs more at factor 10 than at
        // 90, and more than 1 at either.
        assertTrue(important > w.weightValue(-0.5f, 400, 250));
        assertTrue(w.weightValue(-0.5f, 400, 250) > 1);
    }
}
