package com.ibm.websphere.pmi.factory;

/**
 * Stand-in for the host's PMI stats group: a named level of the PMI tree with the statistics
 * template its instances use.
 */
public class StatsGroup {
    final String path;
    final String template;

    StatsGroup(String path, String template) {
        this.path = path;
        this.template = template;
    }

    public String getPath() { return path; }

    public String toString() { return "{StatsGroup " + path + "}"; }
}
