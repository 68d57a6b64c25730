package com.ibm.wsmm.grm.optimizer;

/**
 * The allocation found needs more capacity than is available; it is carried along.
 */
public class OptimizerExceptionInsufficientServers extends OptimizerException {
    private int[] allocation;

    public OptimizerExceptionInsufficientServers(String message) {
        super(message);
    }

    public void setAllocation(int[] allocation) {
        this.allocation = allocation;
    }

    public int[] getAllocation() {
        return allocation;
    }
}
