package com.ibm.ejs.util.am;

import java.util.TimerTask;

/** Stand-in for the host's alarm manager API: one pending alarm, which can be cancelled. */
public class Alarm extends TimerTask {
    private final AlarmListener listener;
    private final Object context;

    Alarm(AlarmListener listener, Object context) {
        this.listener = listener;
        this.context = context;
    }

    public void run() {
        try {
            listener.alarm(context);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
