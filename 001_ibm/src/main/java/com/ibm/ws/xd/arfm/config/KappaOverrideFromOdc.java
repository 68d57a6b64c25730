package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.proxy.WsmmOdcMgr;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventNodeChange;
import com.ibm.wsspi.odc.ODCEventSetProperty;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCException;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCManager;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCNodeType;
import com.ibm.wsspi.odc.ODCTree;

import java.util.HashMap;

/**
 *
 * <p>
 * This is able to load KappaOverrides from the cluster speed factor override specs in the ODC tree.
 * </p>
 */
public class KappaOverrideFromOdc implements KappaOverrideSource {

	/** Name of this cell */
	protected final String cellName;

	/** Name of our node group */
	protected final String ngName;

	
    //----------------------------------------------------------------
    // Trace and NLS support
    //----------------------------------------------------------------
    private final static TraceComponent tc = Tr.register(
    	KappaOverrideFromOdc.class, "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");


	/**
	 * These three are set only by initialize; constructors and MyListener use odc and tree without
	 * a null check.
	 */
	private static ODCHelper odc = null;
    private static ODCManager mgr = null;
    private static ODCTree tree = null;

	/**
	 * Initialize this class's static data.
	 * 
	 * @param tree
	 */
	public static void initialize(ODCTree tree) {
		if (tc.isEntryEnabled()) {
			Tr.entry(tc, "initialize", tree);
		}
		KappaOverrideFromOdc.tree = tree;
		try {
			// If either call throws, odc and mgr keep their previous values, which are null on the
			// first call.
			odc = ODCHelper.getInstance();
			mgr = ODCManagerFactory.getManager();
		} catch (ODCException oe) {
			Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(oe));
		} catch (Exception e) {
			Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(e));
		}
		
		// A listener is registered only when a tree is given, and each call to initialize adds
		// another one.
		if (tree!=null) synchronized(tree) {
			tree.addListener(new MyListener());
		}
		
		if (tc.isEntryEnabled()) {
			Tr.exit(tc, "initialize", new Object[]{odc, mgr, tree});
		}
	}
	
	/**
	 * This is a singleton per NG.  Maps cell name to map of NG name
	 * to Object.
	 */
	private final static HashMap perCell = new HashMap();

	/**
	 * This maps cluster name to corresponding KappaOverrideByCases.
	 * This is a singleton per NG.
	 */
	private final HashMap dtToKobc = new HashMap();

	/**
	 * Get the singleton representation of the speed factor
	 * overrides for this NG.
	 * This can create the object if it does not exist.
	 * 
	 * @param cellName Cell name
	 * @param ngName Qualified NG name
	 * @return Corresponding KappaOverrideFromOdc
	 */
	protected static KappaOverrideFromOdc getWithTreeLocked(String cellName, String ngName) {
		// This does not take ConfigTrackerFactory.maplock, which handleCluster, get and release
		// hold when they use these maps.
		HashMap perCellMap = (HashMap) perCell.get(cellName);
		if (perCellMap == null) {
			perCellMap = new HashMap();
			perCell.put(cellName, perCellMap);
		}
		KappaOverrideFromOdc kofo = (KappaOverrideFromOdc) perCellMap.get(ngName);
		if (kofo == null) {
			// The constructor reads every cluster spec of the NG at once, so a new object starts
			// with the current overrides.
			kofo = new KappaOverrideFromOdc(cellName, ngName);
			perCellMap.put(ngName, kofo);
		}
		return kofo;
	}
	
	
	/**
	 * Constructor, only used by getWithTreeLocked when object
	 * has not been previously created.
	 * 
	 * @param cell Name of cell NG is in
	 * @param ngName Name of NG that calls us
	 */
	protected KappaOverrideFromOdc(String cell, String ngName) {
        if (tc.isEntryEnabled()) {
            Tr.entry(tc, "KappaOverrideFromOdc", new Object[] { cell, ngName });
        }
		
        this.cellName = cell;
        this.ngName = ngName;

        try {
            
            // Get the Root ODCNode.   From there we will be able to get all the ODCNodes we need
            // to maybe (re)initialize data.
            ODCNode rootNode = tree.getRoot();
            
            ODCNode ngNode = null;
            ODCNode cellNode = null;

            try {
                // Get the NG node
                cellNode = rootNode.getChild(odc.cell, cell);
                if (cellNode != null) {
                    ngNode = cellNode.getChild(odc.nodeGroup, ngName);
                } else if (tc.isDebugEnabled()) {
                    Tr.debug(tc, "Found no cell named " + cell);
                } 
                if (ngNode != null) {
                    // readNg runs only when the cell has a child NG node with this name; otherwise
                    // the object starts with no overrides.
                    readNg(cellNode, cell, ngNode, ngName);
                } else if (tc.isDebugEnabled()) {
                    Tr.debug(tc, "Found no NG named " + ngName + " in cell " + cell);
                }
            }

            catch (ODCException oe) {
                Tr.error(tc, "TCT_ReadFailed", new Object[] { cell, ngName, WsmmUtils.fmt(oe) });
            }
        } finally  { 
            if (tc.isEntryEnabled()) {
                Tr.exit(tc, "KappaOverrideFromOdc", new Object[] { cell, ngName });
            }
        }
	}

	/**
	 * Call this to process an event concerning a cluster.
	 * This might have appeared, vanished, or changed in some way.
	 * 
	 * @param cellNode   The ODC node for the cell
	 * @param clusterNode The ODC node for the cluster that triggered this event.
	 * @param add True if the cluster was just added (including being associated with a node group)
	 * @throws ODCException
	 */
	protected static void handleCluster(
		ODCNode cellNode, 
		ODCNode clusterNode,
		boolean add)
		throws ODCException {

		// Find the NG the cluster belongs to, or "Unassigned" if none.
		String cell = cellNode.getName();
		String cluster = clusterNode.getName();
		ODCNode ng = clusterNode.getNode(odc.nodeGroup);
		// Clusters outside every NG are filed under "Unassigned", the same name readNg treats as
		// the set of unassigned clusters.
		String ngName = (ng != null) ? ng.getName() : WsmmOdcMgr.DEFAULT_NODE_GROUP;
		
		synchronized(ConfigTrackerFactory.maplock) {
			HashMap perCellMap = (HashMap) perCell.get(cell);
			if (perCellMap == null) {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc,"handleServer not interested in cell=" + cell);
				}
				// Cells with no object yet are ignored; such an object reads the tree itself when
				// it is created.
				return;
			}
			KappaOverrideFromOdc kofo = (KappaOverrideFromOdc) perCellMap.get(ngName);
			if (tc.isDebugEnabled()) {
				Tr.debug(tc,
					"handleCluster, cell=" + cell + ", clu=" + cluster + ", ng=" + ngName + 
						", kofo " + ((kofo != null)?"!=":"==") + " null");
			}
			
			// Only NGs already requested through getWithTreeLocked are tracked; events for other
			// NGs are dropped.
			if (kofo != null) {
				kofo.updateCluster(ngName, clusterNode, cluster, add);
			}
	
			return;
		}
	}


	/**
	 * Update the general state of ourself based on a cluster in our NG
	 * having been added, removed or changed.
	 * 
	 * @param ngName NG name
	 * @param clusterNode Cluster ODC node
	 * @param cluster Name of the cluster
	 * @param add Added if true, removed if false
	 * @throws ODCException 
	 */
	private void updateCluster(String ngName, ODCNode clusterNode, String cluster, boolean add) throws ODCException {
		if (add) {
			String spec = (String) clusterNode.getProperty(odc.clusterSpeedFactorOverrideSpec);
			KappaOverrideByCases kobc = (KappaOverrideByCases) dtToKobc.get(cluster);
			String oldSpec = (kobc != null) ? kobc.getSpec() : null;
			// The spec counts as unchanged when both are null or both are equal strings; only then
			// is the existing KappaOverrideByCases kept, so an unchanged spec is not parsed again.
			if ((spec == null) ? (oldSpec == null) : (oldSpec != null && spec.equals(oldSpec))) {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "KappaOverrides[" + cellName + ", " + ngName + ", " + cluster + "] = " + spec);
				}
			} else {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "KappaOverrides[" + cellName + ", " + ngName + ", " + cluster + "] := " + spec);
				}
				if (spec != null) {
					kobc = new KappaOverrideByCases(ngName, spec);
					dtToKobc.put(cluster, kobc);
				} else {
					dtToKobc.remove(cluster);
				}
			}
		} else {
			// Removal drops the override whatever the spec was; a later add event reads the
			// property again.
			dtToKobc.remove(cluster);
			if (tc.isDebugEnabled()) {
				Tr.debug(tc, "KappaOverrides[" + cellName + ", " + ngName + ", " + cluster + "] removed.");
			}
		}
	}

	private void readNg(ODCNode cellNode, String cell, ODCNode ngNode, String ngName) throws ODCException {
		boolean unassigned = WsmmOdcMgr.DEFAULT_NODE_GROUP.equals(ngName);
		if (tc.isEntryEnabled()) {
			Tr.entry(tc, "readNg", new Object[] {cell, ngName});
		}
		// Array of cluster ODC nodes
		ODCNode[] clusters = null;
		
		// For "Unassigned" the clusters come from the whole cell, with those in any NG replaced by
		// null.
		if (unassigned) {
			// This is a special case.  Here we have to find clusters that are not in any NG.
			clusters = staticClusters(cellNode, odc);
		} else {
			// Normal case, get its clusters
			clusters = ngNode.getNodes(odc.cluster);
		}
		
		for (int i=0; i<clusters.length; i++) {
			ODCNode clusterNode = clusters[i];
			
			// Null entries are clusters that staticClusters found to belong to an NG.
			if (clusterNode != null) {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "Reading cluster " + clusterNode);
				}
				updateCluster(ngName, clusterNode, clusterNode.getName(), true);
			}
		}

		if (tc.isEntryEnabled()) {
			Tr.exit(tc, "readNg", new Object[] {cell, ngName});
		}
	}

	/**
	 * Find the clusters of the cell that are not in any node group.
	 * 
	 * @param cellNode The ODC node for the cell
	 * @param odc ODC helper
	 * @return the cell's cluster nodes, with null in place of each cluster that is in a NG
	 */
	private static ODCNode[] staticClusters(ODCNode cellNode, ODCHelper odc) throws ODCException {
		ODCNode[] clusterNodes = cellNode.getNodes(odc.cluster);
		
		// For each cluster, see if it belongs to a NG.   If so, mark it "don't care".
		for (int i=0; i<clusterNodes.length; i++) {
			ODCNode clusterNode = clusterNodes[i];
			ODCNode nodeGroup = clusterNode.getNode(odc.nodeGroup);
			if (nodeGroup != null) {
				// It belongs.  It's not static.
				clusterNodes[i] = null;
			}
		}
		return clusterNodes;
	}
	

	/**
	 * Get the kappa override for the given inputs
	 * 
	 * @param rtype Request type
	 * @param cls Deployment target (cluster) name
	 * @param app Application name
	 * @param mod Module name
	 * @param serviceClass SvcClass name
	 * @param txnClass TransactionClass
	 * @return the applicable kappa override, or -1 if none
	 */
	public float get(String rtype, String cls, String app, String mod, String serviceClass, String txnClass) {

		KappaOverrideByCases kobc;
		synchronized(ConfigTrackerFactory.maplock) {
			kobc = (KappaOverrideByCases) dtToKobc.get(cls);		
		}
		
		// -1 means no override; it is returned when the cluster has no spec.
		if (kobc == null) return -1.0f;
		
		float ko = kobc.get(rtype, cls, app, mod, serviceClass, txnClass);

		// -2 means the spec covers no matching case
		if (ko == -2.0f) {
			Tr.error(
				tc,
				"WMAN_GENLERR",
				new Object[] {
					"(cell=" + cellName + ", ng=" + ngName + ", dt=" + cls + ", app=" + app + ", mod=" + mod
					+ ", svcclass=" + serviceClass + ", txnclass=" + txnClass + ", spec='" + kobc.getSpec() + "')",
					new Exception("Speed factor override specification did not cover a relevant case; no override done")});
			// After logging, an uncovered case is reported the same way as having no spec.
			return -1.0f;
		}
		
		return ko;	
		
	}

	/**
	 * Release this object.  It will not be used again.  This removes
	 * its entry from the maps.
	 */
	public void release() {

        synchronized(ConfigTrackerFactory.maplock) {
            ((HashMap) perCell.get(cellName)).remove(ngName);
            // Once cleared, any later get on this object returns -1.
            dtToKobc.clear();
        }		
	}


	private static ODCNode cellOf(ODCHelper odc, ODCNode clusterNode) throws ODCException {
		ODCNode node = clusterNode;
		// A cellGroup node is refused before the walk; the loop expects a cell somewhere above the
		// start node.
		if (node.getType() == odc.cellGroup) {
			throw new IllegalArgumentException("cellOf(" + node.getPath() + ")");
		}
		while (node.getType() != odc.cell) {
			node = node.getParent();
		}
		return node;
	}

	private static class MyListener implements ODCListener {
		
		// This listener is interested in property events and node changes for all cluster types.

		private final ODCEventType[] interestTypes;

		/** Constructor */
		public MyListener() {
			// Built in initialize after odc is set; it asks for spec property changes and cluster
			// node additions and removals.
			interestTypes = new ODCEventType[] {
				odc.clusterSpeedFactorOverrideSpec,
				odc.cluster };
		}

		public ODCEventType[] interestEventTypes() {
			return interestTypes;
		}


		public void handleEvent(ODCEvent oe) {
			if (tc.isEntryEnabled()) {
				Tr.entry(tc, "handleEvent", oe);
			}
			
			try {
				// A spec change is handled as an add, so the property is read again and compared
				// with the kept spec.
				if (oe instanceof ODCEventSetProperty) {
					// event of class 'ODCEventSetProperty'
					ODCNode pn = ((ODCEventSetProperty) oe).getNode();
					// Verify that the node passed to us is as expected.				
					ODCNodeType pnt = pn.getType();
					if (!pnt.equals(odc.cluster)) {
						throw new IllegalArgumentException("Property event on unexpected ODCNodeType: " + pnt.getName());
					}
					
					// The cluster's spec property changed.
					handleCluster(pn.getParent(odc.cell), pn, true);

				} else if (oe instanceof ODCEventNodeChange) {
					// ODCEventNodeChange
					ODCEventNodeChange cne = (ODCEventNodeChange) oe;
					boolean added = cne.isAdd();
					ODCNode clusterNode = cne.getNode();
					
					// Verify that the node passed to us is as expected.				
					ODCNodeType pnt = clusterNode.getType();
					if (!pnt.equals(odc.cluster)) {
						throw new IllegalArgumentException("Node change event on unexpected ODCNodeType: " + pnt.getName());
					}
					
					// On add the cluster's direct parent is taken as the cell; on removal cellOf
					// walks up the parents instead.
					ODCNode cellNode = 
						(added)
						? clusterNode.getParent()
						: cellOf(odc, clusterNode);

					handleCluster(cellNode, clusterNode, added);
				} else {
					Tr.error(tc, "TCT_BadEventType");
				}
			} catch (Exception e) {
				// Every failure, including the node type checks above, is logged here and not
				// passed on to the caller.
				Tr.error(tc, "TCT_EventErr", WsmmUtils.fmt(e));
			}
			if (tc.isEntryEnabled()) {
				Tr.exit(tc, "handleEvent", oe);
			}
		}
	}

}
