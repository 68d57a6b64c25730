/*
 * Keeps per-cell, per-node-group ARFM settings in step with a shared ODC tree. initialize must run
 * before any tracker is built: it stores the tree and the static helper and manager, then
 * registers a listener on the tree. Each tracker reads its node group's properties at
 * construction. Later property-set or edge-add events look up registered trackers in
 * ConfigTrackerFactory.map (cell name, then node-group name) under ConfigTrackerFactory.maplock
 * and reread them. Float settings fall back to ConfigTracker defaults when absent.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventEdgeChange;
import com.ibm.wsspi.odc.ODCEventSetProperty;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCException;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCManager;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCPropertyDescriptor;
import com.ibm.wsspi.odc.ODCTree;

import java.util.HashMap;

public class TreeConfigTracker
  extends ConfigTrackerBase
{
  private boolean loaded = false;

  private static ODCHelper odc;
  private static ODCManager mgr = null;
  private static ODCTree tree = null;

  private static final TraceComponent tc =
    Tr.register(TreeConfigTracker.class, "WSMM",
                "com.ibm.wsmm.proxy.nls.MantleMessages");

  public static void initialize(ODCTree tree) {
    if (tc.isEntryEnabled())
      Tr.entry(tc, "initialize", tree);
    // The tree, helper and manager are static, so every tracker and the single listener share
    // whatever the latest initialize call set.
    TreeConfigTracker.tree = tree;
    AdminServiceFactory.getAdminService().getProcessType();
    try {
      odc = ODCHelper.getInstance();
      mgr = ODCManagerFactory.getManager();
    }
    catch (ODCException e) {
      // Init failures are only logged, leaving odc or mgr null for the code that follows.
      Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(e));
    }
    catch (Exception e) {
      Tr.error(tc, "TCT_OdcInitFailed", WsmmUtils.fmt(e));
    }
    // The listener is added while holding the tree's monitor; with a null tree no listener is
    // registered.
    if (tree != null) {
      synchronized (tree) {
        tree.addListener(new MyListener());
      }
    }
    if (tc.isEntryEnabled())
      Tr.exit(tc, "initialize", new Object[] { odc, mgr });
  }

  /**
   * Reads the node group immediately, so initialize must already have set the tree and helper or
   * init fails.
   */
  protected TreeConfigTracker(String cellName, String ngName) {
    super(cellName, ngName);
    init();
  }

  protected static TreeConfigTracker getWithTreeLocked(String cellName, String ngName)
  {
    TreeConfigTracker tct = new TreeConfigTracker(cellName, ngName);
    tct.init();
    return tct;
  }

  private void forkinit() {
  }

  /**
   * Holds this tracker's monitor for the whole read. loaded is set in finally, so the tracker
   * counts as loaded even when the cell or node group is missing or the read fails; the settings
   * then keep their earlier values.
   */
  private synchronized void init() {
    try {
      ODCNode root = tree.getRoot();
      ODCNode ng = null;
      try {
        ODCNode cell = root.getChild(odc.cell, cellName);
        if (cell != null)
          ng = cell.getChild(odc.nodeGroup, ngName);
        else if (tc.isDebugEnabled())
          Tr.debug(tc, "Found no cell named " + cellName);
        // A missing cell leaves ng null, so both "not found" cases end here and are traced only at
        // debug level.
        if (ng != null)
          innerRead(ng);
        else if (tc.isDebugEnabled())
          Tr.debug(tc, "Found no NG named " + ngName + " in cell " + cellName);
      }
      catch (ODCException e)
      {
        // ODCException is logged and swallowed; other exceptions still propagate after loaded is
        // set.
        Tr.error(tc, "TCT_ReadFailed", new Object[] { cellName, ngName,
          WsmmUtils.fmt(e) });
      }
    }
    finally
    {
      this.loaded = true;
    }
  }

  /**
   * Returns a new array with a's entries followed by b's, and neither input is changed. For
   * example, 2 edge types plus 17 property types give 19 entries.
   */
  public static ODCEventType[] concat(ODCEventType[] a, ODCEventType[] b) {
    ODCEventType[] c = new ODCEventType[a.length + b.length];
    for (int i = 0; i < a.length; i++)
      c[i] = a[i];
    for (int i = 0; i < b.length; i++) {
      c[a.length + i] = b[i];
    }
    return c;
  }

  protected static void handleNg(ODCNode cell, ODCNode ng) throws ODCException
  {
    String cellName = cell.getName();
    String ngName = ng.getName();
    // The lookup and the reread both happen under maplock, and read then takes the tracker's
    // monitor, so the lock order is maplock before tracker.
    synchronized (ConfigTrackerFactory.maplock) {
      HashMap tctmap = (HashMap)ConfigTrackerFactory.map.get(cellName);
      // Cells with no entry in the map have no trackers and are ignored.
      if (tctmap == null) {
        if (tc.isDebugEnabled())
          Tr.debug(tc, "handleNg not interested in cell=" + cellName);
        return;
      }
      TreeConfigTracker tct = (TreeConfigTracker)tctmap.get(ngName);
      if (tc.isDebugEnabled())
        Tr.debug(tc, "handleNg, cell=" + cellName + ", ng=" + ngName + ", tct " + (tct !=
          null ? "not " : "") + "null");
      // Node groups without a registered tracker are skipped; an ODCException from read goes back
      // to the caller.
      if (tct != null)
        tct.read(ng);
    }
  }

  protected static void handleCell(ODCNode cell) throws ODCException {
    String cellName = cell.getName();
    synchronized (ConfigTrackerFactory.maplock) {
      HashMap tctmap = (HashMap)ConfigTrackerFactory.map.get(cellName);
      if (tctmap == null) {
        if (tc.isDebugEnabled())
          Tr.debug(tc, "handleCell not interested in cell=" + cellName);
        return;
      }
      // Rereads every node group under the cell that has a tracker, for example after a whole cell
      // is attached to the tree.
      ODCNode[] ngodcs = cell.getNodes(odc.nodeGroup);
      for (int ngx = 0; ngx < ngodcs.length; ngx++) {
        ODCNode ngodc = ngodcs[ngx];
        String ngName = ngodc.getName();
        TreeConfigTracker tct = (TreeConfigTracker)tctmap.get(ngName);
        if (tc.isDebugEnabled())
          Tr.debug(tc, "handleCell, cell=" + cellName + ", ng=" + ngName + ", tct " + (tct !=
            null ? "not " : "") + "null");
        if (tct != null)
          tct.read(ngodc);
      }
    }
  }

  /**
   * Synchronized entry used by event handling; init calls innerRead directly because it already
   * holds this monitor.
   */
  private synchronized void read(ODCNode ng) throws ODCException {
    innerRead(ng);
  }

  /**
   * Copies the same 17 properties the listener watches. Int and boolean values are taken directly,
   * while the three float values go through getFloatProperty so an unset property gets a default.
   */
  private void innerRead(ODCNode ng) throws ODCException {
    this.arfmMode = (String)ng.getProperty(odc.nodeGroupArfmMode);
    this.magicN = ng.getIntProperty(odc.nodeGroupMagicN);
    this.magicNMode = ng.getBooleanProperty(odc.nodeGroupMagicNMode);
    this.arfmStatsPeriod = ng.getIntProperty(odc.nodeGroupArfmStatsPeriod);
    this.arfmCtlCycleMinLength = ng.getIntProperty(odc.nodeGroupArfmCtlCycleMinLength);
    this.arfmSmoothingWindow = ng.getIntProperty(odc.nodeGroupArfmSmoothingWindow);
    this.maxArfmQueueLength = ng.getIntProperty(odc.nodeGroupMaxArfmQueueLength);
    this.cpuLimit = ng.getIntProperty(odc.nodeGroupCpuLimit);
    this.boostCPUThreshold = ng.getIntProperty(odc.nodeGroupBoostCPUThreshold);
    this.profilerPeriod = ng.getIntProperty(odc.nodeGroupProfilerPeriod);
    this.profilerHalfLife = ng.getIntProperty(odc.nodeGroupProfilerHalfLife);
    this.useODRs = ng.getBooleanProperty(odc.nodeGroupUseODRs);
    this.useProcessCPU = ng.getBooleanProperty(odc.nodeGroupUseProcessCPU);
    this.useOverhead = ng.getBooleanProperty(odc.nodeGroupUseOverhead);
    this.timeoutFactor = getFloatProperty(ng, odc.nodeGroupTimeoutFactor, ConfigTracker.timeoutFactorDefault);
    this.timeoutRelaxMinutes = getFloatProperty(ng, odc.nodeGroupTimeoutRelaxMinutes, ConfigTracker.timeoutRelaxMinutesDefault);
    this.stuckTension = getFloatProperty(ng, odc.nodeGroupStuckTension, ConfigTracker.stuckTensionDefault);
    if (tc.isDebugEnabled())
      Tr.debug(tc, "Read(" + this.cellName + ", " + this.ngName + "), got " + fmt(false));
  }

  /**
   * A null property yields def: with no timeout factor set, the result is
   * ConfigTracker.timeoutFactorDefault. A non-Float value causes a ClassCastException.
   */
  public float getFloatProperty(ODCNode node, ODCPropertyDescriptor pd, float def) throws ODCException {
    Float val = (Float)node.getProperty(pd);
    if (val != null)
      return val.floatValue();
    return def;
  }

  public double getProfilerGoodnessThreshold() {
    throw new UnsupportedOperationException();
  }
  public double getInsignificantLambdaFraction() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerResetHalfLives() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerMaxGoodness() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerGoodnessBlend0() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerGoodnessBlend1() {
    throw new UnsupportedOperationException();
  }
  public long getProfilerServerRunningDelay() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerDefaultWorkfactor() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerDefaultGoodness() {
    throw new UnsupportedOperationException();
  }
  public double getProfilerHiLowFactor() {
    throw new UnsupportedOperationException();
  }
  public int getProfilerHiLowFactor2() {
    throw new UnsupportedOperationException();
  }

  /**
   * Runs init on another thread while holding the tree's monitor and then maplock.
   */
  private class Loader
    implements Runnable
  {
    private Loader()
    {
    }

    public void run()
    {
      synchronized (TreeConfigTracker.tree) {
        synchronized (ConfigTrackerFactory.maplock) {
          try {
            TreeConfigTracker.this.init();
          }
          finally {
            // notifyAll sits in finally so threads waiting on maplock wake even if init throws.
            ConfigTrackerFactory.maplock.notifyAll();
          }
        }
      }
    }
  }

  private static class MyListener
    implements ODCListener
  {
    /**
     * Starts empty so that, if the edge-type lookup fails, the listener still subscribes to the
     * property types alone.
     */
    private ODCEventType[] edgeTypes = new ODCEventType[0];

    /**
     * Holds 17 entries, one for each property innerRead reads.
     */
    private final ODCEventType[] propTypes = { TreeConfigTracker.odc.nodeGroupArfmMode, TreeConfigTracker.odc.nodeGroupMagicN, TreeConfigTracker.odc.nodeGroupMagicNMode, TreeConfigTracker.odc.nodeGroupArfmStatsPeriod, TreeConfigTracker.odc.nodeGroupArfmCtlCycleMinLength, TreeConfigTracker.odc.nodeGroupArfmSmoothingWindow, TreeConfigTracker.odc.nodeGroupMaxArfmQueueLength, TreeConfigTracker.odc.nodeGroupCpuLimit, TreeConfigTracker.odc.nodeGroupBoostCPUThreshold, TreeConfigTracker.odc.nodeGroupProfilerPeriod, TreeConfigTracker.odc.nodeGroupProfilerHalfLife, TreeConfigTracker.odc.nodeGroupUseODRs, TreeConfigTracker.odc.nodeGroupUseProcessCPU, TreeConfigTracker.odc.nodeGroupUseOverhead, TreeConfigTracker.odc.nodeGroupTimeoutFactor, TreeConfigTracker.odc.nodeGroupTimeoutRelaxMinutes, TreeConfigTracker.odc.nodeGroupStuckTension };

    private final ODCEventType[] interestTypes;

    public MyListener()
    {
      try {
        // The two edges are cell group to cell and cell to node group, so attaching either a cell
        // or a node group raises an event.
        this.edgeTypes = new ODCEventType[] { TreeConfigTracker.mgr.findEdgeType(TreeConfigTracker.odc.cellGroup, TreeConfigTracker.odc.cell), TreeConfigTracker.mgr.findEdgeType(TreeConfigTracker.odc.cell, TreeConfigTracker.odc.nodeGroup) };
      }
      catch (ODCException e) {
        Tr.error(TreeConfigTracker.tc, "TCT_OdcInitFailed", WsmmUtils.fmt(e));
      }

      // With both edge lookups working this gives 2 + 17 = 19 interest types.
      this.interestTypes =
        TreeConfigTracker.concat(this.edgeTypes, this.propTypes);
    }

    public ODCEventType[] interestEventTypes() {
      return this.interestTypes;
    }

    public void handleEvent(ODCEvent ev) {
      if (TreeConfigTracker.tc.isEntryEnabled())
        Tr.entry(TreeConfigTracker.tc, "handleEvent", ev);
      try
      {
        if (ev instanceof ODCEventSetProperty) {
          // The event's node is a node group; its owning cell is reached through
          // getNode(odc.cell).
          ODCNode ng = ((ODCEventSetProperty)ev).getNode();
          TreeConfigTracker.handleNg(ng.getNode(TreeConfigTracker.odc.cell), ng);
        }
        else if (ev instanceof ODCEventEdgeChange) {
          ODCEventEdgeChange evec = (ODCEventEdgeChange)ev;
          // Removals are ignored, so a tracker keeps its last values after its node group or cell
          // is detached.
          if (!evec.isAdd())
          {
            return;
          }
          ODCNode dst = evec.getDstNode();
          // A new cell-to-node-group edge ends at a node group; otherwise the target is a cell
          // from a cell-group edge, and all of its node groups are reread.
          if (dst.getType().equals(TreeConfigTracker.odc.nodeGroup))
            TreeConfigTracker.handleNg(dst.getNode(TreeConfigTracker.odc.cell), dst);
          else
            TreeConfigTracker.handleCell(dst);
        }
        else {
          Tr.error(TreeConfigTracker.tc, "TCT_BadEventType");
        }

      }
      catch (Exception e)
      {
        // Every exception is logged and swallowed so one bad event does not stop later events.
        Tr.error(TreeConfigTracker.tc, "TCT_EventErr", WsmmUtils.fmt(e));
      }
      if (TreeConfigTracker.tc.isEntryEnabled())
        Tr.exit(TreeConfigTracker.tc, "handleEvent", ev);
    }
  }
}
