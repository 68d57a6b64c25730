/*
 * Keeps a pool of backend servers, each with a number of seats, and hands requests to them in
 * rotation. Nodes are seeded from the server configuration in the constructor and later resized by
 * allocation messages from an AllocReceiver, both through handleAllocMsg. getInstance takes a
 * seat, and responseReceived gives one back through handleAvailableMsg. The farm vector and the
 * totalThreads and totalIdle counters are shared by all these paths, and each seat change moves a
 * node's idle count and totalIdle together.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.grm.comm.AckSender;
import com.ibm.wsmm.grm.comm.AllocReceiver;
import com.ibm.wsmm.log.Logger;

import java.io.StringWriter;
import java.util.Vector;

public class LoadBalancer {

    private final Logger logger;
    public final ReqQMgr mgr;
    /**
     * NodeState entries in the order they were first seen. A node is matched by type, URL, URN and
     * pubtopic, never by id, so a later message with another id updates the existing entry.
     */
    private final Vector farm = new Vector();
    /**
     * Index in farm of the node that last accepted a seat. It stays -1 until the first accepted
     * take, and getInstance resumes its scan at the index after it.
     */
    private int lastInstance = -1;
    /**
     * Sum of seats allocated over all nodes, moved by each allocation delta and by each new node.
     */
    private int totalThreads = 0;
    /**
     * Sum of idle seats over all nodes; it drops by one per accepted take and rises by one per
     * returned response.
     */
    private int totalIdle = 0;
    private final AckSender ackSender;
    private final AllocReceiver allocRec;

    public LoadBalancer(WsmmAdapter adapter, GatewayConfig config, final ReqQMgr mgr, final boolean enable) {
        logger =
            adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
        this.mgr = mgr;
        // Set before the seeding loop below, because handleAllocMsg may send acknowledgements
        // through it.
        ackSender = CommFactory.getAckSender(mgr.getRqmId(), config);

        final ServersConfig serversConfig = config.getServersConfig();
        final String[] serverIds = serversConfig.getServerIds();
        final String[] serverUrls = serversConfig.getServerUrls();
        final int[]    serverCaps = serversConfig.getServerCaps();
        for(int i=0; i<serverIds.length; i++) {
            final int cap;
            if(enable) {
                cap = serverCaps[i];
            }
            else {
                // With balancing disabled, each configured server gets an effectively unlimited
                // seat count, an equal share of Integer.MAX_VALUE so the totals cannot overflow,
                // and later alloc messages are ignored (see consumeSetAlloc).
                cap = Integer.MAX_VALUE / serverIds.length;
            }
            // Seeding takes the same path as a live allocation, with ack false so nothing is
            // acknowledged. Example: three servers with balancing disabled get 715827882 seats
            // each.
            handleAllocMsg("http", serverIds[i], serverUrls[i], "x", "x", cap, false);
        }

        allocRec = CommFactory.getAllocReceiver(adapter, config,
                                                new AllocReceiver.Client() {
                public void consumeGetAlloc() { }
                // The gateway, module, node and proxyId of each message are ignored; only id, url,
                // numInst and ack reach handleAllocMsg.
                public void consumeSetAlloc(final String gateway,
                                            final String module,
                                            final String id,
                                            final String node,
                                            final String proxyId,
                                            final String url,
                                            final int numInst,
                                            final boolean ack) {
                    if(!enable) {
                        return;
                    }
                    // The farm update is wrapped in a Runnable passed to ReqQMgr.doWithRRPMu
                    // instead of being applied inline here.
                    ReqQMgr.doWithRRPMu(new Runnable() {
                            public void run() {
                                // The type, urn and pubtopic of the nodes seeded above.
                                handleAllocMsg("http", id, url, "x", "x", numInst, ack);
                            }
                        });
                }
            },
            "LB "+mgr.getRqmId());
    }

    /**
     * Renders each node as {id: seats=..., idle=...}; with exactly one node the id is left out,
     * e.g. [{seats=4, idle=1}].
     */
    public String innerDumpState() {
        final StringWriter sw = new StringWriter();
        sw.write("[");
        final int size=farm.size();
        for(int i=0; i<size; i++) {
            if(i>0) {
                sw.write(", ");
            }
            final NodeState n = (NodeState) farm.get(i);
            sw.write(n.describe(size==1));
        }
        sw.write("]");
        return sw.toString();
    }

    public void shutdown() {
        allocRec.shutdown();
        ackSender.shutdown();
    }

    /**
     * Hands the current allocated total to the consumer instead of returning it.
     */
    public void doWithTotalThreads(NThreadsConsumer cons) {
        cons.consumeNThreads(totalThreads);
    }

    /**
     * Calls the consumer only when the farm holds exactly one node; its return value is ignored
     * and no seat is taken.
     */
    public void doWithTheNode(NodeConsumer cons) {
        if(farm.size() == 1) {
            NodeState ns = (NodeState) farm.get(0);
            cons.take(ns, totalIdle);
        }
    }
    
    /**
     * Offers at most one node per call, scanning from the node after lastInstance and wrapping
     * around. Example: three nodes and lastInstance 0 are checked at indices 1, 2, then 0. The
     * first node with idle seats is offered; if the consumer refuses, the call still ends without
     * trying other nodes. If no node has a seat after one full lap, nothing is offered.
     */
    public void getInstance(NodeConsumer cons) {
        final int size=farm.size();
        if(size<=0) {
            return;
        }
        int i=lastInstance;
        // before the first successful take, start the round at the first node
        if(i < 0) {
            i = size - 1;
        }
        final int start = i;
        if(logger.isDebugEnabled()) {
            logger.debug("totalIdle="+totalIdle);
        }
        while(true) {
            i++;
            if(i >= size) {
                i = 0;
            }
            NodeState n = (NodeState) farm.get(i);
            if(n.instances > 0) {
                if(logger.isDebugEnabled())
                    logger.debug("LB offering "+n.Id+", insts = "+n.instances);
                if(cons.take(n, totalIdle)) {
                    n.instances--;
                    totalIdle--;
                    lastInstance = i;
                }
                return;
            }
            if(logger.isDebugEnabled()) {
                logger.debug("LB at "+n.Id+", insts = "+n.instances);
            }
            // start is visited last, so reaching it means every node was checked once.
            if(i == start) {
                return;
            }
        }
    }

    public boolean isAvailable() {
        return totalIdle > 0;
    }

    /**
     * Returns one seat to the node that served a request; an unmatched node is added with one
     * seat, which also raises totalThreads.
     */
    public void responseReceived(Node n) {
        handleAvailableMsg(n.type, n.Id, n.Url, n.Urn, n.pubtopic, 1);
    }

    public interface NodeConsumer {
        boolean take(Node nodeState, int totalIdle);
    }
    public interface NThreadsConsumer {
        void consumeNThreads(int totalThreads);
    }

    /**
     * Unlike handleAllocMsg, a match changes only the idle counts, not allocInstances or
     * totalThreads, and mgr.fixup is not called.
     */
    private void handleAvailableMsg(final String gwtype,
                                    final String id,
                                    final String url,
                                    final String urn,
                                    final String pubtopic,
                                    final int numInst) {
        boolean found = false;
        for(int j=0; j<farm.size(); j++) {
            NodeState ns = (NodeState) farm.get(j);
            if(gwtype.equals(ns.type) &&
               url.equals(ns.Url) &&
               urn.equals(ns.Urn) &&
               pubtopic.equals(ns.pubtopic)) {
                ns.instances += numInst;
                totalIdle    += numInst;
                found = true;
                break;
            }
        }
        if( ! found) {
            final NodeState ns = new NodeState(gwtype, id, url, urn, pubtopic, numInst);
            farm.addElement(ns);
            totalThreads += numInst;
            totalIdle    += numInst;
        }
    }

    public void debugAlloc() {
        for(int i=0; i<farm.size(); i++) {
            NodeState ns = (NodeState) farm.get(i);
            logger.debug("For "+ns.Url+", alloc="+ns.allocInstances+", free="+ns.instances);
        }
        logger.debug("totalThreads = "+totalThreads+", totalIdle="+totalIdle);
    }

    private void handleAllocMsg(final String gwtype,
                                final String id,
                                final String url,
                                final String urn,
                                final String pubtopic,
                                final int numInst, final boolean ack) {
        boolean found = false;
        for(int j=0; j<farm.size(); j++) {
            NodeState ns = (NodeState) farm.get(j);
            if( ! (gwtype.equals(ns.type) &&
                   url.equals(ns.Url) &&
                   urn.equals(ns.Urn) &&
                   pubtopic.equals(ns.pubtopic))) {
                continue;
            }
            // The change in allocation is applied to the idle count as well, so seats in use stay
            // in use. Example: 4 allocated, 1 idle and a new allocation of 2 give delta -2 and
            // idle -1; getInstance then skips the node until responses bring it above zero.
            final int delta = numInst-ns.allocInstances;
            totalThreads += delta;
            ns.allocInstances = numInst;
            ns.instances += delta;
            totalIdle    += delta;
            if(ack) {
                // The acknowledgement carries the node's new allocation.
                ackSender.sendAck(ns.allocInstances, ns);
            }
            found = true;
            break;
        }
        if( ! found) {
            final NodeState ns = new NodeState(gwtype, id, url, urn, pubtopic, numInst);
            farm.addElement(ns);
            totalThreads += numInst;
            totalIdle    += numInst;
        }
        // this could have made pending instances available:
        mgr.fixup(true, null, null);
    }

    /**
     * allocInstances is the seat count last granted; instances is the number currently idle and
     * can fall below zero after an allocation shrinks.
     */
    private static class NodeState extends Node {
        public int instances = 0;
        public int allocInstances = 0;
        public NodeState(final String gwtype,
                         final String id,
                         final String url,
                         final String urn,
                         final String pubtopic,
                         final int numInst) {
            super(gwtype, id, url, urn, pubtopic);
            this.allocInstances = numInst;
            this.instances      = numInst;
        }
        public String describe(final boolean only) {
            return "{"+(only?"":Id+": ")+"seats="+allocInstances+", idle="+instances+"}";
        }
    }
}
