package com.ibm.wsmm.grm.optimizer;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.grm.model.CQN_Model;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.model.ClosedModel;
import com.ibm.wsmm.log.Logger;

/**
 * Greedy allocator of whole units per class under a capacity P and a seat limit. solve first
 * grants each class up to its minM units. Increment then keeps adding a unit to the class with the
 * smallest deltaF value. allocateExcessCapacity may then spread the capacity that remains. Results
 * of the last call stay in fields and are read by the getters and toString.
 */
public class OptimizerCapacity {
    private final Logger logger;

    private final Logger detailLogger;

    // model parameters
    private int numClasses = 0; // K

    private float totalCapacity = 0; // P

    private float usedCapacity = 0; // c_star

    private int seatLimit; // staffLimit

    /**
     * Counts units granted across solve, Increment and allocateExcessCapacity; every phase stops
     * once this reaches seatLimit.
     */
    private int usedSeats; // seatsUsed

    private float unboundedUsedCapacity = 0;

    private int[] optimalAlloc; // OUT_star

    private int[] unboundedOptimalAlloc;

    private ClassModel[] C;

    private boolean mHatBounded = false; // whether m_hat is a constraint

    private boolean isConvex = true; // for now OM always does convexAlg;

    private boolean isPlacementConstrained = false; // no constraint for now

    private RequestPacker packer;

    /** whether the optimizer is to allocate excess capacity at the end */
    private boolean allocateExcessCapacity = true;

    /**
     * whether excess capacity may be allocated equally to all classes; if
     * false, ratio allocation will be used.
     */
    private boolean allocateExcessEqually = true;

    /**
     * optimal allocation before allocating excess capacity for W-SMM,
     * OptimizerCapacity only.
     */
    private int[] optimalAllocBeforeExcess;

    private float nextLambda[]; // from C

    private float previousLambda[]; // from C

    /**
     * Values for optimizerCriterion; they select the formula used in deltaF.
     */
    final int O_MAX = 0, O_MINMAX = 1, O_MAXMIN = 2;

    private int optimizerCriterion = O_MAX;

    public OptimizerCapacity(WsmmAdapter adapter) {
        super();
        this.logger = adapter.getLoggerFactory().register(
                getClass(), "WSMM",
                "com.ibm.wsmm.nls.Messages");
        this.detailLogger = adapter.getLoggerFactory().register(
                "detail." + getClass().getName(), "WSMM",
                "com.ibm.wsmm.nls.Messages");
    }

    /**
     * Computes the desired capacity of each class as its m_hat.
     * 
     * @param K
     * @param C
     * @return
     * @throws OptimizerExceptionBadParameters
     */
    public int[] getDesiredCapacity(final int K, final ClassModel[] C)
            throws OptimizerExceptionBadParameters {
        // 1. Check whether K and length of C match
        if (K != C.length) {
            throw new OptimizerExceptionBadParameters(
                    "Mismatch between K and length of C");
        }

        // 2. Ensure that all elements of C are valid.
        boolean allValid = true;
        String firstInvalidMessage = null;
        for (int i = 0; i <= K - 1; i++) {
            // Once one class is invalid allValid stays false, and the message is taken from the
            // first invalid class only.
            allValid &= (C[i].whyInvalid() == null);
            // the following is to set firstInvalidMessage once
            if (firstInvalidMessage == null && !allValid) {
                firstInvalidMessage = C[i].whyInvalid() + " in "
                        + C[i].toString();
            }
        }
        if (!allValid) {
            throw new OptimizerExceptionBadParameters(
                    "Invalid ClassModel data (example: " + firstInvalidMessage
                            + ")");
        }

        final int[] desiredCapacity = new int[K];

        for (int c = 0; c < K; c++) {
            desiredCapacity[c] = C[c].computeMHat();
        }
        return desiredCapacity;
    }

