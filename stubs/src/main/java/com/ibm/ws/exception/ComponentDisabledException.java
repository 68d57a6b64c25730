package com.ibm.ws.exception;

/** Stand-in for the host component framework's checked exception of the same name. */
public class ComponentDisabledException extends Exception {
    public ComponentDisabledException() {
    }

    public ComponentDisabledException(String message) {
        super(message);
    }
}
