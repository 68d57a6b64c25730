/*
 * Turns per-gateway queue statistics into per-class weights, thread allocations and per-server
 * allocations for one constellation of gateways. Each stats message arrives through the
 * StatsReceiver callback in consumeStats, which records modules, subclasses and the gateway's
 * GatewayData. It then either runs optimize, at most once per control cycle, or only evaluates and
 * sends EvaldStats. Capacity and placement data come from adapter.readCapacity (or a
 * CapacityReceiver) and are stored in serverCapacity, instPlmt, nodeSpeeds and modNames. All of
 * this shared state is read and written under the Controller monitor, and the mode receiver uses
 * that same lock to switch automatic optimization and CSV logging.
 */
package com.ibm.wsmm.grm;

import com.ibm.ws.xd.arfm.placement.DemandPredictorWSMM;
import com.ibm.ws.xd.arfm.placement.DemandPredictorWSMMSignal;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.comm.WsmmResultsMessage;
import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.PercentileResponseTimeParams;
import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.AllocSequencer;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.grm.comm.CapacityReceiver;
import com.ibm.wsmm.grm.comm.EvaldStatsSender;
import com.ibm.wsmm.grm.comm.ModeReceiver;
import com.ibm.wsmm.grm.comm.ModeSender;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.grm.comm.WeightsSender;
import com.ibm.wsmm.grm.comm.WsmmResultsSender;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.optimizer.Optimizer;
import com.ibm.wsmm.grm.optimizer.OptimizerCapacity;
import com.ibm.wsmm.grm.optimizer.OptimizerException;
import com.ibm.wsmm.grm.optimizer.OptimizerExceptionExcessServers;
import com.ibm.wsmm.grm.optimizer.RequestPacker;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.rqm.ModuleParms;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.SubclassParms;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance serves one constellation; the stats, capacity and mode callbacks each lock this
 * object, so an optimization cycle never interleaves with a mode change or a capacity update.
 */
public class Controller {
    private final WsmmFullAdapter adapter;
    private final GRMConfig GRMConf;
    private final String constellationId; // "constellation" of gateways to be controlled
    private final Logger logger;

    /**
     * Entries are created on a gateway's first stats message and are not removed here; optimize
     * walks this table's keys to lay out each gateway's class models as one contiguous block of
     * the flows array.
     */
    private final Hashtable gwDatas;      // maps (gwNameStr -> GatewayData)
    private final String[] serverIds;     // specifies the order (and names) of server capacity knowledge
    private final String[] serverUrls;    // same order -- defines where the above GRM servers communicate
    /**
     * Summed in optimize as the physical thread total; innerConsumeSetCapacity replaces the whole
     * array rather than editing it in place, so readers never see a half-updated array.
     */
    private int[] serverCapacity;         // also parallels the above order, but does not have names

    /**
     * Receives, once per optimization, the map from gateway name to per-server allocation.
     */
    private final AllocSequencer allocSeqr;
    private final WeightsSender ws;
    private final EvaldStatsSender esSender;
    private final ModeSender modeSender;
    private final WsmmResultsSender wsmmResultsSender;
    private final ModeReceiver modeRec;
    private final CapacityReceiver capRec;
    private final Optimizer opt;
    /**
     * When false, optimize returns at once and every stats message only produces EvaldStats; the
     * mode receiver writes it under the Controller lock.
     */
    private boolean automatic = true;
    /**
     * Read by writeStatLog; switching it off also closes every open CSV writer.
     */
    private boolean logging = false;
    private final Hashtable grmStatsLogs; // stats log files, keyed by class name

    private final StatsReceiver statRecv;
    /**
     * Wall-clock milliseconds when the last optimization was started; being 0 at first, the first
     * stats message normally triggers an optimization.
     */
    private long lastOptimizeTime = 0L;

    // Info about modules & service classes (for physical placement
    // constrained optimization)
    private final Vector modParmsV = new Vector(); // typed vector of
                                                   // ModuleParms
    private String[] modNames = new String[] {};
                                    // Module names, in the order
                                    // expected by placement readers,
                                    // writers, and optimizer
    private final Hashtable modIdxes = new Hashtable();
                                    // maps (module name -> module
                                    // index), where the index is the
                                    // position in modParmsV, which
                                    // parallels modNames
    private final Hashtable scParmses = new Hashtable();
                                    // maps (subclass name -> SubclassParms)
    private boolean[][] instPlmt  = null; // maps (module index ->
                                          // boolean[] of location of
                                          // module instances),
                                          // expected by optimizer
    private float[] nodeSpeeds    = null; // node CPU speeds, expected
                                          // by optimizer
    private String[] nodeNames    = null; // node names, parallel to
                                          // nodeSpeeds
    private boolean tryReadCap    = true;
    // Unit capacity (kappa) lookup
    private KappaCalculator kappaCalculator = null;
    // When true, capacity updates arrive through a CapacityReceiver
    private boolean capFromPlmt = false;
    /**
     * Fed by takeStats with each EvaldStats and by takeConcReqs with each gateway's concurrency;
     * both predictors below read from this one accumulator and differ only in the float given to
     * each.
     */
    private final DemandPredictorWSMMSignal prpAccum;
                                    // accumulates the demand signal
                                    // used by the predictors below
    private final DemandPredictorWSMM prpForPlmt;
                                         // demand predictor for placement
    private final DemandPredictorWSMM prpForTio;
                                         // demand predictor for the
                                         // needed speed
    private final ManualSettings manualSettings;

