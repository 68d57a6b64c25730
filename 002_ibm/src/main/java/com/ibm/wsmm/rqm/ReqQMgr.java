package com.ibm.wsmm.rqm;

import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.AvgResponseTimeParams;
import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.DiscretionaryParams;
import com.ibm.wsmm.common.EndableRunnable;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.PercentileResponseTimeParams;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AckSender;
import com.ibm.wsmm.grm.comm.CapacitySender;
import com.ibm.wsmm.grm.comm.NodeStatsReceiver;
import com.ibm.wsmm.grm.comm.NodeStatsSender;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.WFSReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.log.Logger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Represents a Membrane Request Queue Manager.
 */
public class ReqQMgr implements RQMInterface, NodeQStatsProducer {
/** This is used to filter to/from regarding updates.
 * When accepting updates to weights/goals/importances,
 * only replace the existing value if the proposed value is
 * from the same host we last heard from.
 * Intended to prevent oscillation if out-of-date update packets crop up.
 *
 * There is a problem if the GRM crashes and comes up on another host.
 */
 public static final boolean excludeToFromReg = false;


  public void setDebugIds(boolean to) {
    debugIds = to;
    logger.debug("ReqQMgr.debugIds := " + to);
  }

  public int innerGetLiveCount() {
    return liveReqs.size(); }

  public String innerDumpState(boolean andTimes) {
    StringBuffer b = new StringBuffer();
    if (andTimes) {
      long t = System.currentTimeMillis();
      b.append("Time " + t + " = " + WsmmUtils.fmtTime(t) + "\n");
    }
    b.append("ReqQMgr[" + rqmId + " in " + constellationId + "] has " + Qlist.size() + " queues, a total of " + execSet.size() + " requests executing, " + numIdleQueues + " idle queues.\n");
    if (debugIds) b.append("liveReqs.size() = " + liveReqs.size() + "\n");
    b.append("Concurrency limiting enabled = " + enableOverloadProtection + ".\n");
    b.append("Concurrency limiter state = " + LB.innerDumpState() + "\n");
    for (Iterator i = Qlist.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = (Map.Entry )i.next();
      String qCls = (String )e.getKey();
      Queue q     = (Queue  )e.getValue();
      String dpCls = DP.innerDumpState(qCls);
      b.append(qCls + " . Dispatcher state = " + dpCls + "\n");
      q.innerDump(b);
    }
    String ans = b.toString();
    logger.debug(ans);
    return ans;
  }
  
  static private class RRPMuCl {
    // this class exists only to give the following a nice description.
  };
  /**
   * One static lock shared by every ReqQMgr in the process. The named class gives it a
   * recognisable type in thread dumps.
   */
  public final static Object RRPMu = new RRPMuCl();
  public static void doWithRRPMu(Runnable r) {
    synchronized (RRPMu) {
      r.run();
    }
  }

  /**
   * Map from String name of class to {@link Queue} objects
   */
  public final HashMap Qlist = new HashMap();

  private final qElementSource qes = new qElementSource();

  public final LivePool livePool;

  public int getDefaultBST(String id) {
    Integer r = null;
    if (id != null) r = (Integer )autoBinCfg.bstDefaults.get(id);
    if (r != null) return r.intValue();
    // Used when the id is null or has no configured default. getDefaultRTT also falls back to 1000
    // and getDefaultThp to 3000.
    return 1000; }

public int getDefaultRTT(String id) {
    Integer r = null;
    if (id != null) r = (Integer )autoBinCfg.rttDefaults.get(id);
    if (r != null) return r.intValue();
    return 1000; }

public int getDefaultThp(String id) {
    Integer r = null;
    if (id != null) r = (Integer )autoBinCfg.thpDefaults.get(id);
    if (r != null) return r.intValue();
    return 3000; }
private void checkTimes() {
  // With an interval of 100, calls return early 100 times, and every 101st call scans execSet.
  if (--debugTimeRemainder >= 0) return;
  debugTimeRemainder = debugTimeInterval;
  // The cutoff is 360000 ms, i.e. 6 minutes. A request that departed earlier than that and is
  // still in execSet counts as stuck.
  long cutoffT = System.currentTimeMillis() - 360000;
  for (Iterator it = execSet.keySet().iterator(); it.hasNext(); ) {
    qElement rrixn = (qElement )it.next();
    long d = rrixn.getDepartTime();
    if (0 < d && d < cutoffT) {
      System.err.println("Caught stuck " + rrixn + "(" + rrixn.getBase() + ") arrived " + WsmmUtils.fmtTime(rrixn.getArriveTime()) + ", departed " + WsmmUtils.fmtTime(d));
      // hang never returns, so the thread that caught the stuck request stops here for good.
      hang();
    }
  }
}
private void hang() {
  while (true) try { Thread.sleep(10 * 1000); } catch (Exception ignore) {}
}

