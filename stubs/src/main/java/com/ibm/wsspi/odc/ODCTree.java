package com.ibm.wsspi.odc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host topology tree: a root node (a cell group named after the tree) and the
 * listeners. Changes are made, and their events delivered, while holding the tree's monitor.
 */
public class ODCTree {
    private final String name;
    private final ODCNode root;
    private final List listeners = new CopyOnWriteArrayList();

    ODCTree(String name, ODCNodeType rootType) {
        this.name = name;
        this.root = new ODCNode(this, rootType, name);
    }

    public String getName() {
        return name;
    }

    public ODCNode getRoot() {
        return root;
    }

    public void addListener(ODCListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ODCListener listener) {
        listeners.remove(listener);
    }

    /** @return the node if it is still in the tree, else null */
    public ODCNode refreshNode(ODCNode node) {
        return node != null && node.getTree() == this && node.attached ? node : null;
    }

    /** Host side: a new node, child of parent. Tells the listeners of the node and the edge. */
    public ODCNode createNode(ODCNodeType type, String name, ODCNode parent) throws ODCException {
        synchronized (this) {
            ODCEventType et = ODCManager.instance.findEdgeType(parent.getType(), type);
            ODCNode n = new ODCNode(this, type, name);
            link(parent, n);
            fire(new ODCEventNodeChange(n, true));
            fire(new ODCEventEdgeChange(et, parent, n, true));
            return n;
        }
    }

    /** Host side: an edge from src to dst of a known edge type. Tells the listeners of the edge. */
    public void addEdge(ODCNode src, ODCNode dst) throws ODCException {
        synchronized (this) {
            ODCEventType et = ODCManager.instance.findEdgeType(src.getType(), dst.getType());
            if (src.children.contains(dst)) return;
            link(src, dst);
            fire(new ODCEventEdgeChange(et, src, dst, true));
        }
    }

    /** Host side: removes the edge from src to dst. Tells the listeners of the edge. */
    public void removeEdge(ODCNode src, ODCNode dst) throws ODCException {
        synchronized (this) {
            ODCEventType et = ODCManager.instance.findEdgeType(src.getType(), dst.getType());
            if (!src.children.remove(dst)) return;
            dst.parents.remove(src);
            fire(new ODCEventEdgeChange(et, src, dst, false));
        }
    }

    /**
     * Host side: takes the node out of the tree. Its neighbours forget it and are told of each
     * edge, then of the node; the removed node keeps its own parents and children.
     */
    public void removeNode(ODCNode n) throws ODCException {
        synchronized (this) {
            n.attached = false;
            for (Object o : n.parents) {
                ODCNode p = (ODCNode) o;
                p.children.remove(n);
                fire(new ODCEventEdgeChange(ODCManager.instance.findEdgeType(p.getType(), n.getType()), p, n, false));
            }
            for (Object o : n.children) {
                ODCNode c = (ODCNode) o;
                c.parents.remove(n);
                fire(new ODCEventEdgeChange(ODCManager.instance.findEdgeType(n.getType(), c.getType()), n, c, false));
            }
            fire(new ODCEventNodeChange(n, false));
        }
    }

    void link(ODCNode src, ODCNode dst) {
        src.children.add(dst);
        dst.parents.add(src);
    }

    void fire(ODCEvent event) {
        for (Object o : listeners) {
            ODCListener l = (ODCListener) o;
            ODCEventType[] interest = l.interestEventTypes();
            for (int i = 0; interest != null && i < interest.length; i++) {
                if (interest[i] == event.getEventType()) {
                    l.handleEvent(event);
                    break;
                }
            }
        }
    }

    public String toString() {
        return "ODCTree(" + name + ")";
    }
}