    /**
     * Builds state in a fixed order: logger and tables, predictors, the parallel server arrays,
     * the senders, then the receivers whose callbacks call back into this object. The constructor
     * ends by announcing the initial mode, which is automatic on and logging off.
     */
    public Controller(WsmmFullAdapter adapter, GRMConfig GRMconf) throws ClassNotFoundException,
                                                                 InstantiationException, IllegalAccessException {
        this.adapter = adapter;
        this.GRMConf = GRMconf;
        constellationId = adapter.getConstellationId();
        logger = adapter.getLoggerFactory().register(Controller.class, "WSMM",
                                                     "com.ibm.wsmm.nls.Messages");
        gwDatas = new Hashtable();
        grmStatsLogs = new Hashtable();
        prpAccum = new DemandPredictorWSMMSignal(adapter.getNodeGroupName(), adapter.getCellName(), 0.2f,
                                                 adapter.getLoggerFactory());
        prpForPlmt = new DemandPredictorWSMM(prpAccum, 2.0f);
        prpForTio = new DemandPredictorWSMM(prpAccum, 0.0f);
        manualSettings = adapter.getManualSettings();

        kappaCalculator = adapter.getKappaCalculator();

        // Server ids, urls and capacities come from one ServersConfig and share one index order;
        // later capacity updates are mapped onto that order by server id.
        ServersConfig srvc = GRMconf.getServersConfig();
        serverIds = srvc.getServerIds();
        serverUrls = srvc.getServerUrls();
        serverCapacity = srvc.getServerCaps();

        // The sequencer is given the same ids and urls, so the per-server arrays in each gateway's
        // allocation line up with these servers.
        allocSeqr = new AllocSequencer(adapter, GRMConf, serverIds, serverUrls, null, null, "GRM");
        ws = CommFactory.getWeightsSender(GRMConf);
        esSender = CommFactory.getEvaldStatsSender(GRMConf);
        modeSender = CommFactory.getModeSender(GRMConf);
        wsmmResultsSender = CommFactory.getWsmmResultsSender(GRMConf);
        // The callback goes through consumeStats, which is synchronized, so stats from different
        // gateways are processed one at a time.
        statRecv = CommFactory.getStatsReceiver(adapter, new StatsReceiver.Client() {
            public void consumeStats(String gatewayName, QStats stats) {
                Controller.this.consumeStats(gatewayName, stats);
            }
        }, GRMConf, "GRM");
        opt = new Optimizer();
        opt.setOptimizerCriterion(GRMConf.getOptimizerCriterion());
        boolean convex = GRMConf.getIsConvex();
        opt.setIsConvex(convex);

        logger.debug("Optimizer initialized with criterion=" + opt.getOptimizerCriterion() + ", convex=" + convex);

        // capFromPlmt is false from its declaration and is only read here, so no capacity receiver
        // is created and capacity arrives only through adapter.readCapacity in consumeStats.
        capRec = capFromPlmt ? CommFactory.getCapacityReceiver(adapter, "GRM",
                                                               new CapacityReceiver.Client() {
                                                                   public void consumeSetCapacity(int[] numThreads,
                                                                                                  String[] serverIds,
                                                                                                  boolean[][] instancePlacement,
                                                                                                  float[] nodeSpeeds,
                                                                                                  String[] moduleNames,
                                                                                                  String[] nodeNames,
                                                                                                  long ignored) {
                                                                       Controller.this.consumeSetCapacity(numThreads, serverIds, instancePlacement, nodeSpeeds, moduleNames, nodeNames);
                                                                   }
                                                               },
                                                               GRMConf)
                             : null;
        // Each callback locks the Controller, so a mode switch takes effect between two stats
        // messages and never in the middle of one.
        modeRec = CommFactory.getModeReceiver(adapter, GRMConf, new ModeReceiver.Client() {
            public void consumeSetAuto(boolean auto) {
                synchronized (Controller.this) {
                    Controller.this.automatic = auto;
                }
            }

            public void consumeSetLog(boolean log) {
                synchronized (Controller.this) {
                    Controller.this.logging = log;
                    // Closing on disable means the next enable opens new files with fresh
                    // timestamps rather than reusing old writers.
                    if (!log) Controller.this.closeStatLogs();
                }
            }

            // Replies with the current pair of flags so a requester learns the live mode.
            public void consumeGetMode() {
                synchronized (Controller.this) {
                    Controller.this.modeSender.ackMode(Controller.this.automatic,
                                                       Controller.this.logging);
                }
            }

            public void consumeAckMode(boolean auto,
                                       boolean log) {
            }
        }, "GRM");
        // Announces the initial mode so listeners know it before any stats arrive.
        modeSender.ackMode(automatic, logging);

        logger.info("Ctl_Initted", new Object[] { constellationId, new Integer(GRMConf.getControlCycle()) });
    }

    /**
     * Stops every sender and receiver, then closes the CSV logs and destroys the unit-capacity
     * calculator. Only the log closing takes the Controller lock.
     */
    public void shutdown() {
        allocSeqr.shutdown();
        ws.shutdown();
        esSender.shutdown();
        modeSender.shutdown();
        wsmmResultsSender.shutdown();
        statRecv.shutdown();
        if (capRec != null) capRec.shutdown();
        modeRec.shutdown();
        closeStatLogs();
        if (kappaCalculator != null) {
            kappaCalculator.destroy();
            kappaCalculator = null;
        }

        logger.info("Ctl_Stopped", constellationId);
    }

    /**
     * Closes the per-grade stats logs; with logging on again, the next cycle opens new files.
     */
    private synchronized void closeStatLogs() {
        // Closing each writer flushes and releases its file; clearing the map makes writeStatLog
        // open new files when logging is on again.
        for (Enumeration e = grmStatsLogs.elements(); e.hasMoreElements();)
            ((PrintWriter)e.nextElement()).close();
        grmStatsLogs.clear();
    }

    /**
     * Appends one CSV row per grade in the order of stats.grades, opening a writer for a grade the
     * first time it is needed. Per-second rates and averages come from the raw queue counters in
     * stats.Q. The weight is looked up by grade name, because SPL and SPLStar follow the stats
     * order while gwd.curWeights follows gwd.classNames.
     */
    private void writeStatLog(double[] SPL, double[] SPLStar, QStats stats,
                              GatewayData gwd) {
        if (logging == false) {
            return;
        }
        final long t = stats.endTime;
        final String[] grades = stats.grades;
        for (int cIdx = 0; cIdx < grades.length; cIdx++) {
            final String grade = stats.grades[cIdx];
            PrintWriter logfile = (PrintWriter)grmStatsLogs.get(grade);
            // The file name joins the local month-day-year and hour, minute and second, without
            // zero padding, with the grade and ".csv"; two grades opened in the same second share
            // the timestamp part.
            if (logfile == null) {
                Calendar cal = Calendar.getInstance();
                int mon = cal.get(Calendar.MONTH) + 1;
                String monthDate = ("." + mon + "-" + 
                                    cal.get(Calendar.DATE) + "-" + 
                                    cal.get(Calendar.YEAR));
                String time = ("." + cal.get(Calendar.HOUR_OF_DAY) + 
                               "h" + cal.get(Calendar.MINUTE) + 
                               "m" + cal.get(Calendar.SECOND) + "s");
                String logFileName = "GRM_log" + monthDate + time;
                try {
                    // The FileWriter appends and the PrintWriter flushes automatically, so the
                    // header line is written every time a writer is opened, even for a file that
                    // already exists.
                    logfile = new PrintWriter(new FileWriter(logFileName + "." + grades[cIdx] + ".csv", 
                                                             true), true);
                    logfile.println("time,SPL,projected SPL,weight,arrivals,throughput,Q length,wait time,response time,service time");
                } catch (Exception ex) {
                    logger.error("Ctl_CreateLogFailed",
                                 new Object[] { constellationId, logFileName, WsmmUtils.fmt(ex) });
                    // A failed open ends the whole call, so grades later in the array are also not
                    // logged this time; the next call tries again.
                    return;
                }
                grmStatsLogs.put(grade, logfile);
            }
            double arrivalRate, throughputRate, avWaitTime = 0, servTime, respTime, avQLen = 0;
            // The 1000.0 factor scales counts per stats.period unit; with 40 arrivals over a
            // period of 5000 the arrival rate is 8.0. A non-positive period gives rates of 0
            // rather than dividing by zero.
            if (stats.period > 0) {
                arrivalRate = 1000.0 * stats.Q[cIdx].arrivals / stats.period;
                throughputRate = 1000.0 * stats.Q[cIdx].serviced / stats.period;
            } else {
                arrivalRate = 0.0;
                throughputRate = 0.0;
            }
            double endingLen = stats.Q[cIdx].currentLen;
            // The average queue length is the accumulated qlen over arrivals, for example 300 over
            // 60 gives 5.0; with no arrivals it stays 0.0.
            if (endingLen == 0.0 && stats.Q[cIdx].arrivals == 0) avQLen = 0.0;
            else {
                avQLen = stats.Q[cIdx].arrivals == 0 ? avQLen : 
                     (double)stats.Q[cIdx].qlen / (double)stats.Q[cIdx].arrivals;
            }
            // The average wait is accumulated waittm over departures; with no departures it stays
            // 0.0 in both branches.
            if (endingLen == 0.0 && stats.Q[cIdx].departs == 0) 
                avWaitTime = 0.0;
            else {
                avWaitTime = stats.Q[cIdx].departs == 0 ? avWaitTime : 
                     (double)stats.Q[cIdx].waittm / (double)stats.Q[cIdx].departs;
            }
            respTime = 
                stats.Q[cIdx].serviced == 0 ? 0.0 :
                (double)stats.Q[cIdx].resptm / (double)stats.Q[cIdx].serviced;
            servTime = 0.0;
            // Service time is averaged only when both total service time and count are positive,
            // otherwise it is logged as 0.0.
            if (stats.Q[cIdx].servicetm > 0 &&
                stats.Q[cIdx].serviced > 0) {
                servTime = 
                    (double)stats.Q[cIdx].servicetm / 
                    (double)stats.Q[cIdx].serviced;
            }

            // A grade missing from the gateway's class list logs a weight of 0.
            int scIdx = WsmmUtils.indexOf_SA(gwd.classNames, grades[cIdx]);
            int weight = scIdx >= 0 ? gwd.curWeights[scIdx] : 0;
            logfile.println(t + "," + 
                            SPL[cIdx] + "," + SPLStar[cIdx] + "," +
                            weight + "," + arrivalRate + "," +
                            throughputRate + "," + avQLen + "," +
                            avWaitTime + "," + respTime + "," +
                            servTime);
            logfile.flush();
        }
    }

