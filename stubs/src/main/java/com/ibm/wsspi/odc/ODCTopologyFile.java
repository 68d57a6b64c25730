package com.ibm.wsspi.odc;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Host side of this stand-in: keeps a tree in step with a topology file. The file's root element
 * holds cell elements; each element is a node whose type is the element's name and whose name is
 * its "name" attribute, a child of the enclosing element's node. Other attributes are properties
 * of the node (ODCHelper's descriptor names) or, when named after a node type, comma-separated
 * names of nodes of that type in the same cell to link with an edge in whichever direction an edge
 * type exists (e.g. nodeGroup="ng1" on a node gives the edge ng1 -> node). load and checkForChanges
 * apply the difference to the tree as events: removed nodes and edges, added nodes, then their
 * edges, then changed properties.
 */
public class ODCTopologyFile {
    private final ODCTree tree;
    private File file;
    private final ODCHelper odc;
    private int seenHash;
    /** node key -> node, in file order; the root's key is "" */
    private Map nodes = new LinkedHashMap();
    /** edges as {srcKey, dstKey}, nesting edges first */
    private Set edges = new LinkedHashSet();
    /** node key -> the properties the file gave it */
    private Map fileProps = new HashMap();

    public ODCTopologyFile(ODCTree tree, File file) throws ODCException {
        this.tree = tree;
        this.file = file;
        this.odc = ODCHelper.getInstance();
        nodes.put("", tree.getRoot());
    }

    /** Reads another file from now on; load applies it as changes to the tree. */
    public void setFile(File file) {
        this.file = file;
    }

    /** Reads the file and applies it to the tree. */
    public void load() throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        seenHash = Arrays.hashCode(bytes);
        apply(parse());
    }

    /** Applies the file again if its content changed since the last load; a bad file is reported and skipped. */
    public void checkForChanges() {
        try {
            if (!file.isFile() || Arrays.hashCode(Files.readAllBytes(file.toPath())) == seenHash) return;
            load();
        } catch (Exception e) {
            System.err.println("Topology file " + file + " not applied: " + e);
        }
    }

    private static class Spec {
        String key, parentKey, cellKey;
        ODCNodeType type;
        String name;
        Map props = new HashMap();
        List refs = new ArrayList();
    }

    private Map parse() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        Element top = f.newDocumentBuilder().parse(file).getDocumentElement();
        Map specs = new LinkedHashMap();
        parseChildren(top, "", null, specs);
        return specs;
    }

    private void parseChildren(Element parent, String parentKey, String cellKey, Map specs) throws ODCException {
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!(c instanceof Element)) continue;
            Element e = (Element) c;
            Spec s = new Spec();
            s.type = odc.findNodeType(e.getTagName());
            s.name = e.getAttribute("name");
            if (s.type == null || s.name.length() == 0)
                throw new ODCException("element " + e.getTagName() + " is no node type or has no name");
            s.parentKey = parentKey;
            s.key = parentKey + "/" + s.type + ":" + s.name;
            s.cellKey = s.type == odc.cell ? s.key : cellKey;
            NamedNodeMap attrs = e.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                String an = attrs.item(i).getNodeName(), av = attrs.item(i).getNodeValue();
                if (an.equals("name")) continue;
                ODCPropertyDescriptor pd = odc.findProperty(s.type, an);
                ODCNodeType rt = odc.findNodeType(an);
                if (pd != null)
                    s.props.put(pd, pd.parse(av));
                else if (rt != null)
                    for (String rn : av.split(","))
                        s.refs.add(new Object[] { rt, rn.trim() });
                else
                    throw new ODCException("attribute " + an + " of " + s.key + " is no property or node type");
            }
            if (specs.put(s.key, s) != null) throw new ODCException("two nodes " + s.key);
            parseChildren(e, s.key, s.cellKey, specs);
        }
    }

    private ODCNodeType typeOf(Map specs, String key) {
        return key.equals("") ? odc.cellGroup : ((Spec) specs.get(key)).type;
    }

    /** @return the edges of the specs, {srcKey, dstKey}: the nesting edges, then the references */
    private Set edgesOf(Map specs) throws ODCException {
        Set r = new LinkedHashSet();
        for (Iterator it = specs.values().iterator(); it.hasNext();) {
            Spec s = (Spec) it.next();
            odc.mgr.findEdgeType(typeOf(specs, s.parentKey), s.type);
            r.add(Arrays.asList(new String[] { s.parentKey, s.key }));
        }
        for (Iterator it = specs.values().iterator(); it.hasNext();) {
            Spec s = (Spec) it.next();
            for (Iterator ri = s.refs.iterator(); ri.hasNext();) {
                Object[] ref = (Object[]) ri.next();
                String other = null;
                for (Iterator oi = specs.values().iterator(); oi.hasNext() && other == null;) {
                    Spec o = (Spec) oi.next();
                    if (o.type == ref[0] && o.name.equals(ref[1]) && o.cellKey != null && o.cellKey.equals(s.cellKey)) other = o.key;
                }
                if (other == null) throw new ODCException(s.key + " names no " + ref[0] + " " + ref[1]);
                ODCNodeType rt = (ODCNodeType) ref[0];
                boolean refIsParent;
                try {
                    odc.mgr.findEdgeType(rt, s.type);
                    refIsParent = true;
                } catch (ODCException e) {
                    odc.mgr.findEdgeType(s.type, rt);
                    refIsParent = false;
                }
                r.add(Arrays.asList(refIsParent ? new String[] { other, s.key } : new String[] { s.key, other }));
            }
        }
        return r;
    }

    private void apply(Map specs) throws ODCException {
        Set newEdges = edgesOf(specs);
        synchronized (tree) {
            // removed nodes (deepest first), then removed edges between remaining nodes
            List keys = new ArrayList(nodes.keySet());
            for (int i = keys.size() - 1; i > 0; i--) {
                String k = (String) keys.get(i);
                if (specs.containsKey(k) && ((Spec) specs.get(k)).type == ((ODCNode) nodes.get(k)).getType()) continue;
                tree.removeNode((ODCNode) nodes.remove(k));
            }
            for (Iterator it = edges.iterator(); it.hasNext();) {
                List e = (List) it.next();
                if (newEdges.contains(e) || !nodes.containsKey(e.get(0)) || !nodes.containsKey(e.get(1))) continue;
                tree.removeEdge((ODCNode) nodes.get(e.get(0)), (ODCNode) nodes.get(e.get(1)));
            }
            // added nodes with their properties, linked first to the node they are written in
            List added = new ArrayList();
            for (Iterator it = specs.values().iterator(); it.hasNext();) {
                Spec s = (Spec) it.next();
                if (nodes.containsKey(s.key)) continue;
                ODCNode n = new ODCNode(tree, s.type, s.name);
                n.properties().putAll(s.props);
                nodes.put(s.key, n);
                added.add(n);
            }
            List addedEdges = new ArrayList();
            for (Iterator it = newEdges.iterator(); it.hasNext();) {
                List e = (List) it.next();
                ODCNode src = (ODCNode) nodes.get(e.get(0)), dst = (ODCNode) nodes.get(e.get(1));
                if (src.children.contains(dst)) continue;
                tree.link(src, dst);
                addedEdges.add(new ODCNode[] { src, dst });
            }
            for (int i = 0; i < added.size(); i++)
                tree.fire(new ODCEventNodeChange((ODCNode) added.get(i), true));
            for (int i = 0; i < addedEdges.size(); i++) {
                ODCNode[] e = (ODCNode[]) addedEdges.get(i);
                tree.fire(new ODCEventEdgeChange(odc.mgr.findEdgeType(e[0].getType(), e[1].getType()), e[0], e[1], true));
            }
            // properties the file changed on the nodes that were there before
            Map newProps = new HashMap();
            for (Iterator it = specs.values().iterator(); it.hasNext();) {
                Spec s = (Spec) it.next();
                ODCNode n = (ODCNode) nodes.get(s.key);
                newProps.put(s.key, s.props);
                if (added.contains(n)) continue;
                Set pds = new LinkedHashSet(((Map) fileProps.get(s.key)).keySet());
                pds.addAll(s.props.keySet());
                for (Iterator pi = pds.iterator(); pi.hasNext();) {
                    ODCPropertyDescriptor pd = (ODCPropertyDescriptor) pi.next();
                    n.setProperty(pd, s.props.get(pd));
                }
            }
            edges = newEdges;
            fileProps = newProps;
        }
    }
}
