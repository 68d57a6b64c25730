package com.ibm.wsmm.grm.optimizer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.ibm.wsmm.grm.GrmTestConfig;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.model.MMK_Model;

/**
 * Two M/M/m classes with a 250 ms goal, service 200 ms: A at a = 2, B at a = 1; 6 seats, one
 * each to start. Service levels by seats: A -1, -1, -0.54, 0.65, 0.92; B -1, -0.28, 0.82, 0.97.
 */
class OptimizerCriteriaTest {

    static ClassModel[] flows() {
        ClassModel[] c = new ClassModel[2];
        float[] lambda = { 0.01f, 0.005f };
        for (int i = 0; i < 2; i++) {
            c[i] = new MMK_Model(GrmTestConfig.of(), "gw", "c" + i, null) {
                { threshold = 250; }
            };
            c[i].setLambda(lambda[i]);
            c[i].setMu(0.005f);
            c[i].setServiceRate(0.005f);
        }
        return c;
    }

    static int[] solve(String criterion) throws OptimizerException {
        Optimizer opt = new Optimizer();
        opt.setOptimizerCriterion(criterion);
        return opt.getOptimalAllocation(6, 2, flows());
    }

    @Test
    void eachCriterionAllocatesTheSeatsItsOwnWay() throws OptimizerException {
        // Largest gain first: A's second seat gains nothing, so B takes them all.
        assertArrayEquals(new int[] { 1, 5 }, solve("MAXIMIZE"));
        // Lowest service level first (ties to A), and lowest next level first.
        assertArrayEquals(new int[] { 4, 2 }, solve("EQUALIZE"));
        assertArrayEquals(new int[] { 4, 2 }, solve("MINMAX"));
    }

    @Test
    void unusedSeatsAndBadInputAreReported() {
        ClassModel[] c = flows();
        c[0].setMaxM(2);
        c[1].setMaxM(2);
        Optimizer opt = new Optimizer();
        OptimizerExceptionExcessServers e = assertThrows(OptimizerExceptionExcessServers.class,
            () -> opt.getOptimalAllocation(6, 2, c));
        assertArrayEquals(new int[] { 2, 2 }, e.getAllocation());
        assertArrayEquals(new int[] { 2, 2 }, opt.getOptimalAlloc());
        // without the bound, the same seats go out in full
        assertArrayEquals(new int[] { 1, 5 }, opt.getUnboundedOptimalAlloc());
        assertThrows(OptimizerExceptionBadParameters.class, () -> opt.getOptimalAllocation(6, 3, c));
        c[1].setMu(-1);
        assertThrows(OptimizerExceptionBadParameters.class, () -> opt.getOptimalAllocation(6, 2, c));
    }
}