    /**
     * May throw an OptimizerExceptionInsufficientServers, which contains
     * allocations.
     */
    public int[] getOptimalAllocation(final float P, final int staffLimit,
            final int K, final ClassModel[] C) throws OptimizerException {
        // C is stored before validation, so even a call that throws replaces the models later used
        // by setStarValues, getUnboundedOptimalAlloc and toString.
        this.C = C;
        // Check whether K and length of C match
        if (K != C.length) {
            throw new OptimizerExceptionBadParameters(
                    "Mismatch between number of classes and length of C");
        }
        // 2. Ensure that all elements of C are valid.
        boolean allValid = true;
        String firstInvalidMessage = null;
        for (int i = 0; i <= K - 1; i++) {
            allValid &= (C[i].whyInvalid() == null);
            // the following is to set firstInvalidMessage once
            if (firstInvalidMessage == null && !allValid) {
                firstInvalidMessage = C[i].whyInvalid() + " in "
                        + C[i].toString();
            }
        }
        if (!allValid) {
            throw new OptimizerExceptionBadParameters(
                    "Invalid ClassModel data (example: " + firstInvalidMessage
                            + ")");
        }
        if (!isConvex && logger.isDebugEnabled()) {
            logger.debug("Optimizer was set to isConvex=false;"
                    + " Will attempt to find suboptimal solution\n");
        }
        final float[] omega = new float[K];
        this.totalCapacity = P;
        this.seatLimit = staffLimit;
        // Reset so seatLimit applies to this call alone; solve and its phases add to it.
        this.usedSeats = 0;

        this.setNumClasses(K);
        final int[] allocation = solve(C, omega, true); // find optimal with bounds

        // The models receive their m* before the capacity check below, so they are updated even
        // when the exception is thrown.
        setStarValues(allocation);

        optimalAlloc = allocation;
        // Used capacity is the sum of server fraction times unit capacity, e.g. fractions {0.5, 2}
        // with unit capacities {4, 1} give 2 + 2 = 4.
        this.usedCapacity = 0;
        for (int i = 0; i < K; i++) {
            this.usedCapacity += omega[i] * C[i].getUnitCapacity();
        }

        // request capacity is more than what's available:
        if (this.usedCapacity > P) {
            final OptimizerExceptionInsufficientServers e = new OptimizerExceptionInsufficientServers(
                    "Overused capacity = " + (usedCapacity - P));
            e.setAllocation(allocation);
            throw e;
        }

        return allocation;
    }

    /**
     * 
     * solve() takes two additional parameters - boundByMaxM that tells whether
     * to respect maxM from the model or not, and omega, which receives the
     * server fractions.
     * 
     * @param cm
     * @param omega
     * @return
     */
    private int[] solve(final ClassModel[] cm, final float[] omega,
            final boolean boundByMaxM) {
        // With no classes the result is empty and nothing else is touched.
        if (numClasses == 0)
            return new int[0]; // no classes! Most common problem.
        final int[] out = new int[numClasses];
        previousLambda = new float[numClasses]; // for the previous queue
        // length
        nextLambda = new float[numClasses]; // for this queue length
        float serverFraction;
        float capacityLeft = totalCapacity;

        for (int i = 0; i < numClasses; i++) {
            out[i] = 0;
            omega[i] = 0;
            previousLambda[i] = 0.0f;
            // Each class gets up to minM units, but the seat limit can stop this early and leave a
            // class below its minimum.
            for (int j = 0; j < cm[i].getMinM() && usedSeats < seatLimit; j++) {
                // is it ok that fno not called, just sPredict called by
                // fNoMin?
                cm[i].fNoMin(j + 1);
                // fNoMin(j + 1) above evaluated the model at j + 1 units; the predicted lambda
                // read here belongs to that point.
                nextLambda[i] = cm[i].getPredictedLambda();
                float dl = nextLambda[i] - previousLambda[i]; // delta change
                // in
                // queue
                // length
                float kappa = cm[i].getUnitCapacity();
                // lower bound on the change in queue length
                if (kappa > 0 && cm[i].getMu() > 0) {
                    // The floor keeps a first unit from costing almost nothing. dl >= mu * 0.1 /
                    // kappa gives serverFraction >= 0.1 / kappa, so needed >= 0.1. With mu = 20
                    // and kappa = 4, dl is at least 0.5 and serverFraction at least 0.025.
                    dl = Math.max(dl, cm[i].getMu() * 0.1f / kappa);
                }
                // Only a class's first unit may cost a fraction of a server; every later unit
                // counts as a whole one and costs kappa.
                if (out[i] == 0 && cm[i].getMu() > 0) {
                    serverFraction = dl / cm[i].getMu(); // divide by mu
                    // to
                    // get the fraction
                } else {
                    serverFraction = 1;
                }
                final float needed = serverFraction * kappa;
                if (detailLogger.isDebugEnabled()) {
                    detailLogger.debug("Initial: i=" + j + ", dl=" + dl
                            + ", kappa=" + kappa + ", dOc=" + serverFraction + ", dOm="
                            + needed + ", cm=" + cm[i]);
                }
                // packIt runs only after canPackClass succeeded and commits the server it chose;
                // without a constraint only the remaining capacity is checked.
                if ((isPlacementConstrained && packer.canPackClass(i, serverFraction) && packer
                        .packIt())
                        || (!isPlacementConstrained && capacityLeft >= needed)) {
                    omega[i] += serverFraction;
                    usedSeats++;
                    out[i]++;
                    capacityLeft -= needed;
                    previousLambda[i] = nextLambda[i];
                }
            }
        }

        // now get it once more as puts might be changed by Increment()
        if (mHatBounded) {
            // Refreshes m_hat, which Increment reads as an upper bound when mHatBounded is set.
            for (int i = 0; i < numClasses; i++) {
                cm[i].computeMHat();
            }
        }
        return Increment(cm, capacityLeft, out, omega, boundByMaxM);
    }

