package com.ibm.websphere.pmi.factory;

/**
 * Stand-in for the host's PMI factory failure.
 */
public class StatsFactoryException extends Exception {
    public StatsFactoryException(String msg) { super(msg); }

    public StatsFactoryException(String msg, Throwable cause) { super(msg, cause); }
}
