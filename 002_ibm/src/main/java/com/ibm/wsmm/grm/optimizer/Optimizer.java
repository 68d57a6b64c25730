package com.ibm.wsmm.grm.optimizer;

import com.ibm.wsmm.grm.model.CQN_Model;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.model.ClosedModel;

/**
 * Seat-mode optimizer: the greedy allocation of OptimizerCapacity where every unit is one seat
 * and there is no placement. Each class first gets its minM seats; then each further seat goes to
 * the class with the smallest deltaF (ties to the lower index) until the seats run out or every
 * class has dropped out; seats left over are spread one at a time over the classes still below
 * their bound. Results of the last call stay in the models (setMStar, setUMStar) and the getters.
 */
public class Optimizer {
    final int O_MAX = 0, O_MINMAX = 1, O_MAXMIN = 2;

    private int optimizerCriterion = O_MAX;

    private boolean isConvex = true;

    private ClassModel[] C;

    private int totalSeats;

    private int[] optimalAlloc;

    private int[] unboundedOptimalAlloc;

    /**
     * Throws OptimizerExceptionExcessServers, carrying the allocation, when fewer than P seats
     * could be given out.
     */
    public int[] getOptimalAllocation(final int P, final int K, final ClassModel[] C)
            throws OptimizerException {
        this.C = C;
        if (K != C.length) {
            throw new OptimizerExceptionBadParameters(
                    "Mismatch between number of classes and length of C");
        }
        for (int i = 0; i < K; i++) {
            if (C[i].whyInvalid() != null) {
                throw new OptimizerExceptionBadParameters(
                        "Invalid ClassModel data (example: " + C[i].whyInvalid() + " in "
                                + C[i].toString() + ")");
            }
        }
        totalSeats = P;
        final int[] allocation = solve(true);
        for (int i = 0; i < K; i++) {
            C[i].setMStar(allocation[i]);
        }
        optimalAlloc = allocation;
        int used = 0;
        for (int i = 0; i < K; i++) {
            used += allocation[i];
        }
        if (used < P) {
            throw new OptimizerExceptionExcessServers("Unused seats = " + (P - used), allocation);
        }
        return allocation;
    }

    private int[] solve(final boolean boundByMaxM) {
        final int K = C.length;
        final int[] out = new int[K];
        int seatsLeft = totalSeats;
        for (int i = 0; i < K; i++) {
            while (out[i] < C[i].getMinM() && seatsLeft > 0) {
                out[i]++;
                seatsLeft--;
            }
        }
        final float tolerance = 0.001f;
        final float[] dO = new float[K];
        final boolean[] active = new boolean[K];
        for (int i = 0; i < K; i++) {
            dO[i] = deltaF(C[i], out[i]);
            active[i] = true;
        }
        while (seatsLeft > 0) {
            int minIJ = -1;
            for (int i = 0; i < K; i++) {
                if (active[i] && below(i, out, boundByMaxM)
                        && (minIJ == -1 || dO[i] < dO[minIJ])) {
                    minIJ = i;
                }
            }
            if (minIJ == -1) {
                break;
            }
            out[minIJ]++;
            seatsLeft--;
            final float newDensity = deltaF(C[minIJ], out[minIJ]);
            final float increment = dO[minIJ] != 0
                    ? Math.abs((newDensity - dO[minIJ]) / dO[minIJ])
                    : Math.abs(newDensity);
            if ((increment <= tolerance && increment > 0)
                    || (C[minIJ].getClass() == CQN_Model.class
                        && out[minIJ] >= ((ClosedModel) C[minIJ]).getPopulation())) {
                active[minIJ] = false;
            }
            dO[minIJ] = newDensity;
        }
        // Spread the excess equally.
        boolean gave = true;
        while (seatsLeft > 0 && gave) {
            gave = false;
            for (int i = 0; i < K && seatsLeft > 0; i++) {
                if (below(i, out, boundByMaxM)) {
                    out[i]++;
                    seatsLeft--;
                    gave = true;
                }
            }
        }
        return out;
    }

    private boolean below(final int i, final int[] out, final boolean boundByMaxM) {
        return !boundByMaxM || out[i] < C[i].getMaxM();
    }

    /** As in OptimizerCapacity, with a unit capacity of one seat. */
    private float deltaF(final ClassModel cm, final int x) {
        switch (optimizerCriterion) {
        case O_MINMAX:
            return -cm.fNoMin(x + 1);
        case O_MAXMIN:
            final float prevF = cm.fNoMin(x);
            cm.fNoMin(x + 1);
            return -prevF;
        case O_MAX:
        default:
            final float prevDl = cm.fNoMin(x);
            return cm.fNoMin(x + 1) - prevDl;
        }
    }

    public int[] getOptimalAlloc() {
        return optimalAlloc;
    }

    /**
     * Needs a prior getOptimalAllocation. Convex: solved again without the maxM bound. Otherwise
     * the bounded allocation stands for it.
     */
    public int[] getUnboundedOptimalAlloc() {
        if (C == null) {
            return new int[0];
        }
        unboundedOptimalAlloc = isConvex || optimalAlloc == null ? solve(false) : optimalAlloc.clone();
        for (int i = 0; i < C.length; i++) {
            C[i].setUMStar(unboundedOptimalAlloc[i]);
        }
        return unboundedOptimalAlloc;
    }

    public String getOptimizerCriterion() {
        switch (optimizerCriterion) {
        case O_MINMAX:
            return "MINMAX";
        case O_MAXMIN:
            return "MAXMIN";
        default:
            return "MAX";
        }
    }

    /** Same names as OptimizerCapacity: MAX/MAXIMIZE, MAXMIN/EQUALIZE, MINMAX; else MAX. */
    public void setOptimizerCriterion(final String criterion) {
        if (criterion.equalsIgnoreCase("MAXMIN") || criterion.equalsIgnoreCase("EQUALIZE")) {
            optimizerCriterion = O_MAXMIN;
        } else if (criterion.equalsIgnoreCase("MINMAX")) {
            optimizerCriterion = O_MINMAX;
        } else {
            optimizerCriterion = O_MAX;
        }
    }

    public void setIsConvex(final boolean isConvex) {
        this.isConvex = isConvex;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer("Optimizer Report: seats=" + totalSeats
                + ", criterion=" + getOptimizerCriterion() + ", isConvex=" + isConvex + ", alloc=[");
        for (int i = 0; optimalAlloc != null && i < optimalAlloc.length; i++) {
            sb.append(' ').append(optimalAlloc[i]);
        }
        return sb.append(" ]").toString();
    }
}
