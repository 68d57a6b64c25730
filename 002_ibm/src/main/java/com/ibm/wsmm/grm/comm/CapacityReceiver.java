/*
 * Contract for receiving capacity updates: an implementation passes each update to a Client as
 * per-server thread counts with placement, node and module data, and shutdown ends reception.
 */
package com.ibm.wsmm.grm.comm;

public interface CapacityReceiver {
    public static interface Client {
        public void consumeSetCapacity(int[] numThreads,
                                       String[] serverIds,
                                       boolean[][] instancePlacement,
                                       float[] nodeSpeeds,
                                       String[] moduleNames,
                                       String[] nodeNames,
                                       long timeToLive);
    }

    public void shutdown();
}