  /**
   * Consume a new request, classifying it by its base service time and response time target.
   * @param BST the Base Service Time (in millis) of the request type
   * @param RTT the Required Response Time (in millis)
   * @param isPrecomputed if true, then the two are explicit, else amenable to explicit adjustment and to automatic quantization
   * @param wc consumer for the two continuations
   * @param base opaque, immutable identifier and environment of this request
   * @return new request/reply interaction, or null if request discarded
   */
  public ReqRepIxn requestArrived(int BST, int RTT,
				  boolean isPrecomputed, WhenConsumer wc, Object base) {
    AutoBinConfig acfg = autoBinCfg;
    String nm = null;
    String origBinName = "BST=" + BST + ", RTT=" + RTT;
    // Importance is floor(log(RTT/BST)/logf), capped at the configured maximum and computed from
    // the raw arguments before any clamping. For example, with RTT=8000, BST=1000 and logf equal
    // to ln 2 it is 3. RTT below BST gives a negative importance. BST of zero gives an infinite
    // ratio, which the int cast turns into Integer.MAX_VALUE, so the cap applies.
    int pri = WsmmUtils.min((int )Math.floor(Math.log(RTT / (float )BST)/acfg.logf), cfgBase.getMaxImportance());
    if (isPrecomputed) {
      nm = "pre_" + BST + "_" + RTT;
    } else {
      int maxRT = cfgBase.getMaxRtTarget();
      RTT = WsmmUtils.min(RTT, maxRT);
      BST = WsmmUtils.max(WsmmUtils.min(BST, cfgBase.getMaxBaseServiceTime()), cfgBase.getMinBaseServiceTime());
	
      boolean foundClass = false;
      AutoBinConfig.Bin b;
      for (int idx = 0; idx < acfg.explicitBins.size() && !foundClass; idx++) {
	b = (AutoBinConfig.Bin )acfg.explicitBins.get(idx);
	// Bin ranges are half-open, and the first matching bin wins. BST and RTT are then snapped to
	// the bin minima, which is what the renaming loop below matches on.
	if (b.bstMin <= BST && BST < b.bstMax &&
	    b.rttMin <= RTT && RTT < b.rttMax) {
	  pri = WsmmUtils.min(b.importance, cfgBase.getMaxImportance());
	  nm = "exp_" + b.bstMin + "_" + b.rttMin;
	  BST = b.bstMin;
	  RTT = b.rttMin;
	  foundClass = true;
	}
      }
      if (!foundClass) {
	// The bin index is floor(log(BST/1000)/logf). BST=1000 gives 0, and BST below 1000 gives a
	// negative index.
	int BSTi = (int )Math.floor(Math.log(BST / 1000.0)/acfg.logf);
	nm = "bin_" + BSTi + "_" + pri;
      }
      if (dolog) logger.debug("RQM bin result", new Object[] {origBinName, nm});
    }
    // Allow renaming of class
    for (int idx = 0; idx < acfg.explicitNames.size(); idx++) {
      AutoBinConfig.Namer n = (AutoBinConfig.Namer )acfg.explicitNames.get(idx);
      // Names are matched exactly on BST and RTT. Those are the clamped or bin-snapped values,
      // except for precomputed requests, which keep the raw values.
      if (n.bstMin == BST &&
	  n.rttMin == RTT) {
	nm = n.name;
	if (dolog) logger.debug("RQM class name override", nm);
	break;
      }
    }
    return classifiedRequestArrived(RTT, 100, AvgResponseTimeParams.class, nm, nm, nm, pri, -1, Integer.MAX_VALUE, wc, base, false);
  }

  /**
   * Consume a new request, based on a given class  goal
   * 
   * @param rt the target for the response time (msec.)
   * @param rtPct fraction of responses to meet rtTarget, as percent
   * @param classCls defining class of the goal
   * @param className category name of the request
   * @param scname name of the subclass the request is also counted under
   * @param module name of referencing module
   * @param pri importance of this request
   * @param ratio aim for subrequests per request
   * @param goodServiceTimeLimit service time (ms) above which a completion counts as a timeout
   * @return new request/reply interaction, or null if request discarded
   */
  public ReqRepIxn classifiedRequestArrived(int rt, float rtPct,
					    Class classCls,
					    String className, String scname,
					    String module, int pri,
					    float ratio, int goodServiceTimeLimit,
					    WhenConsumer wc, Object base,
					    boolean isReject) {
    qElement rrixn;
    Queue q;
    if (debugTime) checkTimes();
    q = (Queue )Qlist.get(className);
    if (q == null) {
      q = new Queue(maxQSize, className, logger, cfgBase.getSuspectStuckFactor(), this);
      q.goal = makeGoal(classCls, rt, rtPct, pri);
      Qlist.put(className, q);
      // A new queue counts as idle. numIdleQueues must stay in 0..Qlist.size(), as insistIdle
      // checks.
      numIdleQueues++;
      // The queue gets a live allocation at creation. Later ones arrive through setWeights.
      livePool.setAllocs(this, new Queue[] {q}, new int[] { cfgBase.getMaxQSize() });
    } else {
      if (q.goal == null) {
        q.goal = makeGoal(classCls, rt, rtPct, pri);
      } else if (!classCls.equals(q.goal.getClass())) {
        q.goal = makeGoal(classCls, rt, rtPct, pri);
        logger.debug("Updating service goal type:" + q.goal.toString());
      } else {
        // goal is non-null but not class type difference, consider updating params
        if ((rt != q.minRtTarget) || (pri != q.importance) || (rtPct-q.rtPctTarget)>1.0e-4 || (rtPct-q.rtPctTarget)<-1.0e-4) {
          q.goal = makeGoal(q.goal.getClass(), rt, rtPct, pri);
          logger.debug("Updating service goal params:" + q.goal.toString());
        }
      }
    }
      // These are stored unconditionally. The comparison above must read them before they are
      // overwritten.
      q.minRtTarget = rt;
      q.rtPctTarget = rtPct;
      q.importance = pri;
      ModuleParms mp = (ModuleParms )moduleParmses.get(module);
      if (mp == null) {
	mp = new ModuleParms(module);
	moduleParmses.put(module, mp);
      }
    DP.ensureClass(className);

    if (debugIds) {
      // With debugIds, a base object may back only one live request at a time. A second concurrent
      // use throws.
      qElement ix2 = (qElement )liveReqs.get(base);
      if (ix2 != null) {
	String depInfo = "";
	boolean queued = ix2.getIsQueued();
	if (!queued) depInfo = ", dispatched at " + WsmmUtils.fmtTime(ix2.getDepartTime());
	throw new IllegalArgumentException("Base request/reply interaction object " + base + " in two concurrent uses, first is with rrixn=" + ix2 + " arrived at " + WsmmUtils.fmtTime(ix2.getArriveTime()) + ", queued=" + queued + depInfo);
      }
    }
    // insert returns null when the request is discarded. That is logged as a drop ("DR") below.
    rrixn = q.insert(className, scname, module, null, ratio, goodServiceTimeLimit, wc, base, qes);
    if (logger.isDebugEnabled()) {
      logger.debug("Arrived baseIxn=" + base + ", class=" + className + ", mod=" + module + ", wc=" + wc + ", rrixn=" + rrixn + ((rrixn == null) ? "" : (" at " + WsmmUtils.fmtTime(rrixn.getArriveTime()))));
    }
    if (rrixn == null) {
      writeStatLog(className, "DR", execSet.size(), q.getSize(), base);
    } else if (debugIds) {
      liveReqs.put(base, rrixn);
    }
      // When no element was inserted, the dispatched request's proceed2 runs inline. Otherwise it
      // is deferred onto the new element through setPostNotify, so proceed2Inline false requires a
      // non-null currixn.
      fixup(rrixn==null, rrixn, base);
    if (isReject && rrixn != null) responseReceived(rrixn, false, false, base);
    return rrixn;
  }

