/*
 * Keeps one filter's settings from createFilter, fixed at construction; only getName and toString
 * are public.
 */
package com.ibm.wsspi.proxy.filter;

import java.util.Map;

/**
 * Stand-in for the host proxy's filter configuration: what createFilter recorded for a filter.
 */
public class FilterConfig {
    final String context, name, className;
    final ProtocolName protocol;
    final FilterPointName point;
    final int order;
    final Map properties;

    FilterConfig(String context, String name, String className, ProtocolName protocol,
                 FilterPointName point, int order, Map properties) {
        this.context = context;
        this.name = name;
        this.className = className;
        this.protocol = protocol;
        this.point = point;
        this.order = order;
        this.properties = properties;
    }

    public String getName() { return name; }

    public String toString() {
        return "{filter " + name + " " + className + " " + protocol + "/" + point + "#" + order + "}";
    }
}
