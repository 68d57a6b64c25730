package com.ibm.wsspi.dwlm.client;

/**
 * Stand-in for the host's target descriptor: the server a request is routed to, and its node.
 */
public class TargetDescriptor {
    private final String serverName;
    private final String nodeName;

    public TargetDescriptor(String serverName, String nodeName) {
        this.serverName = serverName;
        this.nodeName = nodeName;
    }

    public String getServerName() { return serverName; }

    public String getNodeName() { return nodeName; }

    public String toString() {
        return "{target " + nodeName + "/" + serverName + "}";
    }
}
