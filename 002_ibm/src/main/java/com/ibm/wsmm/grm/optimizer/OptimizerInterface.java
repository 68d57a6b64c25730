/*
 * Declares the optimizer contract: one method returns per-class allocations within a capacity and
 * staff limit, the other each class's desired capacity.
 */
package com.ibm.wsmm.grm.optimizer;

import com.ibm.wsmm.grm.model.ClassModel;

public interface OptimizerInterface {

    public int[] getOptimalAllocation(int P, int staffLimit, ClassModel[] C)
            throws OptimizerException;

    public int[] getDesiredCapacity(int K, ClassModel[] C)
            throws OptimizerExceptionBadParameters;

}
