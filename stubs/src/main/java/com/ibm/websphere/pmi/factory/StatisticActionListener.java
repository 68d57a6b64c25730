package com.ibm.websphere.pmi.factory;

import com.ibm.websphere.pmi.stat.Statistic;

/**
 * Stand-in for the host's PMI statistic listener: told of each statistic as an instance is made.
 */
public interface StatisticActionListener {
    void statisticCreated(Statistic s);

    void updateStatisticOnRequest(int statsTemplateID);
}
