package com.ibm.wsmm.rqm;

/**
 * Callback asked to produce node queue stats for one proxy and gateway id pair.
 */
public interface NodeQStatsProducer {
    void produceNodeQStats(String proxyId, String gatewayId);
}
