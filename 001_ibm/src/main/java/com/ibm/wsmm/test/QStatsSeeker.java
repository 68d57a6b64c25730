package com.ibm.wsmm.test;

import com.ibm.wsmm.rqm.QStats;

/**
 * Management interface of QStatsSeekerImpl: waits for a node group's gateway statistics that show
 * throughput.
 */
public interface QStatsSeeker {
  public QStats getNonZeroThroughput(String nodegroupName, int retries);
}
