package com.ibm.ws.xd.util;

import org.eclipse.emf.common.util.Enumerator;

/** Stand-in for the host's time conversion utility of the repository model. */
public class TimeConversionHelper {

    /**
     * @param units a TimeUnits literal of the repository model (MILLISECONDS, SECONDS, MINUTES,
     *              HOURS or DAYS)
     */
    public static int convertTimeToMilliseconds(int time, Enumerator units) {
        String u = units.getName();
        if (u.equals("MILLISECONDS")) return time;
        if (u.equals("SECONDS")) return time * 1000;
        if (u.equals("MINUTES")) return time * 60000;
        if (u.equals("HOURS")) return time * 3600000;
        if (u.equals("DAYS")) return time * 86400000;
        throw new IllegalArgumentException("time units " + u);
    }
}
