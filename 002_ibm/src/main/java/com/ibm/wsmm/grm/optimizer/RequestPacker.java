package com.ibm.wsmm.grm.optimizer;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.log.Logger;

/**
 * <p>
 * The RequestPacker helps with placement constraints.
 * </p>
 */
public class RequestPacker {

    private final Logger logger;

    private final Logger detailLogger;

    private int numClasses;

    private int numServers;

    private int numModules;

    /**
     * Rows are modules and columns are servers; a class uses the row given by its module index.
     */
    private boolean[][] placement;

    /**
     * Capacity packed per class and server, in capacity units rather than server fractions.
     */
    private float[][] allocation;

    private float[] totalCapacity;

    /**
     * Only lowered by packIt; nothing here restores it.
     */
    private float[] availableCapacity;

    private int[] numClassesOnServer;

    /**
     * Pending pack, set by the last successful canPackClass and applied by packIt, which does not
     * clear it. It starts as class 0 on server 0 with 0 capacity, so an early packIt changes
     * nothing.
     */
    private int classToPack = 0;

    private int serverToPack = 0;

    private float omegaToPack = 0;

    private ClassModel[] c;

    /**
     * <p>
     * Constructor taking arrays that describe the placement and capacity
     * information.
     * </p>
     * 
     * @param c
     * @param placement
     *            A boolean matrix of dimension <i>numModules</i> times
     *            <i>numServers</i>
     * @param capacity
     *            An array of capacities for the servers.
     */
    public RequestPacker(WsmmAdapter adapter, final ClassModel[] c,
            final boolean[][] placement, final float[] capacity) {
        super();
        this.c = c;
        numClasses = c.length;
        // Read before the size check, so an empty placement array throws here.
        numServers = placement[0].length;
        numModules = placement.length;
        this.placement = placement;
        this.logger = adapter.getLoggerFactory().register(getClass(),
                "WSMM", "com.ibm.wsmm.nls.Messages");
        this.detailLogger = adapter.getLoggerFactory().register(
                "detail." + getClass().getName(), "WSMM",
                "com.ibm.wsmm.nls.Messages");

        // Invalid sizes are only logged; the arrays stay unallocated and later calls that read
        // them throw NullPointerException.
        if (numClasses <= 0 || numServers <= 0 || numModules <= 0
                || capacity.length != numServers) {
            logger.error("WCORE_GENLERR", new Object[] {
                    "numClasses=" + numClasses + ", numServers=" + numServers
                            + ", numModules=" + numModules,
                    WsmmUtils.fmt(new IllegalArgumentException()) });
            return;
        }
        allocation = new float[numClasses][numServers];
        totalCapacity = new float[numServers];
        availableCapacity = new float[numServers];
        numClassesOnServer = new int[numServers];

        for (int j = 0; j < numServers; j++) {
            totalCapacity[j] = capacity[j];
            availableCapacity[j] = capacity[j];
            numClassesOnServer[j] = 0;
            for (int i = 0; i < numClasses; i++) {
                allocation[i][j] = 0;
                // Classes placed on each server, counted once here; packing never changes it.
                if (isPlaced(i, j)) {
                    numClassesOnServer[j]++;
                }
            }
        }
    }

    /**
     * <p>
     * Is it always possible to find a placement for a given class to satisfy
     * its dss distribution over the servers.
     * </p>
     * 
     * @param classToPack
     *            A unique number.
     * @param ds
     *            Server fraction.
     * @return True if it is possible to find an allocation for the given server
     *         fraction.
     */
    public boolean canPackClass(final int classToPack, final float ds) {
        boolean answer = canPackClassInner(classToPack, ds);
        if (detailLogger.isDebugEnabled()) {
            detailLogger.debug(answer + " = canPack(ds=" + ds + ", cls=" + classToPack + " = "
                    + (0 <= classToPack && classToPack < c.length ? c[classToPack].toString() : "")
                    + "), otp=" + this.omegaToPack);
        }
        return answer;
    }