  private ClassParams makeGoal(Class classCls, int rt, float rtPct, int pri) {
    if (classCls == AvgResponseTimeParams.class) {
      return new AvgResponseTimeParams(rt, pri, maxQSize);
    } else if (classCls == PercentileResponseTimeParams.class) {
      return new PercentileResponseTimeParams(rt, rtPct, pri, maxQSize);
    } else if (classCls == DiscretionaryParams.class) {
      // nothing					    
    } else if (badGoalKinds.add(classCls)) {
      logger.error("RQM_BadGoalKind", new Object[] { classCls, WsmmUtils.fmt(classCls.getClassLoader()) });
    }
    // Discretionary goals, and any unknown kind, fall back to DiscretionaryParams.
    return new DiscretionaryParams(maxQSize);
  }
  
  /**
   * Select a {@link ReqRepIxn} to dispatch and record this dispatch.
   *
   * @return rrixn dispatched, or null, if none
   */
  private qElement Dispatch(Node node, Queue q) {
    qElement rrixn = q.dispatch();
    if (rrixn == null) return rrixn;
    rrixn.setNode(node);
    // The pending count recorded is the number executing before this request joins execSet.
    rrixn.setDeparturePending(execSet.size());
    execSet.put(rrixn, rrixn);
    if ((rrixn.getWhenConsumer() == null) && expectWhenConsumer) {
      System.err.println("ReqQMgr.Dispatch(" + rrixn.getBase() + ") did not have a WhenConsumer, but should have!");
    }
    return rrixn;
  }

 /**
  * Dispatch the next queued request, if the load balancer has a node with room for it.
  *
  * Side effects:
  * <br>removes the dispatched request from its queue.
  * <br>updates statistics fields in the dispatched request.
  * <br>inserts the dispatched request in execSet
  */
  public void fixup(boolean proceed2Inline, qElement currixn, Object curBaseIxn) {
    // The constructor sets initialized last, so fixup calls made while it is still running do
    // nothing.
    if (!initialized) {
      if (logger.isDebugEnabled()) logger.debug("Aborting fixup because not initialized");
      return;
    }
    NC4Fixup nc4F = new NC4Fixup();
    nc4F.stuckTension = cfgBase.getStuckTension();
    // Minutes are converted to milliseconds and rounded, e.g. 0.5 minutes gives 30000.
    nc4F.timeoutRelaxMs = Math.round(cfgBase.getTimeoutRelaxMinutes() * 60000.0); 
    try {
      LB.getInstance(nc4F);
      if (nc4F.qe != null) {
        qElement rrixn = nc4F.qe;
        long t;
        WhenConsumer wc = rrixn.getWhenConsumer();
        Node node = null;
        String xdNode = null;
        String serverName = null;
        if (wc != null) {
          node = rrixn.getNode();
          // proceed1 runs before xdNode and server are read from the consumer, so they reflect its
          // outcome.
          wc.proceed1(node);
	  xdNode = wc.xdNode();
	  serverName = wc.server();
          if (logger.isDebugEnabled()) logger.debug("Sent " + rrixn.getBase() + " to server=" + serverName + " node=" + xdNode);
        }
        rrixn.setXdNode(xdNode);
        rrixn.setServerName(serverName);
	t = System.currentTimeMillis();
	// With no xdNode, node statistics are skipped (null). Otherwise NodeData is created on first
	// use.
	NodeData nd = getNodeData(xdNode);
        Queue q = rrixn.getQueue();
        q.countDeparture(rrixn, t, nd);
        q.updateStuckPointer(t);
        if (debugIds && liveReqs.get(rrixn.getBase())!=rrixn) logger.warning("WCORE_GENLWRN", new Object[] { "gwId=" + rqmId + ", base=" + rrixn.getBase(), new Exception("debugIds(dispatch)") });
        if (wc != null) {
	  if (proceed2Inline) wc.proceed2(node);
	  else currixn.setPostNotify(wc, node);
        }
      }
      return;
    } catch (Error thr) {
      logger.error("WCORE_GENLERR", new Object[] { "{proceed2Inline=" + proceed2Inline + ", current=" + currixn + ", curBaseIxn=" + curBaseIxn + "}", WsmmUtils.fmt(thr) });
      throw thr;
    } catch (RuntimeException thr) {
      logger.error("WCORE_GENLERR", new Object[] { "{proceed2Inline=" + proceed2Inline + ", current=" + currixn + ", curBaseIxn=" + curBaseIxn + "}", WsmmUtils.fmt(thr) });
      throw thr;
    }
  }

