package com.ibm.wsspi.xd.pmi.async.server;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the host's asynchronous PMI server: records the PMI paths made available to
 * asynchronous clients.
 */
public class AsyncPmiServer {
    private static final Set<String> paths = new CopyOnWriteArraySet<String>();

    public static void registerPMIPath(String path) {
        paths.add(path);
    }
}
