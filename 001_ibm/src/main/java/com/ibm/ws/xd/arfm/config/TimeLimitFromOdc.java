package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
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
import com.ibm.wsspi.odc.ODCPropertyDescriptor;
import com.ibm.wsspi.odc.ODCTree;

import java.util.HashMap;
import java.util.Map;

/**
 * Object for extracting node group good service time limit specs into {@link TimeLimitByCases}
 * and responding to calls about them.
 */
public class TimeLimitFromOdc implements TimeLimitSource {
	/** Name of this cell */
	private final String cellName;
	/** Name of our node group */
	private final String ngName;
	
	
    //----------------------------------------------------------------
    // Trace and NLS support
    //----------------------------------------------------------------
    private final static TraceComponent tc = Tr.register(TimeLimitFromOdc.class,
    	 "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");


	private static ODCHelper odc = null;
	private static ODCPropertyDescriptor specProp = null;
    private static ODCManager mgr = null;
    private static ODCTree tree = null;

	/**
	 * Initialize this class's static data.
	 * @param tree
	 */
	public static void initialize(ODCTree tree) {
		if (tc.isEntryEnabled()) {
			Tr.entry(tc, "initialize", tree);
		}
		
		TimeLimitFromOdc.tree = tree;
		try {
			odc = ODCHelper.getInstance();
			mgr = ODCManagerFactory.getManager();
			// specProp is set only when both calls above succeed; the listener below is built with
			// whatever it holds.
			specProp = odc.nodeGroupGoodServiceTimeLimitSpec;
		} catch (ODCException oe) {
			Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(oe));
		} catch (Exception e) {
			Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(e));
		}
		
		if (tree!=null) synchronized(tree) {
			tree.addListener(new MyListener(specProp));
		}
		
		if (tc.isEntryEnabled()) {
			Tr.exit(tc, "initialize", new Object[]{odc, mgr, tree});
		}
	}
	
	/**
	 * Maps cell name to map of node group
	 * name to singleton object for that NG.  Accesses to the 
	 * map are synchronized with maplock.
	 */
	private static final HashMap cellToNgToTlfo = new HashMap();
	
	/**
	 * Get a singleton object
	 * @param cellName
	 * @param ngName
	 * @return the object for the given cell and NG
	 */
	public static TimeLimitFromOdc getInstance(String cellName, String ngName) {
		// Locks are taken tree first, then maplock; handleNg takes only maplock.
		synchronized(tree) {
			synchronized(ConfigTrackerFactory.maplock) {
				Map ngToTlfo = (Map) cellToNgToTlfo.get(cellName);
				if (ngToTlfo == null) {
					ngToTlfo = new HashMap();
					cellToNgToTlfo.put(cellName, ngToTlfo);
				}
				TimeLimitFromOdc tlfo = (TimeLimitFromOdc) ngToTlfo.get(ngName);
				if (tlfo == null) {
					// The constructor reads the NG spec while both locks are held, so the object
					// is complete before others can get it.
					tlfo = new TimeLimitFromOdc(cellName, ngName);
					ngToTlfo.put(ngName, tlfo);
				}
				return tlfo;
			}
		}
	}

	/**
	 * This will create a TimeLimitFromOdc for the given cell and NG.
	 * 
	 * @param cellName
	 * @param ngName
	 */
	private TimeLimitFromOdc(String cellName, String ngName) {
		if (tc.isEntryEnabled()) {
            Tr.entry(tc, "TimeLimitFromOdc", new Object[] { cellName, ngName });
        }
		
		this.cellName = cellName;
		this.ngName = ngName;

        try {
            // Get the Root ODCNode.   From there we will be able to get all the ODCNodes we need
            // to maybe (re)initialize data.
            ODCNode rootNode = tree.getRoot();
            
            ODCNode cellNode = null;

            // Get the cell node
            cellNode = rootNode.getChild(odc.cell, this.cellName);
            if (cellNode == null) {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "Found no cell named " + this.cellName);
				}
			} else {
				readCell(cellNode, this.cellName);
            }
		} catch (Exception e) {
			// A read failure is logged and the object is still kept and returned; get returns dflt
			// until a spec is set by an event.
			Tr.error(tc, "WMAN_GENLERR", new Object[] { new Object[]{this.cellName, this.ngName}, WsmmUtils.fmt(e) } );
		} finally {
			if (tc.isEntryEnabled()) {
				Tr.exit(tc, "TimeLimitFromOdc", new Object[] { this.cellName, this.ngName });
			}
		}
	}
	
	/**
	 * Handle an interesting node change.
	 * 
	 * @param cellNode Cell node
	 * @param ngNode   node group node
	 * @param add      True if the NG was added, false if deleted.
	 * @throws ODCException
	 */
	protected static void handleNg(ODCNode cellNode, ODCNode ngNode, boolean add) throws ODCException {
		// The ODCNode passed to us is the NG.
		String cell = cellNode.getName();
		String ngName = ngNode.getName();
		TimeLimitFromOdc tlfo = null;
		// tlbc is written under maplock, and get reads it under the same lock.
		synchronized(ConfigTrackerFactory.maplock) {
			Map ngToTlfo = (Map) cellToNgToTlfo.get(cell);
			if (ngToTlfo != null) {
				tlfo = (TimeLimitFromOdc) ngToTlfo.get(ngName);
			}
			if (tc.isDebugEnabled()) {
				Tr.debug(tc,
					"handleNg, cell=" + cell + ", ng=" + ngName + 
						", tlfo " + ((tlfo != null)?"!=":"==") + " null");
			}
			// Is this one that we are interested in? 
			if (tlfo==null) {
				// NGs never requested through getInstance are ignored.
				return;
			}
			tlfo.updateNg(cell, ngNode, ngName, add);
		}
	}

	private TimeLimitByCases tlbc = null;

	private void updateNg(String cell, ODCNode ngNode, String ngName, boolean add) throws ODCException {
		if (add) {
			String spec = null;
			// readCell passes null when the cell has no such NG; the spec then stays null, a
			// warning is logged and any existing limits are cleared.
			if (ngNode != null) {
				spec = (String)ngNode.getProperty(specProp);
			} else {
				Tr.warning(tc, "WMAN_GENLWRN",
					new Object[]{"{" + "ng not found, cell=" + cell + ", ng=" + ngName + "}",
						new IllegalStateException("node group not found")});
			}
			
			String oldSpec = (tlbc != null) ? tlbc.getSpec() : null;
			// The spec counts as unchanged when both are null or both are equal strings; only then
			// is the existing TimeLimitByCases kept and not parsed again.
			if ((spec == null) ? (oldSpec == null) : (oldSpec != null && spec.equals(oldSpec))) {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "TimeLimits[" + cellName + ", " + ngName + "] = " + spec);
				}
			} else {
				if (tc.isDebugEnabled()) {
					Tr.debug(tc, "TimeLimits[" + cellName + ", " + ngName + "] := " + spec);
				}
				if (spec != null) {
					tlbc = new TimeLimitByCases(spec);
					if (tc.isDebugEnabled()) {
						Tr.debug(tc, "For cell=" + cellName + ", ng=" + ngName + ", Time limits = " + tlbc);
					}
				} else {
					tlbc = null;
				}
			}
		} else {
			// Removing the NG clears its limits, so get returns dflt until the NG is added again.
			tlbc = null;
			if (tc.isDebugEnabled()) {
				Tr.debug(tc, "TimeLimits[" + cellName + ", " + ngName + "] removed.");
			}
		}		
	}

	/**
	 * Read our node group from the given cell node.
	 * 
	 * @param cellNode
	 * @param cell
	 * @throws ODCException
	 */
	private void readCell(ODCNode cellNode, String cell) throws ODCException {
		if (tc.isEntryEnabled()) {
			Tr.entry(tc, "readCell", new Object[] {cell, ngName});
		}
		ODCNode ngNode = cellNode.getChild(odc.nodeGroup, this.ngName);
		if (tc.isDebugEnabled()) {
			Tr.debug(tc, "Reading node group " + ngNode);
		}
		updateNg(cell, ngNode, ngName, true);

		if (tc.isEntryEnabled()) {
			Tr.exit(tc, "readCell", new Object[] {cellName, ngName});
		}
	}
	
	/**
	 * Get the time limit for the given inputs
	 * @param rtype Request type
	 * @param cls Request class name
	 * @param app Application name
	 * @param mod Module name
	 * @param scls SvcClass name
	 * @param tcls TransactionClass
	 * @param dflt Default limit if no spec applies
	 * @return the applicable time limit, or dflt if there is no spec
	 */
	public int get(String rtype, String cls, String app, String mod, String scls, String tcls, int dflt) {
		TimeLimitByCases tlc;
		synchronized(ConfigTrackerFactory.maplock) {
			tlc = tlbc;
		}
		// With no spec, dflt is returned as is; otherwise TimeLimitByCases decides, also given
		// dflt.
		if (tlc==null) return dflt;
		return tlc.get(rtype, cls, app, mod, scls, tcls, dflt);
	}

	/**
	 * The object stays in cellToNgToTlfo, so a later getInstance for the same cell and NG returns
	 * it again.
	 */
	public void release() {
		// Nothing to do
	}

	private static ODCNode cellOf(ODCHelper odc, ODCNode ngNode) throws ODCException {
		ODCNode node = ngNode;
		if (node.getType() == odc.cellGroup) {
			throw new IllegalArgumentException("cellOf(" + node.getPath() + ")");
		}
		while (node.getType() != odc.cell) {
			node = node.getParent();
		}
		return node;
	}

    //--------------------------------------------
    // Listener
    //--------------------------------------------
	private static class MyListener implements ODCListener {
		
		// This listener is interested in property events and node changes for node group objects.
		// The property is a parameter to the constructor.
		
		private final ODCEventType[] interestTypes;

		/** Constructor */
		public MyListener(ODCPropertyDescriptor specProp) {
			// Interest types are the spec property and node group node additions and removals.
			interestTypes = new ODCEventType[] {
				specProp,
				odc.nodeGroup };
		}

		public ODCEventType[] interestEventTypes() {
			return interestTypes;
		}


		public void handleEvent(ODCEvent oe) {
			if (tc.isEntryEnabled()) {
				Tr.entry(tc, "handleEvent", oe);
			}
			
			try {
				if (oe instanceof ODCEventSetProperty) {
					// event of class 'ODCEventSetProperty'
					ODCNode pn = ((ODCEventSetProperty) oe).getNode();
					// Verify that the node passed to us is as expected.				
					ODCNodeType pnt = pn.getType();
					if (!pnt.equals(odc.nodeGroup)) {
						throw new IllegalArgumentException("Property event on unexpected ODCNodeType: " + pnt.getName());
					}
					
					// The NG's spec property changed.
					handleNg(pn.getParent(odc.cell), pn, true);

				} else if (oe instanceof ODCEventNodeChange) {
					// ODCEventNodeChange
					ODCEventNodeChange cne = (ODCEventNodeChange) oe;
					boolean added = cne.isAdd();
					ODCNode ngNode = cne.getNode();
					
					// Verify that the node passed to us is as expected.				
					ODCNodeType pnt = ngNode.getType();
					if (!pnt.equals(odc.nodeGroup)) {
						throw new IllegalArgumentException("Node change event on unexpected ODCNodeType: " + pnt.getName());
					}
					
					// On add the cell is found through getParent(odc.cell); on removal cellOf
					// walks up the parents instead.
					ODCNode cellNode = 
						(added)
						? ngNode.getParent(odc.cell)
						: cellOf(odc, ngNode);

					handleNg(cellNode, ngNode, added);
				} else {
					Tr.error(tc, "WMAN_GENLERR", new Object[] { null, WsmmUtils.fmt(new IllegalArgumentException("Unexpected kind of event: "+oe)) });
				}
			} catch (Exception e) {
				// Every failure, including the node type checks above, is logged here and not
				// passed on to the caller.
				Tr.error(tc, "WMAN_GENLERR", new Object[] { null, WsmmUtils.fmt(e) } );
			}
			if (tc.isEntryEnabled()) {
				Tr.exit(tc, "handleEvent", oe);
			}
		}
	}

	
}
