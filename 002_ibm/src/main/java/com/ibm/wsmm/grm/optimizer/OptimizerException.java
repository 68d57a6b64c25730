package com.ibm.wsmm.grm.optimizer;

/**
 * Thrown by the optimizers when no allocation can be produced as asked.
 */
public class OptimizerException extends Exception {
    public OptimizerException(String message) {
        super(message);
    }
}
