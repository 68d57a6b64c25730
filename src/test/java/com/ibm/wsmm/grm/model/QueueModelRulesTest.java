/*
 * Checks the queue models against values worked by hand for two arrivals per service time.
 * MMK_Model pools the seats as one M/M/m queue, MM1_Model splits arrivals evenly over m separate
 * M/M/1 queues, and both report a mean response time and, as getPercentile, the chance that a
 * sojourn exceeds rtTarget; unstable seat counts give Float.MAX_VALUE and a tail of 1. computeMHat
 * searches for the fewest seats that meet the threshold, reading it as a time limit or as a tail
 * bound, and returns Integer.MAX_VALUE when no count can. The last test shows GatewayData
 * switching a class between the percentile and response-time paths when a later QStats carries a
 * different goal type.
 */
package com.ibm.wsmm.grm.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.ibm.wsmm.common.AvgResponseTimeParams;
import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.PercentileResponseTimeParams;
import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.GrmTestConfig;
import com.ibm.wsmm.proxy.TrLoggerFactory;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.gradeStats;

/** lambda 0.01/ms and mu 0.005/ms (a = 2), times in ms; expected values worked by hand. */
class QueueModelRulesTest {

    /**
     * Sets mu and the service rate to the same value, and the rtTarget used as the tail limit, so
     * each model sees one consistent rate set.
     */
    static <M extends ClassModel> M rates(M m, float lambda, float mu, float rtTarget) {
        m.setLambda(lambda);
        m.setMu(mu);
        m.setServiceRate(mu);
        m.setRtTarget(rtTarget);
        return m;
    }

    @Test
    void mmkGivesErlangCResponseTimeAndSojournTail() {
        MMK_Model m = rates(new MMK_Model(GrmTestConfig.of(), "gw", "c", null), 0.01f, 0.005f, 500);
        // Erlang C at m = 3: P0 = 1/9, C = 4/9, wait = C / (3 × 0.005 − 0.01) = 88.889 ms, plus
        // the 200 ms service time.
        assertEquals(288.889f, m.getRT(3), 0.01f);
        assertEquals(0.01f, m.getPredictedLambda(), 1e-6f);
        // At m = 4: P0 = 0.130435, C = 0.173913, wait = C / 0.01 = 17.391 ms, giving 217.391 ms.
        assertEquals(217.391f, m.getRT(4), 0.01f);
        // m - a - 1 = 0 takes the limit form e^{-mu t}(1 + C mu t)
        assertEquals(0.173290f, m.getPercentile(3), 1e-5f);
        // For m − a − 1 = 1 the general tail e^{−2.5}(1 + C (1 − e^{−2.5})) = 0.082085 × 1.159637.
        assertEquals(0.095189f, m.getPercentile(4), 1e-5f);
        // m = 2 equals a = 2, so the queue is unstable; predicted lambda still stays 0.01, while
        // getRT(0) drops it to 0.
        assertEquals(Float.MAX_VALUE, m.getRT(2));
        assertEquals(0.01f, m.getPredictedLambda(), 1e-6f);
        assertEquals(1f, m.getPercentile(2));
        assertEquals(Float.MAX_VALUE, m.getRT(0));
        assertEquals(0f, m.getPredictedLambda());
    }

    @Test
    void mm1SplitsArrivalsOverSeparateQueues() {
        MM1_Model m = rates(new MM1_Model(GrmTestConfig.of("getQueueType", "MM1"), "gw", "c", null), 0.01f, 0.005f, 500);
        // Each of 4 queues gets 0.0025/ms, so RT = 1 / (0.005 − 0.0025) = 400 ms and the tail is
        // e^{−0.0025 × 500} = 0.286505.
        assertEquals(400f, m.getRT(4), 0.01f);
        assertEquals(0.286505f, m.getPercentile(4), 1e-5f);
        assertEquals(0.01f, m.getPredictedLambda(), 1e-6f);
        // With m = 2 each queue gets 0.005/ms, equal to mu, so the time is unbounded.
        assertEquals(Float.MAX_VALUE, m.getRT(2));
        assertEquals(0.01f, m.getPredictedLambda(), 1e-6f);
        assertEquals(1f, m.getPercentile(1));
        // After getPercentile(1) the predicted lambda reads 0.005 rather than 0.01.
        assertEquals(0.005f, m.getPredictedLambda(), 1e-6f);
    }

    @Test
    void neededSeatsMeetTheThresholdOrAreUnbounded() {
        MMK_Model k = rates(new MMK_Model(GrmTestConfig.of(), "gw", "c", null), 0.01f, 0.005f, 500);
        MM1_Model one = rates(new MM1_Model(GrmTestConfig.of(), "gw", "c", null), 0.01f, 0.005f, 500);
        k.threshold = 250;
        one.threshold = 350;
        assertEquals(4, k.computeMHat());   // 288.9 ms at 3, 217.4 at 4
        assertEquals(5, one.computeMHat()); // 400 ms at 4, 333.3 at 5
        k.threshold = one.threshold = 150; // below one service time
        assertEquals(Integer.MAX_VALUE, k.computeMHat());
        assertEquals(Integer.MAX_VALUE, one.computeMHat());
        // Switches both models to a tail goal, where threshold is the largest allowed share of
        // sojourns over the 500 ms target.
        k.isRespTimeGoal = one.isRespTimeGoal = false;
        k.threshold = one.threshold = 0.1f;
        assertEquals(4, k.computeMHat());   // tail 0.0952 at 4, 0.1733 at 3
        assertEquals(26, one.computeMHat()); // e^{-(0.005-0.01/m)500}: 0.1003 at 25, 0.0995 at 26
        // No arrivals need no seats.
        k.setLambda(0);
        assertEquals(0, k.computeMHat());
    }

    /**
     * A one-class QStats for period 10000 with empty gradeStats, enough for GatewayData to read
     * the goal type.
     */
    static QStats goal(ClassParams params) {
        QStats q = new QStats();
        q.period = 10000;
        q.grades = new String[] { "c" };
        q.params = new Vector(Arrays.asList(params));
        q.Q = new gradeStats[] { new gradeStats() };
        return q;
    }

    @Test
    void aClassRetrainedWithAResponseTimeGoalLeavesThePercentilePath() {
        GatewayData gw = new GatewayData(GrmTestConfig.of(), goal(new PercentileResponseTimeParams(500, 90, 1, 100)), new TrLoggerFactory());
        gw.addQStats(goal(new PercentileResponseTimeParams(500, 90, 1, 100)));
        // After two percentile-goal QStats the class is on the percentile path; one
        // average-response-time QStats switches it.
        assertFalse(gw.classModels[0].isRespTimeGoal());
        gw.addQStats(goal(new AvgResponseTimeParams(500, 1, 100)));
        assertTrue(gw.classModels[0].isRespTimeGoal());
    }
}