  private NodeData getNodeData(String xdNode) {
    if (xdNode == null) return null;
    NodeData nd = (NodeData )nodeData.get(xdNode);
    if (nd == null) {
      nd = new NodeData(adapter.getCellName(), xdNode);
      nodeData.put(xdNode, nd);
    }
    return nd;
  }

  public Node getServiceNode(ReqRepIxn ixn, Object base) {
    qElement rrixn = (qElement )ixn;
    if (rrixn != null) return rrixn.getNode();
    return null;
  }

  public String proxyIdByHost() {
    String host;
    try {
      host = InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException ex) {
      logger.error("RQM_UnkLocalHost", WsmmUtils.fmt(ex));
      Random r = new Random();
      // If the local host name cannot be resolved, a random suffix keeps ids from different hosts
      // apart.
      host = "localhost" + r.nextInt();
    }
    return host;
  }

  public boolean responseReceived(ReqRepIxn ixn, boolean failed, boolean aborted, Object base) {
    long now = System.currentTimeMillis();
    qElement rrixn = (qElement )ixn;
    if (!termCheck(rrixn, base)) return false;
    // A queued element cannot complete. That throws, whereas termCheck failures only return false.
    if (rrixn.getIsQueued()) {
      IllegalArgumentException ex = new IllegalArgumentException("responseReceived called on ReqRepIxn in a queue: " + rrixn + "(" + rrixn.getBase() + "), in " + rrixn.getQueue() + ", arrived at " + WsmmUtils.fmtTime(rrixn.getArriveTime()));
      logger.error("WCORE_GENLERR", new Object[] { null, WsmmUtils.fmt(ex) });
      throw ex;
    }
    // execSet is an IdentityHashMap, so found means this exact object was executing.
    boolean found = execSet.remove(rrixn) == rrixn;
    if (!found) logger.error("WCORE_GENLERR", new Object[] { new Object[] { rrixn, rrixn.getBase(), base }, new Exception("ReqRepIxn AWOL from execSet") });
    int pending = execSet.size();
    rrixn.getQueue().finishedExecuting(rrixn, now, getNodeData(rrixn.getXdNodeName()), failed, aborted);
    writeStatLog("C", pending, rrixn, now);
    // The load balancer frees the node's slot before fixup below looks for a node with room.
    LB.responseReceived(rrixn.getNode());
    rrixn.takeDown();
    // qes gets the element back last, after every other use of rrixn.
    qes.doneWith(rrixn);
    // Dispatch the next queued request into the slot just freed. proceed2 runs inline because
    // there is no new element to defer it to.
    fixup(true, null, base);
    return found;
  }

  /**
   * Check that the request is live and belongs to the given base object;
   * when debugging ids, also forget it as a live request.
   */
  private boolean termCheck(qElement rrixn, Object base) {
    if (!rrixn.getIsLive()) {
      logger.error("WCORE_GENLERR", new Object[] { "{qe=" + rrixn + ", wc=" + rrixn.getWhenConsumer() + ", baseIxn=" + base + "}", new Exception("ReqRepIxn used when not live") });
      return false;
    }
    // The base object is compared by identity, not equals.
    if (rrixn.baseIxn != base) {
      logger.error("WCORE_GENLERR", new Object[] { "{qe=" + rrixn + ", wc=" + rrixn.getWhenConsumer() + ", baseIxn=" + base + "}", new Exception("ReqRepIxn used with two different base objects") });
      return false;
    }
    if (debugIds) {
      if (logger.isDebugEnabled()) logger.debug("ReqQMgr.done(" + base + ")");
      liveReqs.remove(base);
    }
    return true;
  }

  public void responseTimedOut(ReqRepIxn ixn, Object base) {
    qElement rrixn = (qElement )ixn;
    Queue q = rrixn.getQueue();
    if (rrixn.getIsQueued()) {
      // A queued element is only ejected: no statistics for execution, no load-balancer release,
      // no fixup.
      ejectFromQueue(q, rrixn, base, false);
    } else {
      if (!termCheck(rrixn, base)) return;
      if (execSet.remove(rrixn) == null) logger.error("WCORE_GENLERR", new Object[] { new Object[] { ixn, base }, new Exception("ReqRepIxn AWOL from execSet") });
      q.finishedExecuting(rrixn, System.currentTimeMillis(), getNodeData(rrixn.getXdNodeName()), true, false);
      LB.responseReceived(rrixn.getNode());
      rrixn.takeDown();
      qes.doneWith(rrixn);
      fixup(true, null, base);
    }
  }

  protected void ejectFromQueue(Queue q, qElement rrixn, Object base, boolean isDrop) {
    if (!termCheck(rrixn, base)) return;
    // A queued element should never be in execSet. If it is, it is removed anyway and logged.
    if (execSet.remove(rrixn) != null) logger.error("WCORE_GENLERR", new Object[] { new Object[] { rrixn, base }, new Exception("ReqRepIxn was in execSet while queued") });
    if (!q.eject(rrixn, false, isDrop)) logger.error("WCORE_GENLERR", new Object[] { new Object[] { rrixn, base }, new Exception("delete of queued ReqRepIxn failed") });
    rrixn.takeDown();
    qes.doneWith(rrixn);
  }

  /**
   * A map from {@link qElement} to itself.
   */
  private final Map execSet = new IdentityHashMap();

  private int numIdleQueues = 0;

  public final LoadBalancer LB;
  public final Dispatcher DP;
  private final String constellationId;


  private final String proxyId;
  private final String rqmId;

  /**
   * Interface via which any reference to WAS is made.
   */
  private final WsmmFullAdapter adapter;

  private final String gwModuleName;