    /**
     * The GatewayData is built only from the gateway's first stats message; later messages are
     * added to it, so the class list set then is kept.
     */
    private void ensureGateway(String gatewayName, QStats stats) {
        GatewayData gwd = (GatewayData)gwDatas.get(gatewayName);
        if (gwd != null) {
            return;
        }
        gwd = new GatewayData(GRMConf, stats, adapter.getLoggerFactory());
        gwDatas.put(gatewayName, gwd);
    }

    /**
     * Builds EvaldStats for one message with one entry per class in stats order. SPL is computed
     * fresh from the gateway model's metric, mu and lambda. SPLStar, weight and utility are copied
     * from the last optimization, so they read 0 before the first one. The unit capacities for the
     * message's modules are attached, the record is sent and logged, and it is also returned for
     * the demand accumulator.
     */
    private EvaldStats produceEvaldStats(QStats stats, String gatewayName) {
        GatewayData gwd = (GatewayData)gwDatas.get(gatewayName);
        int numClasses = stats.Q.length;
        double[] SPL        = new double[numClasses];
        double[] SPLStar    = new double[numClasses];
        double[] weights    = new double[numClasses];
        double[] utility    = new double[numClasses];
        for (int cIdx = 0; cIdx < numClasses; cIdx++) {
            final String grade = stats.grades[cIdx];
            // Parameters carried in the message take precedence; a null entry falls back to the
            // gateway's stored parameters for the grade.
            ClassParams params = (ClassParams)stats.params.get(cIdx);
            if (params == null) params = gwd.getClassParams(grade);
            float smplThresh = params.getThreshold();
            boolean isRespTimeGoal = true;
            // The class must match exactly, so subclasses of PercentileResponseTimeParams keep
            // isRespTimeGoal true. On a match, isRespTimeGoal is false and the threshold is turned
            // into a fraction of the remainder: 90 becomes 0.1.
            if (params.getClass() == PercentileResponseTimeParams.class) {
                isRespTimeGoal = false;
                smplThresh = 1.0f - smplThresh / 100.0f;
            }
            // The goal type chosen above decides how computeSPL reads smplThresh: as a
            // response-time threshold, or as the fraction computed above.
            SPL[cIdx] =
            ClassModel.computeSPL(gwd.getPerfMetric(grade),
                                  gwd.getMu(grade), gwd.getLambda(grade),
                                  smplThresh, isRespTimeGoal);
            // A grade that the gateway's class list lacks gets 0 for SPLStar, weight and utility.
            int scIdx = gwd != null ? WsmmUtils.indexOf_SA(gwd.classNames, grade) : -1;
            SPLStar[cIdx] = scIdx >= 0 ? gwd.SPLStar[scIdx] : 0.0;
            weights[cIdx] = scIdx >= 0 ? gwd.curWeights[scIdx] : 0.0;
            utility[cIdx] = scIdx >= 0 ? gwd.utility[scIdx] : 0.0;
        }
        // Messages without moduleParms yield an empty module list, and the kappa lookup is then
        // asked for no modules.
        String[] moduleNames = new String[stats.moduleParms == null ? 0 : stats.moduleParms.length];
        for (int mdx = 0; mdx < moduleNames.length; mdx++) {
            moduleNames[mdx] = stats.moduleParms[mdx].name;
        }
        float[] unitCapacities = kappaCalculator.getKappa(gatewayName, moduleNames);
        EvaldStats es = new EvaldStats(gatewayName, stats.endTime, stats.grades,
                                       SPLStar, SPL, utility, weights, moduleNames, unitCapacities);
        esSender.send(es);
        writeStatLog(SPL, SPLStar, stats, gwd);
        return es;
    }

    /**
     * Order matters: modules and subclasses are recorded first so that optimize can resolve module
     * indexes, then the gateway is ensured and the stats are added to its history. An optimization
     * runs only when a control cycle has passed. Whenever optimize returns null, or does not run,
     * the EvaldStats for this message is produced here, so each message is evaluated once.
     */
    private synchronized void consumeStats(String gatewayName, QStats stats) {
        // A message with no grades is dropped before any state changes.
        if (stats.grades.length == 0) {
            logger.warning("QStats msg without stats from gateway " + gatewayName);
            return;
        }

        long now = System.currentTimeMillis();
        noteModules(stats);
        noteSubclasses(stats);
        ensureGateway(gatewayName, stats);
        GatewayData gwd = (GatewayData)gwDatas.get(gatewayName);
        gwd.addQStats(stats);

        EvaldStats es = null;
        // The cycle is compared against wall-clock milliseconds; with a cycle of 15000, a last
        // optimization at 100000 and now at 112000, the difference of 12000 is too short and no
        // optimization runs.
        if (now - lastOptimizeTime >= GRMConf.getControlCycle()) {
            // The time is stamped before optimizing, so a cycle that returns null early or fails
            // still waits a full control cycle before the next attempt.
            lastOptimizeTime = now;
            CapacityMessage capMsg = null;
            // Long.MAX_VALUE means no live limit; only a positive liveLimit in the capacity
            // message replaces it.
            long liveLimit = Long.MAX_VALUE;
            if (tryReadCap) {
                capMsg = adapter.readCapacity();
            }
            if (capMsg != null) {
                // Applied directly rather than through consumeSetCapacity, because this method
                // already holds the Controller lock.
                innerConsumeSetCapacity(capMsg.numThreads, capMsg.serverIds,
                                        capMsg.instancePlacement,
                                        capMsg.nodeSpeeds, capMsg.moduleNames,
                                        capMsg.nodeNames);
                if (capMsg.liveLimit > 0) liveLimit = capMsg.liveLimit;
            }
            es = optimize(gatewayName, stats, liveLimit);
        }
        if (es == null) {
            es = produceEvaldStats(stats, gatewayName);
            // Only on this path is the new EvaldStats handed to the accumulator; when optimize
            // produced it, optimize has already done so.
            prpAccum.takeStats(gatewayName, stats, es);
        }
    }

