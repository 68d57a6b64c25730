package com.ibm.ejs.util.am;

/** Stand-in for the host's alarm manager API: what an alarm calls when it goes off. */
public interface AlarmListener {
    void alarm(Object context);
}
