/*
 * Builds and keeps, for each web module in the ODC "target" tree, a URI matcher that maps request
 * URIs to TcmData holding transaction class, service class and goal values, and uses it to
 * classify proxied HTTP requests. The constructor resolves the event types of interest, registers
 * this object as a listener on the tree and runs the first build. Each later event triggers a full
 * rebuild. Each rebuilt ModulePvtData is stored in its web module's transient properties under
 * "moddat". servicePolicyToContext reads it back there and falls back to the module's default
 * TcmData when no pattern matches.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.dwlm.client.VHostMatcher;
import com.ibm.ws.util.uri.URIMatcher;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCException;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

public class WsmmOdcMgrImpl extends WsmmOdcMgr implements ODCListener {
  
  //outside constructor section
  //ODC utility class
  private ODCHelper odc;
  
  //static information
    private static final String unkCluster    = "UNKNOWN_CLUSTER";
  /**
   * Shared with the nested static ModuleData, which logs its deployment errors through it.
   */
  private static final TraceComponent tc = 
    Tr.register(WsmmOdcMgrImpl.class,
                "WSMM", 
                "com.ibm.wsmm.proxy.nls.Messages");

  //attributes for dynamic maintenance of the domain model  
  private ODCEventType[] interestEvents;
  private ODCTree targetTree;

  private VHostMatcher vhostMatcher;

  public WsmmOdcMgrImpl() throws Exception {
    if (tc.isEntryEnabled())     Tr.entry(tc, "WsmmOdcMgrImpl");

    odc = ODCHelper.getInstance();
    
    // working variables
    ODCEventType etCellgrpCell, etCellVhgr, etVhgrWm, etWm, etCellTxcls, etCellSvccls;
    ODCEventType etWmMetg;
    ODCEventType etMetgMet, etMet;
    ODCEventType etSvcgoal, etSvcgoalType, etSvcgoalValue, etSvcgoalPercentile, etSvcgoalImportance;
    ODCEventType etTxclsMetg, etTxclsSvccls;

      // event types
    etCellgrpCell = odc.mgr.findEdgeType(odc.cellGroup, odc.cell);
    etCellVhgr   = odc.mgr.findEdgeType(odc.cell, odc.vhostGroup);
    etVhgrWm     = odc.mgr.findEdgeType(odc.vhostGroup, odc.webModule);
    etWm         = odc.webModule;
    etCellTxcls  = odc.mgr.findEdgeType(odc.cell, odc.txcls);
    etCellSvccls = odc.mgr.findEdgeType(odc.cell, odc.svccls);

    etWmMetg     = odc.mgr.findEdgeType(odc.webModule, odc.metg);
    
    
    etMetgMet    = odc.mgr.findEdgeType(odc.metg, odc.met);    
    etMet        = odc.met;
    
    etSvcgoal    = odc.svcgoal;

    // all the events involving dispatch changes are here.
    
    etSvcgoalType       = odc.svcgoalType;
    etSvcgoalValue      = odc.svcgoalValue; 
    etSvcgoalPercentile = odc.svcgoalPercentile; 
    etSvcgoalImportance = odc.svcgoalImportance;
    etTxclsMetg  = odc.mgr.findEdgeType(odc.txcls, odc.metg);                                
    etTxclsSvccls= odc.mgr.findEdgeType(odc.txcls, odc.svccls);   

    // WS-MM: register ourselves for the latest configuration updates so we 
    // can re-configure

    interestEvents = 
        new ODCEventType[] 
        { etCellgrpCell, etCellVhgr, etVhgrWm, 
          etWm, 
          etCellTxcls, etCellSvccls,
          etWmMetg, etMetgMet, 
          etMet, etSvcgoal, etSvcgoalType, etSvcgoalValue, etSvcgoalPercentile, etSvcgoalImportance, 
          etTxclsMetg, etTxclsSvccls,
        };

    // Tree named "target"; every rebuild walks it from its root.
    targetTree = odc.mgr.findTree("target");
    
    // Registration and the first build both run while holding the tree's monitor; the build itself
    // is also synchronized on this manager.
    synchronized(targetTree) {
        targetTree.addListener(this);
        
        buildServicePolicyRules();
    }
    if (tc.isEntryEnabled())     Tr.exit(tc, "WsmmOdcMgrImpl");
  }
  
  //@see ODCListener
  public ODCEventType[] interestEventTypes() { return interestEvents; }

  //@see ODCListener
  public void handleEvent(ODCEvent event) {
    // The event's content is not inspected; any event of interest causes a complete rebuild.
    if (tc.isEntryEnabled())    Tr.entry(tc, "handleEvent", event);
    
    // Simply rebuild our data structures such that our state matches   
    //current realtime data

    buildServicePolicyRules();
    
    if (tc.isEntryEnabled())     Tr.exit(tc, "handleEvent");
  }
  
  // per-module private data: URI matcher and default transaction class data
  private static class ModulePvtData extends ModuleData {
    /**
     * Holds URI patterns mapped to TcmData; defaultTcmData is what servicePolicyToContext returns
     * when no pattern matches.
     */
    public final URIMatcher matcher; 
    public final TcmData    defaultTcmData;
    public ModulePvtData(ODCHelper odc, ODCNode wm) throws ODCException {
      super(odc, wm);
      matcher = new URIMatcher(wm.getLongName());
        // Built after super has set appName and modName, which the default tcmName is composed
        // from.
        defaultTcmData = new TcmData(this); 
    }
  }
      
  /**
   * Rebuilds the URI-to-TcmData matchers of all web modules in the target tree.
   */
  @SuppressWarnings("unchecked")
  private synchronized void buildServicePolicyRules() {
    // Synchronized so that overlapping handleEvent calls rebuild one at a time.
    if (tc.isEntryEnabled())    Tr.entry(tc, "buildServicePolicyRules");
    boolean isDebug = tc.isDebugEnabled();

    try {

      // from root, find cells

      ODCNode[] cells = targetTree.getRoot().getNodes(odc.cell);      
      // Walks cell, then vhost group, then web module, then metg, then met; each web module gets
      // its own fresh matcher.
      for (int i = 0; i < cells.length; i++) {

	// for each cell, find vhost groups

	ODCNode[] vhGroups = cells[i].getChildren(odc.vhostGroup); 
	for (int j = 0; j < vhGroups.length; j++) {

	  // for each vhost group,find web mods

	  ODCNode[] wms = vhGroups[j].getChildren(odc.webModule);          
	  for (int k = 0; k < wms.length; k++) {
            
	    // for each web mod, find metg's

            ODCNode wm = wms[k];
            if (isDebug)
              Tr.debug(tc, "wm: " + wm.getName());

            // Create a transient PRIVATE object and attach it to the webmodule

            ModulePvtData mpd = new ModulePvtData(odc, wm);
            
            // The context root is prefixed to every uri pattern.

            String contextRoot = (String) wm.getProperty(odc.webModuleContextRoot);

	    ODCNode[] metgs = wm.getNodes(odc.metg); 
	    for (int l = 0; l < metgs.length; l++) {

              // for each metg, add as value in matcher, pattern from metname
              // note you cant get properties of a named child, so we tunnel
              // down a level...

              ODCNode metg = metgs[l];
              if (tc.isDebugEnabled())
                Tr.debug(tc, "    metg: " + metg.getName());

              // One TcmData per metg, shared by every met pattern under it.
              TcmData td = new TcmData(odc, metg, mpd);
              
	      ODCNode[] mets = metg.getNodes(odc.met);

	      for (int m = 0; m < mets.length; m++) {
                ODCNode met = mets[m];
                if (tc.isDebugEnabled())
                  Tr.debug(tc, "       met: " + met.getName());

                mpd.matcher.put(contextRoot + mets[m].getName(), td);

	      }
	    }
            // Replaces any ModulePvtData left by an earlier build.
            wm.getTransientProperties().put("moddat", mpd);
	  }
	}
      }
      
    } catch (Throwable t) {
      t.printStackTrace();
        Tr.error(tc, "WOM_BuildFailed", t);  
    }
    if (tc.isEntryEnabled())    Tr.exit(tc, "buildServicePolicyRules");
  }
  
  
  
  /**
   * Returns the TcmData for the request URI, the module default when nothing matches, or null when
   * the module has no "moddat" entry or an exception occurs.
   */
  public TcmData servicePolicyToContext(ODCNode webModule, 
					HttpProxyServiceContext context) {
    
    if (tc.isEntryEnabled())    Tr.entry(tc, "servicePolicyToContext");

    Exception e = null; // used for error msg
    TcmData tcm = null;
    
    try {

      if (tc.isDebugEnabled())
        Tr.debug(tc, "On entry to servicePolicyToContext, webModule is " + webModule);
      
      // Present only if a build has reached this web module.
      ModulePvtData mpd = (ModulePvtData) webModule.getTransientProperties().get("moddat");


      if (null != mpd) {
        
        // Get a URI 
        
        String uri = context.getRequest().getRequestURI();
        
        // The full request URI, context root included, is matched, since the patterns carry the
        // context root.
        tcm = (TcmData) mpd .matcher.match(uri);

        if (null == tcm)
          tcm = mpd.defaultTcmData;
      } else {
        // The exception is only created to be logged, never thrown.
        e = new Exception("no associated ModuleData");
        Tr.error(tc, "WFLT_GENLERR", new Object[] {webModule.getLongName(), e});
      }
      
    } catch (Exception ee) {
      e = ee;
      ee.printStackTrace();
      Tr.error(tc, "WOM_MapFailed", 
                    new Object[] {webModule, context, e});  
    } finally {
      if (tc.isDebugEnabled())
        Tr.debug(tc, "returning " + tcm);
    }

    if (tc.isEntryEnabled())    Tr.exit(tc, "servicePolicyToContext");
    return tcm;	    				 
  }


  /**
   * Immutable service-policy data; its trace string is built once in the constructor and returned
   * by toString.
   */
  public static class TcmData {
    public final String txnClass;

    public final String svcClass;

    public final String tcmName;
    private final String details;

    public final int    goalValue;
    public final int    goalType;

    public final int    goalPercentile;
    public final int    importance;

    public final float  alphaOverride;

    public final ModuleData module;
    private String fmt() {
        return "{svcls=" + svcClass + ", txcls=" + txnClass
            + ", tcm="   + tcmName 
            + ", imp=" + importance
            + ", alpha=" + alphaOverride
            + ", goaltype=" + goalType
            + ", goalval=" + goalValue
            + ", goalpct=" + goalPercentile
            + ", mod=" + module
            + "}";
    }

    
    /**
     * default constructor for no info case.
     */
    public TcmData(ModuleData md) {
        svcClass = DEFAULT_SERVICE_CLASS;
        txnClass = DEFAULT_TRANSACTION_CLASS;
        // Composed as default transaction class, separator, application name, separator, module
        // name.
        tcmName  =  DEFAULT_TRANSACTION_CLASS + 
            tcmPartSep + md.appName 
            + tcmPartSep + md.modName;
        importance = DEFAULT_IMPORTANCE;
        alphaOverride = DEFAULT_ALPHA_OVERRIDE;
        goalType  = DEFAULT_GOAL_TYPE;
        goalValue = DEFAULT_GOAL_VALUE;
        goalPercentile = DEFAULT_PERCENTILE;
        module = md;
        details = fmt();
    }
    
    /**
     * Expects metg to have a txcls child with an svccls child that owns at least one svcgoal whose
     * four properties are Integers. Otherwise an exception propagates to buildServicePolicyRules.
     */
    public TcmData(ODCHelper odc, ODCNode metg, ModuleData md) 
                throws ODCException 
    {
        module = md;
        tcmName = metg.getName();
        
        //>  [alpha]            {decay rate for MODULE weight}
        String alpha = (String) metg.getProperty(odc.metgAlpha);
        // A present alpha must parse as a float, or NumberFormatException propagates.
        if (null != alpha)
          alphaOverride = Float.parseFloat(alpha);
        else
          alphaOverride = DEFAULT_ALPHA_OVERRIDE;

        //>    [txcls]          {transaction class assigned}
        ODCNode child;
        child = metg.getNode(odc.txcls);
        
        txnClass = child.getName();
        //>    [svcls]          {service class of the transaction class}
        child = child.getNode(odc.svccls);
        svcClass = child.getName();
        
        // only the first goal of the service class is used
        ODCNode[] children = child.getNodes(odc.svcgoal);
        
        // Which goal counts as first depends on the order getNodes returns.
        child = children[0];
        importance = ((Integer)  child.getProperty(odc.svcgoalImportance)).intValue();

        //>    [svcgoaltype]    {AvgResp/ Pctl}  

        goalType = ((Integer)  child.getProperty(odc.svcgoalType)).intValue();

        //>    [goalval]        {millisecond value}
        goalValue = ((Integer) child.getProperty(odc.svcgoalValue)).intValue();
        goalPercentile=((Integer)child.getProperty(odc.svcgoalPercentile)).intValue();
      
      details = fmt();
    }

    public String toString() {
        return details;
    }
  }

  /**
   * Names are fixed at construction; cellData, ngData, proxyAdapter and rqmO are public slots not
   * set here.
   */
  public static class ModuleData {
        public final String cellName;
        public final String appName;
        public final String modName;
        public final String dtName;
        public final String ngName;

        public Object cellData;
        public Object ngData;
        public Object proxyAdapter;
        public Object rqmO;

        private final String details;

        //@@this will pull data in from an ODCNode for a web mod.
        public ModuleData(ODCHelper odc, ODCNode wm) throws ODCException 
        {
          modName = wm.getName();
          
          // Application is the web module's ancestor, and the cell is the application's ancestor.
          ODCNode parent = wm.getParent(odc.application);
          appName = parent.getName();

          parent = parent.getParent(odc.cell);
          cellName = parent.getName();

          // With several clusters only the first is used; it supplies dtName and, if present, the
          // node group.
          ODCNode[] children = wm.getNodes(odc.cluster);
          ODCNode child =  children.length > 0 ?children[0]: null;

          if (null != child) {
            dtName = child.getName();
            
            ODCNode ng = child.getNode(odc.nodeGroup);
            if (null != ng)
              ngName = ng.getName();
            else
              ngName = DEFAULT_NODE_GROUP;
          } else {

            // Without a cluster the node group is always the default one.
            ngName = DEFAULT_NODE_GROUP;
              
            // no cluster: derive the deployment target from the server

            String odrServer = unkCluster;

            child =  wm.getNode(odc.server);
            if (null != child) { 
              String sn = child.getName();
              ODCNode node = child.getNode(odc.node);
              if (null == node) { 
                  Tr.error(tc, "WOM_ServerLacksNode", 

                       new Object[] { "(NA)", 

                                       modName, sn});
              } else
                odrServer = WsmmOdcMgr.singletonDT(node.getName(), sn);
            } else {
                Tr.error(tc, "WOM_WebModuleNotDeployed", 
                     new Object[] { "(NA)", modName});
            }

            dtName = odrServer;
          }
            
          //cache at least the detailed traceString

          details = "{cell=" + cellName 
              + ", ng=" + ngName 
              + ", dt=" + dtName 
              + ", app=" + appName 
              + ", mod=" + modName
              + "}";
        }
       
        public String toString() {
            return details;
        }
    }
  
  
}
