package com.ibm.ws.exception;

/** Stand-in for the host component framework's checked exception of the same name. */
public class ConfigurationError extends Exception {
    public ConfigurationError() {
    }

    public ConfigurationError(String message) {
        super(message);
    }
}
