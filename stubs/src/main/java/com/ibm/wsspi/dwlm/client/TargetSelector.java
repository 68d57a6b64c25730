package com.ibm.wsspi.dwlm.client;

import com.ibm.wsspi.http.channel.HttpRequestMessage;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's target selector: picks, by smooth weighted round robin, a reachable
 * server of positive weight from the clusters of the request's web module in the topology tree.
 * Null when no such server exists.
 */
public class TargetSelector {
    /** running credit per server (long name) */
    private final Map<String, Integer> credit = new HashMap<String, Integer>();

    public synchronized TargetDescriptor select(ODCNode uriNode, HttpRequestMessage request)
            throws Exception {
        ODCHelper odc = ODCHelper.getInstance();
        ODCNode wm = uriNode.getNode(odc.webModule);
        if (wm == null)
            return null;
        ODCNode best = null;
        int bestCredit = 0, total = 0;
        ODCNode[] clusters = wm.getNodes(odc.cluster);
        for (int i = 0; clusters != null && i < clusters.length; i++) {
            ODCNode[] servers = clusters[i].getNodes(odc.server);
            for (int j = 0; servers != null && j < servers.length; j++) {
                ODCNode s = servers[j];
                int w = s.getIntProperty(odc.serverWeight);
                if (w <= 0 || !s.getBooleanProperty(odc.serverReachable))
                    continue;
                String key = s.getLongName();
                Integer c0 = credit.get(key);
                int c = (c0 == null ? 0 : c0.intValue()) + w;
                credit.put(key, c);
                total += w;
                if (best == null || c > bestCredit) {
                    best = s;
                    bestCredit = c;
                }
            }
        }
        if (best == null)
            return null;
        credit.put(best.getLongName(), bestCredit - total);
        ODCNode node = best.getNode(odc.node);
        return new TargetDescriptor(best.getName(), node == null ? null : node.getName());
    }
}
