package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's listener: told of the events of the types it names. */
public interface ODCListener {
    ODCEventType[] interestEventTypes();

    void handleEvent(ODCEvent event);
}
