/*
 * Relays node additions and removals in the "target" topology tree to registered pairs of
 * listeners. addClient records a pair and at once replays every node found under each cell to its
 * add listener. handleEvent then sends each later node change to the add or remove listener of
 * every pair. The tree's monitor is held while this listener registers and while a client is
 * recorded and replayed. If construction fails, the tree stays null and addClient drops each
 * client.
 */
package com.ibm.wsmm.xdglue;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventNodeChange;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;

import java.util.ArrayList;

/**
 * The backstop node lister: watches the nodes of the "target" tree and tells each client of every
 * node there is (when it is added as a client) and of each node added or removed later.
 */
public class NodeSetWatcher implements ODCListener {
    private static final TraceComponent tc = Tr.register(NodeSetWatcher.class, "WSMM",
                                                         "com.ibm.wsmm.proxy.nls.Messages");

    /**
     * Supplies the cell and node types used to walk the tree and to filter events.
     */
    private ODCHelper odc;
    private ODCTree tree;
    /** pairs {onAdd, onRemove} */
    private final ArrayList clients = new ArrayList();

    public NodeSetWatcher() {
        try {
            odc = ODCHelper.getInstance();
            tree = ODCManagerFactory.getManager().findTree("target");
            synchronized (tree) {
                tree.addListener(this);
            }
        } catch (Exception e) {
            // A null tree marks the failed construction, which addClient checks first.
            tree = null;
            Tr.error(tc, "NSW_ConsFailed", WsmmUtils.fmt(e));
        }
    }

    public void addClient(NodeEventListener onAdd, NodeEventListener onRemove) {
        if (tree == null) return;
        synchronized (tree) {
            clients.add(new NodeEventListener[] { onAdd, onRemove });
            try {
                // A failure part-way leaves the client registered, with the nodes seen before it
                // already reported.
                ODCNode[] cells = tree.getRoot().getNodes(odc.cell);
                for (int i = 0; i < cells.length; i++) {
                    ODCNode[] nodes = cells[i].getChildren(odc.node);
                    for (int j = 0; j < nodes.length; j++)
                        onAdd.run(cells[i], nodes[j]);
                }
            } catch (Exception e) {
                Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
            }
        }
    }

    public ODCEventType[] interestEventTypes() {
        return new ODCEventType[] { odc.node };
    }

    public void handleEvent(ODCEvent event) {
        if (!(event instanceof ODCEventNodeChange)) return;
        ODCEventNodeChange nc = (ODCEventNodeChange) event;
        try {
            ODCNode node = nc.getNode();
            // Listeners always get the cell with the node, so a node without a cell ancestor is
            // dropped.
            ODCNode cell = node.getParent(odc.cell);
            if (cell == null) return;
            for (int i = 0; i < clients.size(); i++) {
                NodeEventListener[] client = (NodeEventListener[]) clients.get(i);
                // Slot 0 is onAdd and slot 1 is onRemove, the order in which addClient stores
                // them.
                client[nc.isAdd() ? 0 : 1].run(cell, node);
            }
        } catch (Exception e) {
            Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
        }
    }
}
