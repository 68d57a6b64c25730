package com.ibm.websphere.pmi.stat;

/**
 * Stand-in for the host's PMI statistic: one value of a stats instance, known by its template id.
 */
public interface Statistic {
    int getId();

    String getName();
}
