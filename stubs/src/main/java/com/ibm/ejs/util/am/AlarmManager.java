package com.ibm.ejs.util.am;

import java.util.Timer;

/** Stand-in for the host's alarm manager: one-shot alarms on a daemon timer thread. */
public class AlarmManager {
    private static final Timer timer = new Timer("AlarmManager", true);

    public static Alarm create(long delayMillis, AlarmListener listener) {
        return create(delayMillis, listener, null);
    }

    public static Alarm create(long delayMillis, AlarmListener listener, Object context) {
        Alarm a = new Alarm(listener, context);
        timer.schedule(a, Math.max(0, delayMillis));
        return a;
    }
}