    private void setStarValues(final int[] cmStar) {
        for (int i = 0; i < numClasses; i++) {
            C[i].setMStar(cmStar[i]);
        }
    }

    private void setUStarValues(final int[] cmUStar) {
        if (cmUStar.length == C.length && cmUStar.length == numClasses) {
            for (int i = 0; i < numClasses; i++) {
                C[i].setUMStar(cmUStar[i]);
            }
        } else {
            throw new IllegalStateException("In Optimizer: uAlloc.length="
                    + cmUStar.length + ", C.length=" + C.length + ", nc="
                    + numClasses + "!");
        }
    }

    /**
     * Greedy phase. Each round gives one unit to the eligible class with the smallest dO, with
     * ties going to the lower index, while capacity and seats remain. A class drops out when its
     * dO barely changes, when a CQN_Model reaches its population, or when its next unit no longer
     * fits.
     */
    private int[] Increment(final ClassModel[] cm, float remainingCapacity,
            final int[] out, final float[] omega, final boolean boundByMaxM) {
        final int K = this.numClasses;
        // dO is DeltaOdensity and DeltaOmax. primes are previous value.
        final float[] dO = new float[K];
        // A class stops once the relative change of its dO is positive and at most 0.001.
        final float tolerance = 0.001f;
        final boolean[] belowMHat = new boolean[K]; // is out below
        float capacityUsed = 0;

        for (int i = 0; i < K; i++) {
            dO[i] = deltaF(cm[i], out[i]);
        }

        for (int i = 0; i < K; i++) {
            // deltaF above evaluated the model last at out + 1 units, so this is the prediction
            // for the next unit.
            nextLambda[i] = cm[i].getPredictedLambda(); // same as cm[i].sPredict
            belowMHat[i] = true;
            if (detailLogger.isDebugEnabled()) {
                detailLogger.debug("nl[" + i + "] = " + nextLambda[i]
                        + ", pl=" + previousLambda[i] + ", out=" + out[i]);
            }
        }

        while (capacityUsed < remainingCapacity && usedSeats < seatLimit) {
            int minIJ = -1; // 1st dimension: class Index
            float bestOmegaSoFar = 0; // best server fraction found so far
            for (int i = 0; i < K; i++) {
                // dO is compared before canPackClass is asked, so the packer is only consulted for
                // a class that would become the new minimum.
                if (belowMHat[i] && (!boundByMaxM || out[i] < cm[i].getMaxM())
                        && (!mHatBounded || out[i] < cm[i].getMHat())
                        && (minIJ == -1 || dO[i] < dO[minIJ])) {
                    // the following is delta density for the added request
                    // get guaranteed positive change
                    float dof = nextLambda[i] - previousLambda[i];
                    float dl = dof; // original change in queue length
                    final float kappa = cm[i].getUnitCapacity();
                    if (kappa > 0 && cm[i].getMu() > 0) {
                        dof = Math.max(dof, cm[i].getMu() * 0.1f / kappa);
                    }
                    float serverFraction;
                    if (out[i] == 0 && cm[i].getMu() > 0) {
                        serverFraction = dof / cm[i].getMu();
                    } else {
                        serverFraction = 1;
                    }
                    if (detailLogger.isDebugEnabled())
                        detailLogger.debug("Incr: out[j]=" + out[i] + ", dl="
                                + dof + ", dl0=" + dl + ", kappa=" + kappa
                                + ", dOc=" + serverFraction + ", cm="
                                + cm[i]);
                    // canPackClass records its chosen server only when it succeeds, and minIJ
                    // changes only then. After the loop the packer's pending pack therefore
                    // belongs to minIJ, and packIt below packs that class.
                    if (!isPlacementConstrained
                            || (isPlacementConstrained && packer.canPackClass(
                                    i, serverFraction))) {
                        minIJ = i;
                        bestOmegaSoFar = serverFraction;
                    }
                }
            }
            if (minIJ == -1) {
                // there was a minIJ=i also if all classes are at m_max
                break;
            }

            // the following is only a guess if this will satisfy all
            // conditions but
            // it should satisfy in most cases
            final float serverFactor = bestOmegaSoFar
                    * cm[minIJ].getUnitCapacity();

            // A unit that does not fit removes only this class; the loop goes on with the others.
            if (serverFactor <= remainingCapacity - capacityUsed) {
                // all conditions: placement, capacity, etc have been satisfied
                out[minIJ]++; // add change to output
                omega[minIJ] += bestOmegaSoFar;
                usedSeats++;
                capacityUsed += serverFactor;

                if (isPlacementConstrained) {
                    packer.packIt();
                }

                final float newDensity = deltaF(cm[minIJ], out[minIJ]);

                float increment;
                // deltaF just evaluated out + 1, so this prediction is for the following unit.
                nextLambda[minIJ] = cm[minIJ].getPredictedLambda(); // sPredict

                // Relative change of dO, or absolute change when the old value is 0. E.g. dO going
                // from -2.0 to -1.999 gives 0.0005, which stops the class; a change of exactly 0
                // does not.
                if (dO[minIJ] != 0) {
                    increment = Math.abs((newDensity - dO[minIJ]) / dO[minIJ]);
                } else {
                    increment = Math.abs(newDensity);
                }
                // The class comparison is exact, so only CQN_Model itself, not a subclass, is
                // capped at its population.
                if ((increment <= tolerance && increment > 0)
                        ||
                        // following is to prevent just adding pop on closed
                        // models
                        // CQN
                        (cm[minIJ].getClass() == CQN_Model.class
                                && out[minIJ] >= ((ClosedModel) cm[minIJ])
                                        .getPopulation())) {
                    belowMHat[minIJ] = false; // do it again? no more increments
                }
                dO[minIJ] = newDensity;
            } else {
                belowMHat[minIJ] = false;
            }
        }
        // Copy taken before allocateExcessCapacity, which increments out in place.
        optimalAllocBeforeExcess = new int[numClasses];
        for (int j = 0; j < numClasses; j++) {
            optimalAllocBeforeExcess[j] = out[j];
        }

        // Only capacity left after the greedy phase is handed out as excess; excess units are
        // added into out and omega as well.
        if (allocateExcessCapacity && remainingCapacity > capacityUsed) {
            return allocateExcessCapacity(cm, remainingCapacity - capacityUsed,
                    out, omega, boundByMaxM);
        }

        return out;
    }