  /**
   * Persistent configuration parameters
   */
  private final GatewayConfig cfgBase;

  /**
   * Our local logging hook
   */
  private final Logger logger;

  /**
   * file for dumping extensive request logs
   */
  private PrintWriter rqmLogStats;

  private final int maxQSize;

  private final AckSender ackSender;
  
  private boolean initialized = false;

  private final statsReporter statsRept;

  private final NodeStater nodeStater;

  private final NodeStatsSender nodeStatsSender;

  private final WFSReceiver wfsr;

  /**
   * A consumer handed to LB.getInstance. take picks a service class, dispatches from it, and
   * leaves the element in qe.
   */
  private class NC4Fixup implements LoadBalancer.NodeConsumer {
    public Queue q;
    public qElement qe;
    float stuckTension;
    long timeoutRelaxMs;
    public boolean take(Node node, int freeSlots) {
      // The last argument tells the dispatcher whether free slots are no more than the idle
      // queues.
      String className = DP.fullNextQ(stuckTension, freeSlots, timeoutRelaxMs, freeSlots <= numIdleQueues);
      boolean ans = false;
      if (className != null) {
	ans = true;
	q = (Queue )Qlist.get(className);
	// take reports true whenever a class was chosen, even if Dispatch found nothing. The caller
	// must therefore test qe, not the return value.
	qe = Dispatch(node, q);
	if (qe == null) {
          logger.warning("WCORE_GENLWRN", new Object[] { "gwId=" + rqmId + ", svcClass=" + className, WsmmUtils.fmt(new Exception()) });
        }
      }
      return ans;
    }
  }

