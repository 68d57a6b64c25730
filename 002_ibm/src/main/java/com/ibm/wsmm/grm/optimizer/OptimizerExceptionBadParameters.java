package com.ibm.wsmm.grm.optimizer;

/**
 * The class count or a class model handed to an optimizer is invalid.
 */
public class OptimizerExceptionBadParameters extends OptimizerException {
    public OptimizerExceptionBadParameters(String message) {
        super(message);
    }
}