    /**
     * Registers every module named in the message and then rebuilds modNames if any were new.
     */
    private void noteModules(QStats stats) {
        if (stats.moduleParms == null) return;
        for (int mdx = 0; mdx < stats.moduleParms.length; mdx++) {
            ModuleParms modParms = stats.moduleParms[mdx];
            noteModule(modParms.name, modParms);
        }
        fixModNames();
    }

    /**
     * The first ModuleParms seen for a name wins and later ones are ignored; a null argument
     * registers a placeholder built from the name alone.
     */
    private void noteModule(String mName, ModuleParms modParms) {
        Integer iMdx = (Integer)modIdxes.get(mName);
        if (iMdx != null) {
            return;
        }
        // Else we have an unknown module, so add it to our map
        iMdx = new Integer(modParmsV.size());
        if (modParms == null) {
            modParms = new ModuleParms(mName);
        }
        modParmsV.add(modParms);
        modIdxes.put(mName, iMdx);  // iMdx == index in modParmsV
    }

    /**
     * Because modules are only ever appended, a changed count means names were added at the end,
     * and names already present keep their positions.
     */
    private void fixModNames() {
        int nummods = modParmsV.size();
        if (modNames.length == nummods) return;
        modNames = new String[nummods];
        for (int mdx = 0; mdx < nummods; mdx++)
            modNames[mdx] = ((ModuleParms)modParmsV.get(mdx)).name;
    }

    /**
     * As with modules, the first SubclassParms seen for a subclass name is kept and later ones are
     * ignored.
     */
    private void noteSubclasses(QStats stats) {
        if (stats.subclassParms == null) return;
        for (int scdx = 0; scdx < stats.subclassParms.length; scdx++) {
            SubclassParms scParms = stats.subclassParms[scdx];
            Object oscParms = scParmses.get(scParms.name);
            if (oscParms != null) continue;
            scParmses.put(scParms.name, scParms);
        }
    }

