package com.ibm.ws.ffdc;

/**
 * Stand-in for the host's first-failure data capture: prints the failure with where it was caught.
 */
public class FFDCFilter {
    public static void processException(Throwable t, String sourceId, String probeId) {
        System.err.println("FFDC " + sourceId + " " + probeId + ": " + t);
        t.printStackTrace();
    }
}
