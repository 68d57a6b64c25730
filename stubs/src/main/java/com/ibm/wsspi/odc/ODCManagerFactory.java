package com.ibm.wsspi.odc;

/** Stand-in for the host's topology tree manager factory. */
public class ODCManagerFactory {
    public static ODCManager getManager() throws ODCException {
        return ODCManager.instance;
    }
}