    /**
     * Returns null without sending anything when automatic mode is off, when placement data is
     * missing outside GRMConf.getIsMagicN(), or when the optimizer throws. Otherwise it sends
     * results, weights and server allocations for every gateway and returns the EvaldStats built
     * for gatewayName.
     */
    private EvaldStats optimize(String gatewayName, QStats stats, long liveLimit) {
        if (!automatic) {
            return null;
        }
        if (!GRMConf.getIsMagicN() &&
            (instPlmt == null || nodeSpeeds == null)) {
            logger.warning("Ctl_NoCap");
            return null;
        }
        boolean isManual = GRMConf.isNearlyManual();
        if (logger.isDebugEnabled()) logger.debug("optimizing begin ...");
        final int numGws = gwDatas.size();
        Vector flowsv = new Vector();
        int real_threads = 0;
        int seatLimit;
        int threadQuantum;
        // real_threads sums all server capacities; a non-negative MagicN override replaces that
        // total for the seat limit.
        for (int serverIDX = 0; serverIDX < serverCapacity.length; serverIDX++)
            real_threads += serverCapacity[serverIDX];
        int epochThreads = GRMConf.getMagicNOverride();
        boolean epochOverride = epochThreads >= 0;
        if (!epochOverride) epochThreads = real_threads;
        // For example, with GRMConf.getIsMagicN() true, capacities {20, 30}, no override and a
        // live limit of 40, the seat limit is min(40, 50) = 40. Without any live limit, the seat
        // limit is capped at Integer.MAX_VALUE.
        if (GRMConf.getIsMagicN())
            seatLimit = (int)min(min(liveLimit, epochThreads),
                                 Integer.MAX_VALUE);
        else seatLimit = (int)min(liveLimit, Integer.MAX_VALUE);
        float[] nsCpuLimits = null;
        float calculatedSpeedConc = 0.0f, cpuLimit = GRMConf.getCputilThresh();
        // Per-node CPU limits are threshold times speed; with a threshold of 0.9 and speeds {1000,
        // 2000} the limits are {900, 1800} and calculatedSpeedConc is 2700.
        if (nodeSpeeds != null) {
            nsCpuLimits = new float[nodeSpeeds.length];
            for (int ndx = 0; ndx < nodeSpeeds.length; ndx++) {
                calculatedSpeedConc += (nsCpuLimits[ndx] = cpuLimit * nodeSpeeds[ndx]);
            }
        }
        CapacityMessage capMsg = null;
        if (logger.isDebugEnabled()) {
            logger.debug("In " + constellationId + ", real threads = " +
                         epochThreads + ", overridden = " +
                         epochOverride + ", phys seat limit = " +
                         seatLimit + ", v/p = " +
                         GRMConf.getVirtualToPhysicalRatio() + 
                         ", speed limit = " + calculatedSpeedConc +
                         ", isMagicN = " + GRMConf.getIsMagicN() +
                         ", win = " + GRMConf.getWindowSizeInPeriods() +
                         ", manual = " + isManual + 
                         ", cpuLimit = " + cpuLimit +
                         ", liveLimit=" + liveLimit);
        }
        // The flows array is built gateway by gateway, each block in classNames order; the
        // allocation loops further down rely on this layout when they step through flows nClasses
        // at a time.
        for (Enumeration gwNames = gwDatas.keys(); gwNames.hasMoreElements();) {
            String gwName = (String)gwNames.nextElement();
            GatewayData gwd = (GatewayData)gwDatas.get(gwName);
            if (gwd == null)
                throw new IllegalStateException("Gateway '" + gwName + "' unknown!");
            int nClasses = gwd.classNames.length;
            // In placement mode every class takes its gateway's single module, stored as an index
            // into modNames together with that module's unit capacity for the class.
            if (!GRMConf.getIsMagicN()) {
                for (int ndx = 0; ndx < nClasses; ndx++) {
                    String gscName = gwd.classModels[ndx].getClassName();
                    String clModuleName = gwd.getModule();
                    int mdx = clModuleName != null ? WsmmUtils.indexOf_SA(modNames, clModuleName) : -1;
                    // A class whose module is unknown keeps whatever module index and unit
                    // capacity it already had.
                    if (mdx < 0) {
                        // Skip classes whose module is not known
                        continue;
                    }
                    gwd.classModels[ndx].setModuleIndex(mdx);
                    gwd.classModels[ndx].setUnitCapacity(kappaCalculator.getKappa(clModuleName, gscName));
                }
            }
            for (int ndx = 0; ndx < nClasses; ndx++) {
                flowsv.add(gwd.classModels[ndx]);
            }
        }
        ClassModel[] flows = (ClassModel[])flowsv.toArray(new ClassModel[flowsv.size()]);

        if (logger.isDebugEnabled()) {
            StringBuffer msgb = new StringBuffer();
            msgb.append("Flows = {");
            for (int i = 0; i < flows.length; i++) {
                ClassModel cm = flows[i];
                msgb.append('\n').append(cm.getName())
                    .append(" = ").append(cm.getClassName())
                    .append(" * ").append(cm.getGatewayName());
            }
            msgb.append("}");
            logger.debug(msgb.toString());
        }
        // Virtual seats are the physical seat limit times the virtual-to-physical ratio,
        // truncated; 40 seats at ratio 1.5 give 60. A product larger than Integer.MAX_VALUE
        // saturates at Integer.MAX_VALUE on the cast.
        threadQuantum = (int)(seatLimit * GRMConf.getVirtualToPhysicalRatio());
        // A fresh capacity optimizer is made each cycle with the same criterion and convexity as
        // opt; only in placement mode is it bound to the RequestPacker, which packs flows onto
        // instPlmt within the per-node CPU limits.
        OptimizerCapacity optCap = new OptimizerCapacity(adapter);
        optCap.setOptimizerCriterion(GRMConf.getOptimizerCriterion());
        boolean convex = GRMConf.getIsConvex();
        optCap.setIsConvex(convex);
        RequestPacker rp = new RequestPacker(adapter, flows, instPlmt, nsCpuLimits);
        if (!GRMConf.getIsMagicN()) {
            optCap.setIsPlacementConstrained(rp);
        }
        String simpleCapRep = null, unconstrainedRep = null;
        int[] rawAlloc, mappedTok;
        if (isManual) {
            // Both names refer to one array, so the per-gateway loops below use the manual value
            // both as the allocation and as the concurrency reported to the predictor.
            rawAlloc = mappedTok = new int[flows.length];
            // Counts how many flows share each module and class pair, so that manualSettings can
            // divide a setting among the gateways serving that class.
            CMProxyCounter proxyCounter = new CMProxyCounter(flows, logger);
            
            manualSettings.refresh();
            for (int cdx = 0; cdx < mappedTok.length; cdx++) {
                final GatewayData gwd = flows[cdx].getGatewayData();
                final String proxyId = gwd.getProxyId();
                String className = flows[cdx].getClassName();
                String moduleName = gwd.getModule();
                int numOutstanding = manualSettings.getNumOutstanding(proxyId, moduleName,
                                                                      className, proxyCounter);
                int manualAlloc = numOutstanding;
                // A non-positive manual setting becomes 10000 outstanding requests.
                if (manualAlloc < 1) {
                    manualAlloc = 10000;
                }
                mappedTok[cdx] = manualAlloc;
                flows[cdx].setMStar(mappedTok[cdx]);
                flows[cdx].setUMStar(mappedTok[cdx]);
                if (logger.isDebugEnabled()) {
                    logger.debug(flows[cdx].toString() + 
                                 "     manualAlloc=" + numOutstanding + '\n');
                }
            }
        }
        else {
            // The inner catch handles an allocation that leaves servers unused: its allocation is
            // kept, and a warning compares the tokens used with the quantum. Any other
            // OptimizerException, including one from the unbounded step, reaches the outer catch.
            try {
                try {
                if (GRMConf.getIsMagicN())
                    rawAlloc =
                        opt.getOptimalAllocation(threadQuantum, flows.length,
                                                 flows);
                else {
                    rawAlloc =
                        optCap.getOptimalAllocation(calculatedSpeedConc,
                                                    threadQuantum,
                                                    flows.length, flows);
                    simpleCapRep = optCap.toString();
                }
                } catch (OptimizerExceptionExcessServers oexc) {
                    rawAlloc = oexc.getAllocation();
                    int totalTokens = 0;
                    for (int i = 0; i < rawAlloc.length; i++) {
                        totalTokens += rawAlloc[i];
                    }
                    logger.warning("Ctl_DidntUseAll",
                                   new Object[] {
                                       constellationId, new Integer(totalTokens),
                                       new Integer(threadQuantum)
                                   });
                }
                // The unbounded allocation is computed after the constrained one, with the
                // placement constraint cleared, so unconstrainedRep describes the unconstrained result.
                if (GRMConf.getIsMagicN()) mappedTok = opt.getUnboundedOptimalAlloc();
                else {
                    optCap.setIsPlacementConstrained(null);
                    mappedTok = optCap.getUnboundedOptimalAlloc();
                    unconstrainedRep = optCap.toString();
                }
            } catch (OptimizerException oexc) {
                logger.error("Ctl_OptFailed", new Object[] {
                                 constellationId, new Integer(flows.length), WsmmUtils.fmt(oexc)
                             });
                int[] bestAlloc = null;
                if (GRMConf.getIsMagicN()) bestAlloc = opt.getOptimalAlloc();
                else bestAlloc = optCap.getOptimalAlloc();
                for (int i = 0; i < flows.length; i++) {
                    logger.error("Ctl_OptFailed1", new Object[] { new Integer(i), flows[i] });
                    if (bestAlloc != null && bestAlloc.length > i) {
                        logger.error("Ctl_OptFailed2",
                                     new Object[] { new Integer(i), new Integer(bestAlloc[i]) });
                    }
                }
                if (!GRMConf.getIsMagicN()) optCap.setIsPlacementConstrained(null);
                return null;
            }
            // In placement mode the debug dump prints the RequestPacker matrix with one row per
            // module and one column per location.
            if (!GRMConf.getIsMagicN()) {
                float[][] plmt = rp.getAllocation();
                if (logger.isDebugEnabled()) {
                    logger.debug("Constrained " + simpleCapRep);
                    logger.debug("Non-constrained " + unconstrainedRep);
                    StringBuffer plmtBuf = new StringBuffer();
                    final int numModules = plmt.length, 
                              numLoc = plmt[0].length;
                    plmtBuf.append("\nplacementConstrainedAllocation:\n");
                    for (int i = 0; i < numModules; i++) {
                        for (int j = 0; j < numLoc; j++) {
                            plmtBuf.append(plmt[i][j] + "  ");
                        }
                        plmtBuf.append("\n");
                    }
                    logger.debug(plmtBuf.toString());
                }
            }
        }
        // Built after the optimizers have set each flow's constrained and unconstrained star
        // metrics, which SCResult averages per class.
        WsmmResultsMessage wrMsg = produceWsmmResultsMessage(flows);
        wsmmResultsSender.sendResults(wrMsg);
        // Each class holds minWeight minus its own weight lottery tickets, so a higher class
        // weight means a smaller share of threads.
        int minWeight = 100 + GRMConf.getLiveAllocOffset();

        // Physical allocation per gateway, summed over the cell
        int allocBeforeTok_cell = 0;
        int iClassModel, nClasses;
        // The stride is the gateway's class count, matching the contiguous blocks built into flows
        // above.
        for (iClassModel = 0; iClassModel < flows.length; 
             iClassModel += nClasses) {
            String gwName = flows[iClassModel].getGatewayName();
            nClasses = ((GatewayData)gwDatas.get(gwName)).classNames.length;
            int allocBeforeTok_g = 0;
            for (int classOffset = 0; classOffset < nClasses; classOffset++) {
                allocBeforeTok_g +=
                    (int)Math.round(((double)rawAlloc[iClassModel + classOffset]) / 
                                    (GRMConf.getVirtualToPhysicalRatio()));
            }
            if (allocBeforeTok_g == 0) allocBeforeTok_g = 1;
            allocBeforeTok_cell += allocBeforeTok_g;
            if (logger.isDebugEnabled()) {
                logger.debug("gwAlloc(" + gwName + ") = " + allocBeforeTok_g);
            }
        }
        // What the live limit leaves beyond the physical allocations; with no live limit this is
        // close to Long.MAX_VALUE.
        long liveExcess = liveLimit - allocBeforeTok_cell;
        if (logger.isDebugEnabled()) logger.debug("livexcess = " + liveExcess);
        Hashtable serverAllocs = new Hashtable();
        EvaldStats es = null;
        int gwsLeft = gwDatas.size();
        for (iClassModel = 0; iClassModel < flows.length; iClassModel += nClasses) {
            // The excess is split with integer division and the remainder carries to later
            // gateways; 10 over three gateways gives 3, 3 and then 4.
            long liveXS = liveExcess / gwsLeft;
            gwsLeft--;
            liveExcess -= liveXS;
            String gwName = flows[iClassModel].getGatewayName();
            GatewayData gwd = (GatewayData)gwDatas.get(gwName);
            nClasses = gwd.classNames.length;
            int allocBeforeTok_g = 0;
            // These per-class arrays are readied for nClasses entries by the WsmmUtils helpers and
            // then overwritten for the whole gateway below.
            gwd.curWeights    = WsmmUtils.allocOrReuse_IA(gwd.curWeights,    nClasses);
            gwd.curAlloc      = WsmmUtils.allocOrReuse_IA(gwd.curAlloc,      nClasses);
            gwd.SPLStar       = WsmmUtils.allocOrReuse_DA(gwd.SPLStar,       nClasses);
            gwd.utility       = WsmmUtils.allocOrReuse_DA(gwd.utility,       nClasses);

            double sumR = 0.0;
            int sumAlloc = 0;
            float classLotteries = 0.0f;
            final double[] r = new double[nClasses];
            for (int cdx = 0; cdx < nClasses; cdx++) {
                final int iFlow_cdx = iClassModel + cdx;
                final ClassModel cmodel = flows[iFlow_cdx];
                gwd.curAlloc[cdx] = rawAlloc[iFlow_cdx];
                // sumAlloc adds the unbounded allocation, or the manual value, and becomes the
                // concurrent-request figure for the gateway's module.
                sumAlloc += mappedTok[iFlow_cdx];
                classLotteries += minWeight - cmodel.getWeight();
                // A class with no arrivals or no service rate still gets a tiny share proportional
                // to its allocation, so it gets a weight of its own instead of none.
                if (cmodel.getLambda() <= 0.0f ||
                    cmodel.getServiceRate() <= 0.0f) {
                    r[cdx] = 1e-6 * rawAlloc[iFlow_cdx];
                } else {
                    r[cdx] = (double)rawAlloc[iFlow_cdx] * cmodel.getServiceRate() ;
                }
                sumR += r[cdx];
                allocBeforeTok_g +=
                    (int)Math.round(((double)rawAlloc[iClassModel + cdx]) /
                                    (GRMConf.getVirtualToPhysicalRatio()));
                float smpl = cmodel.getSPLStar();
                gwd.SPLStar[cdx] = smpl;
                float avPerf = cmodel.getPerfMetric(rawAlloc[iFlow_cdx]);
                // Utility is the class's weight-model value at its SPLStar and its predicted
                // metric, times the model's utility at the same point.
                gwd.utility[cdx] =
                cmodel.getWeightModel().weightValue(smpl, avPerf, cmodel.getThreshold()) *
                cmodel.utility(smpl, avPerf);
                logger.debug(cmodel.toString());
            }
            long realAlloc_g = liveXS + allocBeforeTok_g;
            int[] thrGroupAlloc = new int[nClasses];
            int[] concAlloc = new int[nClasses];
            for (int rdx = 0; rdx < nClasses; rdx++) {
                // Weights are percentages of r; for r {6, 2} they are 75 and 25. A rounded zero is
                // lifted to 1 whenever r is non-zero. If sumR is 0 the quotient is NaN and
                // Math.round returns 0.
                gwd.curWeights[rdx] = (int)Math.round((100.0 * r[rdx]) / sumR);
                if (gwd.curWeights[rdx] == 0 && r[rdx] != 0)
                    gwd.curWeights[rdx] = 1;
                // For example, with a realAlloc_g of 20 and tickets of 70 and 30 out of 100, the
                // classes get 14 and 6 threads.
                thrGroupAlloc[rdx] = Math.round(realAlloc_g * (minWeight - flows[iClassModel+rdx].getWeight()) / classLotteries);
                concAlloc[rdx] = rawAlloc[iClassModel + rdx];
            }
            // With GRMConf.getIsMagicN() true, the gateway's physical allocation is split in
            // proportion to server capacity, so 20 over capacities {20, 30} gives 8 and 12.
            // Otherwise every server gets the whole amount. A 0 is raised to 1.
            int[] serverAlloc = gwd.serverAlloc;
            if (serverAlloc == null) serverAlloc = gwd.serverAlloc = new int[serverCapacity.length];
            for (int kk = 0; kk < serverCapacity.length; kk++) {
                if (GRMConf.getIsMagicN())
                    serverAlloc[kk] = (int)Math.round(allocBeforeTok_g * (((double)serverCapacity[kk]) / real_threads));
                else
                    serverAlloc[kk] = allocBeforeTok_g;
                if (serverAlloc[kk] == 0)
                    serverAlloc[kk] = 1;
            }
            // serverAllocs holds the gateway's own serverAlloc array, which is reused and
            // overwritten on later cycles.
            serverAllocs.put(gwName, gwd.serverAlloc);
            String[] concReqModNames = null;
            float[] concReqsByMod = null;
            float[] predictedCpu = null;
            // A gateway with a module reports sumAlloc as that module's concurrency before
            // predictions are read, so this cycle's value is included in them.
            String modName = gwd.getModule();
            if (modName != null) {
                concReqModNames = new String[] { modName };
                concReqsByMod = new float[] { sumAlloc };
                prpAccum.takeConcReqs(gwName, concReqModNames, concReqsByMod, gwd.getQStats(0));
            }
            // EvaldStats for the triggering gateway are built after its weights, SPLStar and
            // utility were refreshed above, so it carries this cycle's values.
            if (gwName.equals(gatewayName)) {
                es = produceEvaldStats(stats, gatewayName);
                prpAccum.takeStats(gwName, stats, es);
            }
            if (modName != null) {
                predictedCpu = prpForPlmt.predictDemand(concReqModNames);
            }

            // One message per gateway carries the new weights, the module concurrency and
            // prediction, the manual flag, and the per-class virtual and thread-group allocations.
            ws.sendWeights(new WeightsMessage(gwName, gwd.classNames, gwd.curWeights,
                                              concReqModNames, concReqsByMod,
                                              predictedCpu, isManual, concAlloc,
                                              thrGroupAlloc));
            logger.debug(gwName + ": weights := " +
                         WsmmUtils.fmt(gwd.curWeights) + "; bAlloc := " +
                         WsmmUtils.fmt(gwd.serverAlloc));
        }
        logger.debug("Sending allocations to " + serverAllocs.size() + " gateways.");
        // Server allocations for all gateways go out together, only after every weights message
        // has been sent.
        allocSeqr.sendAlloc(serverAllocs);

        logger.debug("optimizing end ...");
        return es;
    }