  private boolean dolog = false;
  private HashMap moduleData = new HashMap();
  private HashMap moduleParmses = new HashMap();
  private HashMap nodeData = new HashMap();
  private HashSet badGoalKinds = new HashSet();
  private final AutoBinConfig autoBinCfg;
  /**
   * If true, a dispatched request without a WhenConsumer is reported.
   */
  private final boolean expectWhenConsumer;
  private final static Object droppedObj = "dropped";
  private boolean debugIds = false;
  private boolean debugTime = false;
  private int debugTimeInterval = 100;
  private int debugTimeRemainder = debugTimeInterval;
    private Map liveReqs = new HashMap();
  private final boolean enableOverloadProtection;

/**
 * Timestamp (in millis)  of last statistics poll, used to compute elapsed time for arrival rate statistic.
 */
private long lastStatTime = System.currentTimeMillis();
    private long hwm1Time = lastStatTime;
    private long hwm2Time = hwm1Time;

private final int[] nodeStatLock = new int[] { 77 };

private final Vector nodesToStat = new Vector();

  

public ReqQMgr(WsmmFullAdapter adapter, GatewayConfig cfgBase, String proxyId, String gwModuleName, String toId, boolean expectWhenConsumer, boolean enableOverloadProtection, LivePool livePool) {
  this(adapter, cfgBase, null, proxyId, gwModuleName, toId, expectWhenConsumer, enableOverloadProtection, livePool);
}

/**
 * Create a queue manager object.
 * 
 * @param adapter communication with WAS and optimizer
 * @param cfgBase persistent configuration state, used just for reading
 * @param autoTweaker optional tuner of the back-end capacity, started only when enabled in the configuration
 * @param enableOverloadProtection if true, concurrency limiting is enabled
 * @param toId not used
 */
public ReqQMgr(WsmmFullAdapter adapter, GatewayConfig cfgBase,
	       CapacityTweaker autoTweaker,
	       String proxyId, String gwModuleName, String toId,
	       boolean expectWhenConsumer,
	       boolean enableOverloadProtection, LivePool livePool) {
  this.adapter = adapter;
  this.gwModuleName = gwModuleName;
  this.expectWhenConsumer = expectWhenConsumer;
  this.enableOverloadProtection = enableOverloadProtection;
  this.livePool = livePool;
  constellationId = adapter.getConstellationId();
  
  logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

  this.cfgBase = cfgBase;
  this.proxyId = proxyId;
  rqmId = makeGwId(gwModuleName, proxyId);
  this.maxQSize = cfgBase.getMaxQSize();
  autoBinCfg = cfgBase.getAutoBinConfig();
  ackSender = CommFactory.getAckSender(rqmId, this.cfgBase);
  logger.debug("RQM_Id=", rqmId);

  LB = new LoadBalancer(adapter, this.cfgBase, this, enableOverloadProtection);
  DP = new Dispatcher(this, new String[0], cfgBase.getDoIdle());
  
  this.livePool.setAllocs(this, new Queue[0], new int[0]);

    statsRept = new statsReporter(this, logger);
    adapter.createBackgroundTask(statsRept);
  nodeStatsSender = CommFactory.getNodeStatsSender(rqmId, this.cfgBase);
  wfsr = CommFactory.getWeightsReceiver(adapter, this.cfgBase, new MyWfsReceiver(), "RQM " + rqmId);

  // Only do an auto-tweaker if (a) one is supplied and (b) it's enabled.
  if (autoTweaker != null) {
    // The tweaker starts only when one is supplied, the configuration enables it, and the load
    // balancer yields a node id.
    if (cfgBase.getEnableCapacityTweaker()) {
      // The one-element arrays let the anonymous consumer and knob write values shared with this
      // method. Each Knob.set sends the capacity for nodeId.
      final int[] capacity = new int[] { 0 };
      final String[] nodeId = new String[] { null };
      LB.doWithTheNode(new LoadBalancer.NodeConsumer() {
	  public boolean take(Node n, int totalIdle) {
	    nodeId[0] = n.Id;
	    return true;
	  } });
      final CapacitySender capSender = CommFactory.getCapacitySender(this.cfgBase);
      CapacityTweaker.Knob knob = new CapacityTweaker.Knob() {
	public void set(int to) {
	  capacity[0] = to;
	  capSender.sendCapacity(capacity, nodeId);
	} 
      };
      if (nodeId[0] == null) {
	logger.debug("RQM will not start the given CapacityTweaker because there is not exactly one back-end server!");
      } else {
	autoTweaker.start(cfgBase, knob);
      }
    }
  }
  adapter.createBackgroundTask(nodeStater = new NodeStater());

  // Set last, after every collaborator exists, so fixup stays inert until construction completes.
  initialized = true;
  adapter.addNodeQStatsProducer(adapter.getCellName(), adapter.getNodeGroupName(), this);
  if (logger.isDebugEnabled()) logger.debug("ReqQMgr[" + rqmId + "] initted" + ", toString()=" + this + ", expectWhenConsumer=" + expectWhenConsumer);
}
public void shutdown() {
  // Unregistering comes first, so no new node stats requests are queued while senders shut down.
  adapter.removeNodeQStatsProducer(adapter.getCellName(), adapter.getNodeGroupName(), this);
  ackSender.shutdown();
  statsRept.end();
  nodeStater.end();
  nodeStatsSender.shutdown();
  wfsr.shutdown();
  LB.shutdown();
}
 private class MyWfsReceiver implements WFSReceiver.Client {
    public void consumeSetWeights(WeightsMessage msg) {
    setWeights(msg.classNames, msg.weights, msg.concAlloc, msg.liveAlloc);
    }
    public void consumeGetWeights() {
      synchronized (RRPMu) {
	DP.peek(new Dispatcher.StateConsumer() {
      public void consume(String[] targs, int[] weights) {
	ackSender.sendCurrentWeights(targs, weights);
      } });
      }
    }
  }

/**
 * Process new concurrency limits and dispatch weights.
 *
 * @param targets the service classes to which the new weights apply
 * @param target2weight the new weights
 */
private void setWeights(String[] targets, int[] target2weight, int[] concTarget, int[] liveTarget) {
  // qs[i] corresponds to targets[i] and liveTarget[i].
  Queue[] qs = new Queue[targets.length];
    synchronized (RRPMu) {
    if (logger.isDebugEnabled()) logger.debug("setWeights: rqm=" + this + ", ID=" + rqmId + ", RRPMU=" + RRPMu + ", classes=" + WsmmUtils.fmt(targets) + ", weights=" + WsmmUtils.fmt(target2weight) + ", ca=" + WsmmUtils.fmt(concTarget) + ", la=" + WsmmUtils.fmt(liveTarget));
      // liveTarget[i] is set per-queue after Dispatch is updated. qs[i] is in the same order as targets[i] and liveTarget.
      for (int idx = 0; idx < targets.length; idx++) {
	String queLabel = targets[idx];
	Queue q = (Queue )Qlist.get(queLabel);
	// Weights for an unknown class create its queue, counted as idle like one made on arrival.
	if (q == null) {
	  logger.error("RQM_WeightForUnkQueue", new Object[] {rqmId, queLabel});
	  q = new Queue(maxQSize, queLabel, logger,
			cfgBase.getSuspectStuckFactor(), this);
	  Qlist.put(queLabel, q);
	  numIdleQueues++;
	}
	qs[idx] = q;
      }
      // The dispatcher takes the new weights before the live pool gets the matching allocations.
      DP.setWeights(targets, target2weight, concTarget);
      this.livePool.setAllocs(this, qs, liveTarget);
    }
}
  public void peek(StateConsumer sc) {
    final StateConsumer sca = sc;
    final ReqQMgr mgr = this;
    class C4 implements LoadBalancer.NThreadsConsumer {
      public void consumeNThreads(int nThreads) {
        Dispatcher.StateConsumer inner = new Dispatcher.StateConsumer() {
          public void consume(String[] targs, int[] weights) {
            sca.consume(nThreads, targs, weights, mgr.Qlist);
          } };
        mgr.DP.peek(inner);
      }
    }
    // The load balancer and dispatcher are read under RRPMu, so the consumer sees both from the
    // same moment.
    synchronized (RRPMu) {
      C4 inner = new C4();
      LB.doWithTotalThreads(inner);
    }
  }