    /**
     * Value Increment minimizes for the next unit of a class at x units. MINMAX gives -f(x+1) and
     * MAXMIN gives -f(x). MAX gives the change f(x+1) - f(x) per unit capacity, e.g. f(2)=5,
     * f(3)=3 and unit capacity 2 give -1. Every branch evaluates x + 1 last, so the model's
     * predicted lambda matches the next unit.
     */
    private float deltaF(final ClassModel cm, final int x) {
        switch (optimizerCriterion) {
        case O_MINMAX:
            return -cm.fNoMin(x + 1);
        case O_MAXMIN:
            final float prevF = cm.fNoMin(x); // f to be Maximized
            cm.fNoMin(x + 1);
            return -prevF;
        case O_MAX:
        default:
            final float prevDl = cm.fNoMin(x); // DeltaL_max
            return (cm.fNoMin(x + 1) - prevDl) / cm.getUnitCapacity(); // newDl
            // -
            // prevDl
        }
    }

    public int getNumClasses() {
        return numClasses;
    }

    /**
     * Unknown criteria report as MAX, matching deltaF's default.
     */
    public String getOptimizerCriterion() {
        String answer = "MAX";
        switch (optimizerCriterion) {
        case O_MINMAX:
            answer = "MINMAX";
            break;
        case O_MAXMIN:
            answer = "MAXMIN";
            break;
        case O_MAX:
        default:
            answer = "MAX";
            break;
        }
        return answer;
    }