    /**
     * Used to clamp the long live limit before the narrowing casts to int.
     */
    private static long min(long a, long b) {
        return a < b ? a : b;
    }

    private static long max(long a, long b) {
        return a > b ? a : b;
    }

    /**
     * Linear search for the flow with both the given class and gateway name; -1 when there is
     * none.
     */
    private int indexOf(ClassModel[] clArr, String gwName, String className) {
      for (int k = 0; k < clArr.length; k++) {
        if (clArr[k].getClassName().equals(className) &&
            clArr[k].getGatewayName().equals(gwName)) {
            return k;
        }
      }
      return -1;
    }

  // Just copy the info.  Don't pre-create any GatewayData objects here!
  private synchronized void consumeSetCapacity(int[] numThreads,
                                               String[] serverIds,
                                               boolean[][] instancePlacement,
                                               float[] nodeSpeeds,
                                               String[] moduleNames,
                                               String[] nodeNames) {
      // This lock holds off consumeStats during the update, since innerConsumeSetCapacity itself
      // takes no lock.
      innerConsumeSetCapacity(numThreads, serverIds,
                              instancePlacement, nodeSpeeds, moduleNames,
                              nodeNames);
  }

  /**
   * The caller must already hold the Controller lock. Thread counts are mapped onto this
   * controller's server order by id. Placement data is then either skipped, when all four arrays
   * are null, or rejected, when only some are null. Complete placement data replaces instPlmt,
   * nodeSpeeds and nodeNames, and instPlmt rows are reordered to match modNames.
   */
  private void innerConsumeSetCapacity(int[] numThreads, String[] serverIds,
                                       boolean[][] instancePlacement,
                                       float[] nodeSpeeds,
                                       String[] moduleNames,
                                       String[] nodeNames) {
      if (numThreads != null && serverIds != null) {
          // A single unnamed server in a single-server setup simply takes the one thread count.
          if (serverIds.length == 1 && this.serverIds.length == 1 &&
              serverIds[0] == null) serverCapacity = new int[] { numThreads[0] };
          else {
              // For example, with this.serverIds {"a", "b"} and an update of {"b"} with 8 threads,
              // perm is {1}, so index 1 becomes 8 and "a" keeps its value. Ids not known here are
              // skipped.
              int[] perm = WsmmUtils.indexOf_SA_SA(this.serverIds, serverIds);
              int[] newCapacity = serverCapacity.clone();
              for (int k = 0; k < numThreads.length; k++) {
                  if (perm[k] < 0) continue;
                  newCapacity[perm[k]] = numThreads[k];
              }
              serverCapacity = newCapacity;
          }
      }
      logger.debug("After consumeSetCapacity(" + constellationId + 
               "), serverCapacities=" + WsmmUtils.fmt(serverCapacity));

      // All four null means a capacity-only update; a partial set is logged as an error and the
      // previous placement is kept.
      if (instancePlacement == null && nodeSpeeds == null &&
          moduleNames == null && nodeNames == null) return;
      else if (instancePlacement == null || nodeSpeeds == null ||
          moduleNames == null || nodeNames == null) {
              logger.error("Ctl_BadCapMsgA",
                           new Object[] {
                               constellationId, instancePlacement,
                               nodeSpeeds, moduleNames, nodeNames });
              return;
          }
      // Modules first seen here are registered with placeholder parameters, so every incoming
      // module has a row index.
      for (int k = 0; k < moduleNames.length; k++) {
          noteModule(moduleNames[k], null);
      }
      fixModNames();
      // When the orders match the array is used as given; otherwise each row is picked by name,
      // and a module missing from the message gets an all-false row as wide as the node list.
      if (WsmmUtils.equals(moduleNames, modNames)) this.instPlmt = instancePlacement;
      else {
          this.instPlmt = new boolean[modNames.length][];
          for (int k= 0; k < modNames.length; k++) {
              int yperm = WsmmUtils.indexOf_SA(moduleNames, modNames[k]);
              if (yperm >= 0) {
                  this.instPlmt[k] = instancePlacement[yperm];
              } else {
                  this.instPlmt[k] = new boolean[nodeSpeeds.length];
              }
          }
      }
      this.nodeSpeeds = nodeSpeeds;
      this.nodeNames = nodeNames;
      logger.debug("After consumeSetCapacity(" + constellationId + 
               "), nodeSpeeds=" + WsmmUtils.fmt(nodeSpeeds) +
               ", modNames=" + WsmmUtils.fmt(modNames) +
               ", instPlmt=" + WsmmUtils.fmt(this.instPlmt) +
               ", nodeNames=" + WsmmUtils.fmt(nodeNames));
  }