  /**
   * Begin writing high-cost debugging stats to a log file.
   */
  public void startLogger() {
    synchronized (RRPMu) {
      stopLogger();
      Calendar cal = Calendar.getInstance();
		int mon = cal.get(Calendar.MONTH); 
		// Calendar.MONTH starts at 0, so it is bumped to the usual 1-based month.
		mon++;
		String suffix = "." + mon + "-" +
		         cal.get(Calendar.DAY_OF_MONTH) + "-" +
		         cal.get(Calendar.YEAR) + "." +
		         cal.get(Calendar.HOUR_OF_DAY) + "h" +
		         cal.get(Calendar.MINUTE) + "m" +
		         cal.get(Calendar.SECOND) + "s.csv"; 
      String f = "WSMM_log" + suffix;
      try {
			// The file is opened in append mode with autoflush, so each row is written at once.
			rqmLogStats = new PrintWriter(new FileWriter(f, true), true);
			rqmLogStats.println("Request ID,Grade,Event,Arrival Timestamp," +
      		 "Departure Timestamp,Completion Timestamp,Wait Time,Service Time," +
      		 "Response Time,Arrival Q Length,Departure Q Length,Departure Pending,Completed Pending ");
      } catch (IOException rex) {
			logger.error("RQM_LogStatsCreateFailed", new Object[] { f, WsmmUtils.fmt(rex) });
      }
    }
  }
  public void stopLogger() {
   synchronized (RRPMu) {
     if (rqmLogStats != null) rqmLogStats.close();
     rqmLogStats = null;
    }
  }
  /**
   * Wait = depart - arrive, service = done - depart, response = done - arrive. For example, arrive
   * 1000, depart 1300, done 1800 gives 300, 500 and 800.
   */
  private void writeStatLog(String event, int pending, qElement q, long dt) {
   if (rqmLogStats != null) {
     long arrivalT = q.getArriveTime();
     long delayEndT = q.getDepartTime();
	  rqmLogStats.println(q.getBase() + "," + q.getGrade() + 
      "," + event + "," + arrivalT + 
      "," + delayEndT + "," + dt + 
      "," + (delayEndT - arrivalT) + "," + (dt - delayEndT) +
      "," + (dt - arrivalT) + "," + 
      q.getArrivalQLength() + "," + q.getDepartureQLength() +
      "," + q.getDeparturePending() + "," + pending);
	      
	} //end if
  }
  /**
   * Row for a request that never ran. Departure and completion fields are left empty.
   */
  private void writeStatLog(String groupName, String event, int pending, long qlen, Object base) {
  if (rqmLogStats != null) {  
    long dt = System.currentTimeMillis();
  		rqmLogStats.println("" + base + 
  	 "," + groupName + "," + event +
  	 "," + dt + 
  	 "," + 
  	 "," + 
  	 "," + 
  	 "," + 
  	 "," + 
  	 "," + qlen +
  	 "," + 
  	 "," + 
  	 "," + pending);
  }
  }
  
    
/**
 * Gateway ID, made by {@link #makeGwId} from the module name and the proxy ID.
 */
public String getRqmId() {
  return rqmId;
}
public String getConstellation() { return constellationId; }
public WsmmAdapter getAdapter() { return adapter; }

public GatewayConfig getConfig() { return cfgBase; }
public WsmmConfigBase getCfgBase() { return cfgBase; }

public QStats getCurrentStats(int period) {
  final QStats qs = new QStats();
  qs.gwId = rqmId;
  qs.constellation = constellationId;
  qs.proxyId = proxyId;
  qs.gwModule = gwModuleName;
  qs.cellName = adapter.getCellName();
  qs.nodeGroupName = adapter.getNodeGroupName();
  qs.period = period;

  final long hwDt = cfgBase.getHighWaterDT();

  peek(new StateConsumer() {
    public void consume(int nThreads,
			        String[] grades, int[] weights,
			        HashMap Qlist) {
        if (cfgBase.getDebugConcurrencyLimit()) LB.debugAlloc();
      long now = System.currentTimeMillis();
      // High-water marks roll only after getHighWaterDT() ms since the last roll, and only if
      // every queue has a non-empty mark.
      boolean doHWMs = ((now - hwm1Time) > hwDt);
      qs.grades = new String[grades.length];
      qs.pending = execSet.size();
      qs.Q = new gradeStats[grades.length];
      qs.params = new Vector(grades.length);
      int total_counts = 0;
      for (int ww = 0; ww < weights.length; ww++) {
        total_counts += weights[ww];
      }
      int totalSubclass = 0;
      for (int ir = 0; ir < grades.length; ir++) {
        qs.grades[ir] = grades[ir];
        // note: this doesn't allow multiple queues per grade at all,
        // but that's OK; since we're only going to call getStats() on the
        // given Queue, then anyplace with a Queue[] should just grab
        // its query results to fill a transient hashmap that's used here.
        Queue q = (Queue )Qlist.get(grades[ir]);
        totalSubclass += q.getNumSubclasses();
        doHWMs = doHWMs && !q.hwm1IsEmpty();
	      }
	  // Arrays are sized from the first pass, then filled by the StatsFiller in the second.
	  qs.subclassParms = new SubclassParms[totalSubclass];
	  qs.subclassStats = new gradeStats[totalSubclass];
      moduleData.clear();
      Queue.StatsFiller subclassFiller = new Queue.StatsFiller(qs);
      for (int ir = 0; ir < grades.length; ir++) {
        qs.grades[ir] = grades[ir];
        // note: this doesn't allow multiple queues per grade at all,
        // but that's OK; since we're only going to call getStats() on the
        // given Queue, then anyplace with a Queue[] should just grab
        // its query results to fill a transient hashmap that's used here.
        Queue q = (Queue )Qlist.get(grades[ir]);
        qs.params.add(q.goal);
        qs.Q[ir] = q.getStats(now, doHWMs, subclassFiller, moduleData);
      }
      int nModules = moduleData.size();
      qs.moduleParms = new ModuleParms[nModules];
      qs.moduleStats = new gradeStats[nModules];
      nModules = 0;
      for (Iterator it = moduleData.keySet().iterator(); it.hasNext(); ) {
        String md = (String )it.next();
        gradeStats mgs = (gradeStats )moduleData.get(md);
        qs.moduleParms[nModules] = (ModuleParms )moduleParmses.get(md);
        qs.moduleStats[nModules] = mgs;
        nModules++;
      }
      // The window runs from the previous poll to now. The next poll starts where this one ends.
      qs.beginTime = lastStatTime;
      lastStatTime = now;
      qs.endTime = now;
      qs.hwm1Time = hwm1Time;
      qs.hwm2Time = hwm2Time;
      if (doHWMs) {
        // The older mark time shifts to hwm2, and the newer one becomes now.
        hwm2Time = hwm1Time;
        hwm1Time = now;
      }
    } });
    return qs;
}

/**
 * Send out new node summary.
 */
private class NodeStater implements EndableRunnable {
private boolean go = true;
public void run() {
  final String cellName = adapter.getCellName();
  for (; ; ) {
    String nodeName;
    synchronized (nodeStatLock) {
      // end clears go and wakes a waiting thread, which then leaves the loop.
      if (!go) break;
      if (nodesToStat.isEmpty()) {
        // The thread sleeps until produceNodeQStats queues a node name and notifies.
        try { nodeStatLock.wait(); } catch (InterruptedException ix) {}
        continue;
      }
      nodeName = (String )nodesToStat.firstElement();
      nodesToStat.remove(0);
    }
    final NodeQStats[] answer = new NodeQStats[] { null };
    final long hwDt = cfgBase.getHighWaterDT();
    peek(new StateConsumer() {
	public void consume(int nThreads,
			        String[] grades, int[] weights,
			        HashMap Qlist) {
	  NodeData nd = (NodeData )nodeData.get(nodeName);
	  if (nd == null) {
	    if (logger.isDebugEnabled()) logger.debug("No stats for node " + nodeName + " in Gateway " + rqmId + " in constellation " + constellationId);
	    return;
	  }
	  long now = System.currentTimeMillis();
	  long lastStatTime = nd.getLastatTime();
	  // Stats for one node are produced at most once per statsPause (3 s).
	  if (now < (lastStatTime + statsPause)) {
	    if (logger.isDebugEnabled()) logger.debug("Squelching stats for node " + nodeName + " in gateway " + rqmId + " in constellation " + constellationId + " because last time = " + WsmmUtils.fmtTime(lastStatTime));
	    return;
	  }
	  NodeQStats result = nd.getStats(logger, Qlist, hwDt);
	  answer[0] = result;
	  result.cellName = cellName;
	  result.nodeName = nodeName;
	  result.nodeGroupName = adapter.getNodeGroupName();
	  result.constellation = constellationId;
	  result.proxyId = proxyId;
	  result.gwId = rqmId;
	  result.gwModule = gwModuleName;
	} });
    if (logger.isDebugEnabled()) logger.debug("For node " + nodeName + " thru gateway " + rqmId + " in constellation " + constellationId + ", producing " + WsmmUtils.fmt(answer[0]));
    if (answer[0] != null) {
      // A local receiver, if set, gets the stats before they are sent out.
      NodeStatsReceiver.Client local = getLocalNodeStatsReceiver();
      if (local != null) local.consumeStats(getRqmId(), answer[0]);
      nodeStatsSender.sendStats(answer[0]);
    }
  }
}
public void end() {
  synchronized (nodeStatLock) { go = false; nodeStatLock.notify(); }
}
}

public interface StateConsumer {
  void consume(int nThreads, String[] grades, int[] weights, HashMap qList);
}

public void produceNodeQStats(String cellName, String nodeName) {
  // Requests for another cell, or a null cell, are logged and ignored.
  if ((cellName == null) || (!cellName.equals(adapter.getCellName()))) {
    logger.error("RQM_NqsWrongCell", new Object[] { adapter.getCellName(), adapter.getNodeGroupName(), cellName, nodeName });
    return;
  }
  synchronized (nodeStatLock) {
    nodesToStat.add(nodeName);
    nodeStatLock.notify();
  }
}

private static final long statsPause = 3 * 1000;

public static String makeGwId(String gwMod, String proxyId) {
  return gwMod + ":" + proxyId;
}

/**
 * @see #makeGwId
 */
public static String proxyIdFromGwId(String gwId) {
  if (gwId == null) return null;
  // lastIndexOf, so the module part may contain colons but the proxy id may not. "a:b:p1" gives
  // "p1", and a string without a colon is returned whole.
  int colonPos = gwId.lastIndexOf(':');
  return gwId.substring(colonPos + 1);
}

private StatsReceiver.Client localStatsReceiver;
public StatsReceiver.Client getLocalStatsReceiver() {
  synchronized (RRPMu) {
    return localStatsReceiver;
  }
}
public void setLocalStatsReceiver(StatsReceiver.Client localStatsReceiver) {
  this.localStatsReceiver = localStatsReceiver;
}

private NodeStatsReceiver.Client localNodeStatsReceiver;
public NodeStatsReceiver.Client getLocalNodeStatsReceiver() {
  synchronized (RRPMu) {
    return localNodeStatsReceiver;
  }
}
public void setLocalNodeStatsReceiver(NodeStatsReceiver.Client localNodeStatsReceiver) {
  this.localNodeStatsReceiver = localNodeStatsReceiver;
}
/**
 * Get the current limit of the queue itself.
 */
public int getMaxQueueSize() { return maxQSize; };

