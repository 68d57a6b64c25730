package com.ibm.ws.exception;

/** Stand-in for the host component framework's checked exception of the same name. */
public class RuntimeError extends Exception {
    public RuntimeError() {
    }

    public RuntimeError(String message) {
        super(message);
    }
}