    /**
     * In MagicN mode, or when the config asks for it, the speed comes from each class model's
     * computeMHat. Otherwise it is the sum of the demand predicted per module in modNames order.
     */
    public synchronized float getNeededSpeed() {
        if (GRMConf.getIsMagicN() || GRMConf.getNeededSpeedFromMHat()) {
            return getNeededSpeedFromMHat();
        }
        float[] thisModuleDemand = prpForTio.predictDemand(modNames);
        float predictedSpeed = 0.0f;
        boolean debugging = logger.isDebugEnabled();
        for (int mdx = 0; mdx < thisModuleDemand.length; mdx++) {
            predictedSpeed += thisModuleDemand[mdx];
            if (debugging) {
                logger.debug("getNeededSpeed(" + constellationId + ") " +
                             "adding " + thisModuleDemand[mdx] + " for " +
                             modNames[mdx]);
            }
        }
        if (debugging) {
            logger.debug("getNeededSpeed(" + constellationId + ") returning " +
                         predictedSpeed);
        }
        return predictedSpeed;
    }

    /**
     * Adds each class model's computeMHat across all gateways, scaled by the class's unit capacity
     * in placement mode and taken as is in MagicN mode.
     */
    private float getNeededSpeedFromMHat() {
        float predictedSpeed = 0.0f;
        final boolean isMagicN = GRMConf.getIsMagicN();
        for (Enumeration gwdEnum = gwDatas.elements(); gwdEnum.hasMoreElements();) {
            GatewayData gwd = (GatewayData)gwdEnum.nextElement();
            final int numFlows = gwd.classModels.length;

            for (int k = 0; k < numFlows; k++) {
                final ClassModel cm = gwd.classModels[k];
                predictedSpeed += (cm.computeMHat() *
                                   (isMagicN ? 1 : cm.getUnitCapacity()));
            }
        }
        return predictedSpeed;
    }

    /**
     * Pairs node names with their speeds at matching indexes.
     */
    public static final class NodesAndSpeeds {
        public final String[] nodeNames;
        public final float[] nodeSpeeds;

        private NodesAndSpeeds(String[] nodeNames, float[] nodeSpeeds) {
            this.nodeNames = nodeNames;
            this.nodeSpeeds = nodeSpeeds;
        }
    }

    /**
     * Hands out the controller's current arrays by reference; both are null until a full placement
     * update arrives.
     */
    public synchronized NodesAndSpeeds getMembershipNodesAndSpeeds() {
        return new NodesAndSpeeds(nodeNames, nodeSpeeds);
    }

