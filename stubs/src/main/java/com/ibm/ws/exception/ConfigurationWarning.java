package com.ibm.ws.exception;

/** Stand-in for the host component framework's checked exception of the same name. */
public class ConfigurationWarning extends Exception {
    public ConfigurationWarning() {
    }

    public ConfigurationWarning(String message) {
        super(message);
    }
}