    public int[] getOptimalAlloc() {
        return optimalAlloc;
    }

    /**
     * Needs a prior getOptimalAllocation for C, numClasses and totalCapacity. Reruns solve without
     * the maxM bound, which resets usedSeats and replaces optimalAllocBeforeExcess. Under a
     * placement constraint it also packs into the same packer again. With isConvex false the
     * previous result, possibly null, is returned.
     */
    public int[] getUnboundedOptimalAlloc() {
        if (isConvex) {
            final float[] serverFractionTemp = new float[numClasses];
            // temp. variable used seats
            // unless used directly by user completly unimportant
            usedSeats = 0;

            unboundedOptimalAlloc = solve(C, serverFractionTemp, false);

            setUStarValues(unboundedOptimalAlloc);

            // unbounded used capacity
            unboundedUsedCapacity = 0;
            for (int i = 0; i < numClasses; i++) {
                unboundedUsedCapacity += serverFractionTemp[i]
                        * C[i].getUnitCapacity();
            }
        }

        return unboundedOptimalAlloc;
    }

    public boolean isMHatBounded() {
        return mHatBounded;
    }

    // // Set Methods //////////////////

    public void setNumClasses(final int num) {
        this.numClasses = num;
    }

    /**
     * Matching ignores case; "MAXIMIZE" and "EQUALIZE" are aliases, and anything unrecognised
     * falls back to MAX. A null criterion throws NullPointerException.
     */
    public void setOptimizerCriterion(final String criterion) {
        // no need to lowercase, can have better performance
        // if goes through all uppercase and lowercase
        if (criterion.equalsIgnoreCase("MAX")
                || criterion.equalsIgnoreCase("MAXIMIZE")) {
            this.optimizerCriterion = O_MAX;
        } else if (criterion.equalsIgnoreCase("MAXMIN")
                || criterion.equalsIgnoreCase("EQUALIZE")) {
            this.optimizerCriterion = O_MAXMIN;
        } else if (criterion.equalsIgnoreCase("MINMAX")) {
            this.optimizerCriterion = O_MINMAX;
        } else {
            this.optimizerCriterion = O_MAX;
        }
    }

    public void setMHatBounded(final boolean mHatBounded) {
        this.mHatBounded = mHatBounded;
    }

    public void setIsConvex(final boolean isConvex) {
        this.isConvex = isConvex;
    }

    /**
     * A null packer switches the constraint off but keeps any earlier packer.
     */
    public void setIsPlacementConstrained(final RequestPacker packer) {
        if (packer != null) {
            this.packer = packer;
            isPlacementConstrained = true;
        } else {
            isPlacementConstrained = false;
        }
    }

    /* ----------------------------------------------------------------- */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("OptimizerCapacity Report:\n");

        sb.append("\tnumClasses=" + numClasses + "; totalCapacity="
                + totalCapacity + ", seatLimit=" + seatLimit + "\n");

        sb.append("\tisConvex=" + isConvex + "; isPlacementConstrained="
                + isPlacementConstrained + "; mHatBounded=" + mHatBounded
                + "\n");

        sb.append("\toptimizerCriterion=" + getOptimizerCriterion() + "\n");

