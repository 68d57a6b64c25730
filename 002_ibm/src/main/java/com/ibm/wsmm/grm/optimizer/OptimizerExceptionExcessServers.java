package com.ibm.wsmm.grm.optimizer;

/**
 * The allocation found leaves some of the available units unused; it is carried along.
 */
public class OptimizerExceptionExcessServers extends OptimizerException {
    private final int[] allocation;

    public OptimizerExceptionExcessServers(String message, int[] allocation) {
        super(message);
        this.allocation = allocation;
    }

    public int[] getAllocation() {
        return allocation;
    }
}
