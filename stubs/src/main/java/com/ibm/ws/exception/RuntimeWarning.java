package com.ibm.ws.exception;

/** Stand-in for the host component framework's checked exception of the same name. */
public class RuntimeWarning extends Exception {
    public RuntimeWarning() {
    }

    public RuntimeWarning(String message) {
        super(message);
    }
}