    /**
     * <p>
     * Inside the canPackClass(int classToPack, float ds) logic.
     * </p>
     * 
     * @param classToPack
     *            A unique number.
     * @param ds
     *            Server fraction.
     * @return True if it is possible to find an allocation for the given server
     *         fraction.
     */
    private boolean canPackClassInner(final int classToPack, final float ds) {
        if (classToPack < 0 || classToPack >= numClasses) {
            return false;
        }
        int i, j; // i is the (to be) packed class; j the server
        i = classToPack;
        // Converts the server fraction to capacity, e.g. ds = 0.5 with unit capacity 4 needs 2.
        float omega = ds * c[classToPack].getUnitCapacity();
        // First choice is the lowest-index server where this class is alone and fits.
        for (j = 0; j < numServers; j++) {
            if (isOnlyClassAtServer(i, j) && canAccommodate(i, j, omega)) {
                this.classToPack = i;
                this.serverToPack = j;
                this.omegaToPack = omega;
                return true;
            }
        }

        // Otherwise pick the feasible server that, after this pack, still fits the most whole
        // units of its tightest co-placed class. E.g. 10 free, omega 2 and others with unit
        // capacity 3 and 5 give floor(8/3)=2 and floor(8/5)=1, so the score is 1. With no other
        // class placed the score stays Integer.MAX_VALUE.
        int minRequests;
        float maximumFreeSlots = 0;
        int bestFit = -1;
        int k; // the logic is the following: the server which after packing
        // classToPack (minRequests) will have Max number slots, chose this
        // server.
        for (j = 0; j < numServers; j++) {
            minRequests = Integer.MAX_VALUE;
            if (isPlaced(i, j) && canAccommodate(i, j, omega)) {
                for (k = 0; k < numClasses; k++) {
                    if (k != i && isPlaced(k, j)) {
                        minRequests = Math
                                .min(
                                        minRequests,
                                        (int) Math
                                                .floor((availableCapacity[j] - omega)
                                                        / c[k].getUnitCapacity()));
                    }
                }
                // Scores are never negative because canAccommodate held, so any feasible server
                // qualifies; >= lets a later server win a tie.
                if (minRequests >= maximumFreeSlots) { // equal ok
                    maximumFreeSlots = minRequests;
                    bestFit = j;
                }
            }
        }
        // at the end of the fors the best server has been chosen
        if (bestFit >= 0) {
            this.classToPack = i;
            this.serverToPack = bestFit;
            this.omegaToPack = omega;
            return true;
        }

        return false;
    }

    /**
     * <p>
     * Pack the class chosen by the last canPackClass call into the fixed
     * placement.
     * </p>
     * 
     * @return True if the packing is successful.
     */
    public boolean packIt() {
        // An out-of-range pending pack is only logged; the array writes below then throw.
        if (classToPack < 0 || classToPack >= numClasses || serverToPack < 0
                || serverToPack >= numServers) {
            // something went wrong
            logger.error("WCORE_GENLERR", new Object[] {
                    "classToPack=" + classToPack + ", serverToPack="
                            + serverToPack,
                    WsmmUtils.fmt(new IllegalArgumentException()) });
        }
        allocation[classToPack][serverToPack] += omegaToPack;
        availableCapacity[serverToPack] -= omegaToPack;

        if (detailLogger.isDebugEnabled()) {
            detailLogger.debug("pack(" + classToPack + "); otp=" + omegaToPack);
        }
        // Always returns true.
        return true;
    }

    /**
     * <p>
     * Get the current allocation matrix over the servers for the classes.
     * </p>
     * 
     * @return A real matrix of dimensions <i>numClasses</i> times
     *         <i>numServers</i>, that describes the allocation of each class to
     *         each of them.
     */
    public float[][] getAllocation() {
        // Returns the internal matrix itself, so it reflects later packs.
        return allocation;
    }

    private boolean isOnlyClassAtServer(final int i, final int j) {
        return (numClassesOnServer[j] == 1 && isPlaced(i, j));
    }

    private boolean canAccommodate(final int i, final int j, final float omega) {
        return availableCapacity[j] >= omega;
    }

    private boolean isPlaced(final int i, final int j) {
        // i is a class index and j a server index.
        // A class maps to a placement row through its moduleIndex.
        int moduleIndex = c[i].getModuleIndex();
        if (0 <= moduleIndex && moduleIndex < numModules) {
            return placement[moduleIndex][j];
        } else {
            return false;
        }
    }

}