        sb.append("\toptimalAlloc=[");
        if (optimalAlloc != null) {
            for (int i = 0; i < numClasses; i++) {
                sb.append(" " + optimalAlloc[i]);
            }
        }
        sb.append("]; usedCapacity=" + usedCapacity + ", usedSeats="
                + usedSeats + "\n");

        sb.append("\tutility=[");
        if (optimalAlloc != null) {
            for (int i = 0; i < numClasses; i++) {
                // fNoMin is called on the models, so printing moves their last evaluated point.
                sb.append(" " + (-C[i].fNoMin(optimalAlloc[i])));
            }
        }
        sb.append("]\n");

        if (allocateExcessCapacity && optimalAllocBeforeExcess != null) {
            sb.append("\tallocateExcessEqually=" + allocateExcessEqually);
            sb.append("; optimalAllocBeforeExcess=[");
            for (int i = 0; i < numClasses; i++) {
                sb.append(" " + optimalAllocBeforeExcess[i]);
            }
            sb.append("]\n");
        }

        return sb.toString();
    }

    /**
     * Hands out whole units, each with server fraction 1 and costing the unit capacity, in order
     * of deltaFExcess. It keeps the same maxM, m_hat, seat and placement bounds as Increment.
     */
    private int[] allocateExcessCapacity(final ClassModel[] cm,
            final float excess, final int[] out, final float[] omega,
            final boolean boundByMaxM) {
        final int K = numClasses;
        int minIJ = -1;
        // dO is DeltaOdensity and DeltaOmax. primes are previous value.
        final float[] dO = new float[K];
        final int[] baseAllocation = new int[K];
        float capacityToAllocate;
        final boolean[] belowMHat = new boolean[K];
        float capacityUsed = 0;

        for (int i = 0; i < K; i++) {
            baseAllocation[i] = out[i];
            dO[i] = deltaFExcess(out[i], baseAllocation[i]);
            belowMHat[i] = true;
        }

        while (capacityUsed < excess && usedSeats < seatLimit) {
            minIJ = -1; // 1st dimension: class Index

            for (int i = 0; i < K; i++) {
                if (belowMHat[i]
                        && (!boundByMaxM || out[i] < cm[i].getMaxM())
                        && (!mHatBounded || out[i] < cm[i].getMHat())
                        && (minIJ == -1 || dO[i] < dO[minIJ])
                        && (!isPlacementConstrained || (isPlacementConstrained && packer
                                .canPackClass(i, 1)))) {
                    minIJ = i;
                }
            }
            if (minIJ == -1) {
                // there was a minIJ=i also if all classes are at m_max
                break;
            }
            capacityToAllocate = cm[minIJ].getUnitCapacity();
            // A unit that does not fit removes only this class from further rounds.
            if (capacityToAllocate <= excess - capacityUsed) {
                out[minIJ]++;
                omega[minIJ]++;
                usedSeats++;
                capacityUsed += cm[minIJ].getUnitCapacity();
                if (isPlacementConstrained) {
                    packer.packIt();
                }
                dO[minIJ] = deltaFExcess(out[minIJ], baseAllocation[minIJ]);
            } else {
                belowMHat[minIJ] = false;
            }
        }
        return out;
    }

    /**
     * Equal mode scores the units added since base, so classes take turns. Ratio mode scores out /
     * base, so classes grow in proportion to their base. E.g. with bases 2 and 4, class 0 wins the
     * first tie and goes to 1.5, then class 1 takes two units before class 0 again. A class with
     * base 0 scores Float.MAX_VALUE and comes last.
     */
    private float deltaFExcess(final int out, final int base) {
        if (allocateExcessEqually) {
            return Math.max(out - base, 0);
        } else {
            if (base > 0) {
                return ((float) out) / base;
            }
            return Float.MAX_VALUE;
        }

    }

    public void setAllocateExcessCapacity(final boolean allocateExcessCapacity) {
        this.allocateExcessCapacity = allocateExcessCapacity;
    }

    public int[] getOptimalAllocBeforeExcess() {
        return optimalAllocBeforeExcess;
    }

    public void setAllocateExcessEqually(final boolean allocateExcessEqually) {
        this.allocateExcessEqually = allocateExcessEqually;
    }

}
