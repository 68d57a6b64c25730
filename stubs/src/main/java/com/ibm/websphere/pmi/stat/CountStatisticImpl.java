/*
 * Keeps a count and interval times; set writes all three under one lock.
 */
package com.ibm.websphere.pmi.stat;

/**
 * Stand-in for the host's PMI count statistic: a count and the interval it covers.
 */
public class CountStatisticImpl implements Statistic {
    private final int id;
    private final String name;
    private volatile long count, startTime, lastSampleTime;

    public CountStatisticImpl(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public synchronized void set(long count, long startTime, long lastSampleTime) {
        this.count = count;
        this.startTime = startTime;
        this.lastSampleTime = lastSampleTime;
    }

    public long getCount() { return count; }

    public long getLastSampleTime() { return lastSampleTime; }

    public String toString() {
        return name + "=" + count;
    }
}
