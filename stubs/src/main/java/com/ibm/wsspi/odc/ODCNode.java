package com.ibm.wsspi.odc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host topology tree's node: a typed, named node with properties, transient
 * properties (kept with the node, never in events), children and parents. Its first parent is the
 * one it was created under. Reads take no lock; changes are made by the tree's owner.
 */
public class ODCNode {
    private final ODCTree tree;
    private final ODCNodeType type;
    private final String name;
    final List children = new CopyOnWriteArrayList();
    final List parents = new CopyOnWriteArrayList();
    private final Map properties = new ConcurrentHashMap();
    private final Map transientProperties = new ConcurrentHashMap();
    volatile boolean attached = true;

    ODCNode(ODCTree tree, ODCNodeType type, String name) {
        this.tree = tree;
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ODCNodeType getType() {
        return type;
    }

    public ODCTree getTree() {
        return tree;
    }

    public Map getTransientProperties() {
        return transientProperties;
    }

    /** @return the names from the root to this node along the first parents, e.g. /target/cell1/app1/app.war */
    public String getLongName() throws ODCException {
        ODCNode p = getParent();
        return (p == null ? "" : p.getLongName()) + "/" + name;
    }

    public String getPath() throws ODCException {
        return getLongName();
    }

    /** @return the first parent, or null for the root */
    public ODCNode getParent() throws ODCException {
        return parents.isEmpty() ? null : (ODCNode) parents.get(0);
    }

    /** @return the nearest ancestor of the type (breadth first over all parents), or null */
    public ODCNode getParent(ODCNodeType t) throws ODCException {
        LinkedList todo = new LinkedList(parents);
        Set seen = new HashSet();
        while (!todo.isEmpty()) {
            ODCNode n = (ODCNode) todo.removeFirst();
            if (!seen.add(n)) continue;
            if (n.type == t) return n;
            todo.addAll(n.parents);
        }
        return null;
    }

    public ODCNode[] getChildren() throws ODCException {
        return (ODCNode[]) children.toArray(new ODCNode[0]);
    }

    public ODCNode[] getChildren(ODCNodeType t) throws ODCException {
        return select(children, t, null);
    }

    /** @return the child of the type and name, or null */
    public ODCNode getChild(ODCNodeType t, String name) throws ODCException {
        ODCNode[] r = select(children, t, name);
        return r.length == 0 ? null : r[0];
    }

    /** @return the neighbours of the type: children first, then parents */
    public ODCNode[] getNodes(ODCNodeType t) throws ODCException {
        ODCNode[] c = select(children, t, null);
        ODCNode[] p = select(parents, t, null);
        ODCNode[] r = new ODCNode[c.length + p.length];
        System.arraycopy(c, 0, r, 0, c.length);
        System.arraycopy(p, 0, r, c.length, p.length);
        return r;
    }

    /** @return the first neighbour of the type, or null */
    public ODCNode getNode(ODCNodeType t) throws ODCException {
        ODCNode[] r = getNodes(t);
        return r.length == 0 ? null : r[0];
    }

    /** @return the neighbour of the type and name, or null */
    public ODCNode getNode(ODCNodeType t, String name) throws ODCException {
        ODCNode[] r = select(children, t, name);
        if (r.length == 0) r = select(parents, t, name);
        return r.length == 0 ? null : r[0];
    }

    private static ODCNode[] select(List nodes, ODCNodeType t, String name) {
        List r = new ArrayList();
        for (Object o : nodes) {
            ODCNode n = (ODCNode) o;
            if (n.type == t && (name == null || name.equals(n.name))) r.add(n);
        }
        return (ODCNode[]) r.toArray(new ODCNode[r.size()]);
    }

    /** @return the value, or null if the property is not set */
    public Object getProperty(ODCPropertyDescriptor pd) throws ODCException {
        return properties.get(pd);
    }

    public int getIntProperty(ODCPropertyDescriptor pd) throws ODCException {
        return ((Number) required(pd)).intValue();
    }

    public boolean getBooleanProperty(ODCPropertyDescriptor pd) throws ODCException {
        return ((Boolean) required(pd)).booleanValue();
    }

    private Object required(ODCPropertyDescriptor pd) throws ODCException {
        Object v = properties.get(pd);
        if (v == null) throw new ODCException("property " + pd + " of " + getLongName() + " is not set");
        return v;
    }

    /**
     * Host side: sets (null: removes) a property and tells the listeners of the property, under the
     * tree's lock.
     */
    public void setProperty(ODCPropertyDescriptor pd, Object value) {
        if (!pd.accepts(value)) throw new IllegalArgumentException(pd + " = " + value);
        synchronized (tree) {
            if (!putProperty(pd, value)) return;
            tree.fire(new ODCEventSetProperty(this, pd, value));
        }
    }

    /** @return whether the value changed */
    boolean putProperty(ODCPropertyDescriptor pd, Object value) {
        Object old = value == null ? properties.remove(pd) : properties.put(pd, value);
        return value == null ? old != null : !value.equals(old);
    }

    Map properties() {
        return properties;
    }

    public String toString() {
        try {
            return type + ":" + getLongName();
        } catch (ODCException e) {
            return type + ":" + name;
        }
    }
}