    /**
     * Returns total thread capacity in MagicN mode and total node speed otherwise; -2.0 marks that
     * the needed array is missing.
     */
    public synchronized float getCurrentSpeed() {
        float currentSpeed = 0.0f;
        if (GRMConf.getIsMagicN()) {
            if (serverCapacity == null) return -2.0f;
            for (int i = 0; i < serverCapacity.length; i++)
                currentSpeed += serverCapacity[i];
        }
        else {
            if (nodeSpeeds == null) return -2.0f;
            for (int i = 0; i < nodeSpeeds.length; i++)
                currentSpeed += nodeSpeeds[i];
        }
        return currentSpeed;
    }

    /**
     * Groups flows by class name across gateways into one SCResult each and fills four parallel
     * arrays in the order of the Hashtable keys. Returns null when no flows exist.
     */
    private WsmmResultsMessage produceWsmmResultsMessage(ClassModel[] rmClasses) {
        int rmCount = rmClasses.length;
        if (rmCount == 0) return null;
        Hashtable scMap = new Hashtable();
        // combine the flows of each service class across gateways
        String scName;
        SCResult scr;
        for (int mdx = 0; mdx < rmCount; mdx++) {
            scName = rmClasses[mdx].getClassName();
            // The first flow of a class becomes the model used to evaluate f for the combined
            // class.
            if ((scr = (SCResult)scMap.get(scName)) == null)
                scr = new SCResult(rmClasses[mdx]);
            scr.addClass(rmClasses[mdx]);
            scMap.put(scName, scr);
        }
        int numClasses = scMap.size();
        if (numClasses == 0) return null;
        float[]  avPerfConstrainedClasses = new float[numClasses],
                 avPerfUnconstrainedClasses = new float[numClasses],
                 FsConstrainedClasses = new float[numClasses],
                 FsUnconstrainedClasses = new float[numClasses];
        String[] clsNames = new String[numClasses];

        // Keys and size come from the same unchanged table, so the enumeration yields exactly
        // numClasses names.
        Enumeration clsNames_enum = scMap.keys();
        for (int mdx = 0; mdx < numClasses; mdx++) {
            clsNames[mdx] = (String)clsNames_enum.nextElement();
            scr = (SCResult)scMap.get(clsNames[mdx]);
            if (scr != null) {
                scr.produce();
                avPerfConstrainedClasses[mdx]   = scr.perfMetricConstrained;
                avPerfUnconstrainedClasses[mdx] = scr.perfMetricUnconstrained;
                FsConstrainedClasses[mdx]       = scr.fValueConstrained;
                FsUnconstrainedClasses[mdx]     = scr.fValueUnconstrained;
            }
        }
        WsmmResultsMessage.AllocResults placementConstrainedARes =
            new WsmmResultsMessage.AllocResults(avPerfConstrainedClasses,
                                                FsConstrainedClasses);
        WsmmResultsMessage.AllocResults placementUnconstrainedARes =
            new WsmmResultsMessage.AllocResults(avPerfUnconstrainedClasses,
                                                FsUnconstrainedClasses);
        return new WsmmResultsMessage(clsNames, placementConstrainedARes,
                                      placementUnconstrainedARes);
    }

    /**
     * Lambda-weighted totals for one class combined over its gateways, turned by produce into
     * averaged metrics and their f values.
     */
    private class SCResult {
        private ClassModel model = null;
        private float sumLambda = 0.0f;
        private float sumWeightedServTime = 0.0f;
        private float sumWeightedConstrainedMetric = 0.0f;
        private float sumWeightedUnconstrainedMetric = 0.0f;
        private float perfMetricConstrained = 0.0f;
        private float perfMetricUnconstrained = 0.0f;
        private float fValueConstrained = 0.0f;
        private float fValueUnconstrained = 0.0f;

        public SCResult(ClassModel m) {
            model = m;
        }
        /**
         * Each flow adds its arrival rate, its rate-weighted mean service time (only when mu is
         * positive), and its rate-weighted constrained and unconstrained star metrics.
         */
        public void addClass(ClassModel m) {
            sumLambda += m.getLambda();
            if (m.getMu() > 0.0f) sumWeightedServTime += (m.getLambda() * (1 / m.getMu()));
            sumWeightedConstrainedMetric += (m.getLambda() * m.getPerfMetricStar());
            sumWeightedUnconstrainedMetric += (m.getLambda() * m.getUperfMetricStar());
        }
        /**
         * The combined mu is total lambda over total weighted service time. Flows with lambda 10
         * and mu 2, and lambda 30 and mu 6, give 40 over 5 + 5, so mu is 4. The metrics are
         * lambda-weighted means.
         */
        public void produce() {
            if (model == null) return;
            float hackedmu,
                  origLam = model.getLambda(),
                  origMu = model.getMu(),
                  origServiceRate = model.getServiceRate();
            if (sumWeightedServTime > 0.0f) {
                hackedmu = sumLambda / sumWeightedServTime;
            } else {
                hackedmu = 1.0f;
            }
            // temporarily apply the aggregated rates to evaluate f()
            model.setLambda(sumLambda);
            model.setMu(hackedmu);
            model.setServiceRate(hackedmu);
            // With no arrivals across the class, metrics and f values stay 0.
            if (sumLambda > 0.0f) {
                perfMetricConstrained = sumWeightedConstrainedMetric /
                                        sumLambda;
                perfMetricUnconstrained = sumWeightedUnconstrainedMetric /
                                          sumLambda;
                fValueConstrained = model.f(perfMetricConstrained);
                fValueUnconstrained = model.f(perfMetricUnconstrained);
            }
            model.setLambda(origLam);
            model.setMu(origMu);
            model.setServiceRate(origServiceRate);
        }
    }

/**
 * Counts flows per module and class key once per manual cycle and answers manualSettings' per-key
 * proxy counts.
 */
private static class CMProxyCounter
        implements ManualSettings.ProxyCounter {
    private HashMap counts = new HashMap();
    private static final Integer one = new Integer(1);
    private Logger logger;

    public CMProxyCounter(ClassModel[] flows, Logger logger) {
        this.logger = logger;
        String key;
        Integer value, oldVal;

        StringBuffer DbgRprt = new StringBuffer();
        for (int k = 0; k < flows.length; k++) {
            final ClassModel aClass = flows[k];
            String gwModName = aClass.getGatewayData().getModule();
            String className = aClass.getClassName();
            // String concatenation turns a null module into the text "null", so all classes
            // without a module share that prefix.
            key = gwModName + "." + className;
            oldVal = (Integer)counts.get(key);
            if (oldVal != null) {
                value = new Integer(1 + oldVal.intValue());
            } else value = one;
            if (logger.isDebugEnabled()) {
                DbgRprt.append("CMProxyCounter: inserting key=" + key +
                               " value=" + value.intValue() + '\n');
            }
            counts.put(key, value);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(DbgRprt.toString());
        }
    }

    /**
     * The key is built as module, then class, the reverse of the parameter order, matching the
     * keys stored in the constructor.
     */
    public int numProxies(String className, String moduleInstance) {
        String key = moduleInstance + "." + className;
        Integer value = (Integer)counts.get(key);
        if (logger.isDebugEnabled()) {
            StringBuffer DbgRprt = new StringBuffer();
            DbgRprt.append("CMProxyCounter: retreiving key=" + key +
                           " value=" + value.intValue() + '\n');
            logger.debug(DbgRprt.toString());
        }
        return value.intValue();
    }
}
}