    /**
     * @param q declared idle queue
     * @param to true iff idle
     */
    public void changeIdle(Queue q, boolean to) {
	    // Consistency is checked against the old state before the counter changes.
	    insistIdle(q, !to);
      if (to)  {  ++numIdleQueues; }
      else     { --numIdleQueues; }
      if (logger.isDebugEnabled()) logger.debug("Idle(" + q + " = " + q.getClassName() + " in " + rqmId + ") := " + to);
    }

  /**
   * @param q queue
   * @param from true if was idle, else false
   */
  public void insistIdle(Queue q, boolean from) throws RuntimeException {
    if (from) {
      // Inconsistencies are logged with a state dump, never thrown.
      if (numIdleQueues<=0||(numIdleQueues>Qlist.size())) logger.error("WCORE_GENLERR", new Object[] { innerDumpState(true), new RuntimeException(q.toString() + " for " + q.getClassName() + " in " + rqmId + " is idle but numIdleQueues=" + numIdleQueues + " out of " + Qlist.size())});
    } else {
      if ((numIdleQueues<0)||(numIdleQueues>=Qlist.size())) logger.error("WCORE_GENLERR", new Object[] { innerDumpState(true), new RuntimeException(q.toString() + " for " + q.getClassName() + " in " + rqmId + " is non-idle but numIdleQueues=" + numIdleQueues + " out of " + Qlist.size())});
    }
  }
}
