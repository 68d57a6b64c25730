package com.ibm.wsspi.odc;

/** Stand-in for the host topology tree's checked exception. */
public class ODCException extends Exception {
    public ODCException(String message) {
        super(message);
    }
}
