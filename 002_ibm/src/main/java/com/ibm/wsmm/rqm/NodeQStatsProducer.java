package com.ibm.wsmm.rqm;

/**
 * Callback asked to produce the queue stats of one node of a cell.
 */
public interface NodeQStatsProducer {
    void produceNodeQStats(String cellName, String nodeName);
}
