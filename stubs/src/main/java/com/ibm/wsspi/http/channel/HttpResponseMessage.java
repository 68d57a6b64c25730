package com.ibm.wsspi.http.channel;

import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the host's HTTP response message: the status and the header names of a response.
 */
public class HttpResponseMessage {
    private final int status;
    private final Set<String> headers = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    public HttpResponseMessage(int status, Set<String> headerNames) {
        this.status = status;
        if (headerNames != null)
            headers.addAll(headerNames);
    }

    public int getStatusCodeAsInt() { return status; }

    public boolean containsHeader(String name) { return headers.contains(name); }

    public String toString() { return "{response " + status + "}"; }
}
