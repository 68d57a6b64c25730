/*
 * Publishes gateway queue statistics through PMI as a tree: a JVM-wide Nodegroups group with one
 * instance per node group, a Deployment Targets group under each node group instance, and, under
 * each module's deployment target instance, groups for service classes, METG grades and servers.
 * The constructor builds the tree and shares node group objects through static tables keyed by
 * node group name. Listeners store each created statistic in a 13-slot array by id. Both
 * consumeStats methods find or create the array for a name and write 13 counts stamped with the
 * interval's times. Factory failures are traced at debug level and, apart from the deployment
 * target fallback, leave that branch unpublished.
 */
package com.ibm.wsmm.xdglue.stat;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.pmi.factory.StatisticActionListener;
import com.ibm.websphere.pmi.factory.StatsFactory;
import com.ibm.websphere.pmi.factory.StatsFactoryException;
import com.ibm.websphere.pmi.factory.StatsGroup;
import com.ibm.websphere.pmi.factory.StatsInstance;
import com.ibm.websphere.pmi.stat.CountStatisticImpl;
import com.ibm.websphere.pmi.stat.Statistic;
import com.ibm.wsmm.grm.comm.NodeStatsReceiver;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.rqm.NodeQStats;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.gradeStats;
import com.ibm.wsspi.xd.pmi.async.server.AsyncPmiServer;

import java.util.Hashtable;

/**
 * Receives gateway queue statistics and publishes them through PMI, grouped
 * by node group, deployment target, service class, METG grade and server.
 *
 */

public class GatewayStatsModule implements StatsReceiver.Client, NodeStatsReceiver.Client {
    /**
     * Trace component for the wsmm.filter group; every debug and entry trace below is guarded by
     * its enabled checks.
     */
    protected static final TraceComponent tc = Tr.register(GatewayStatsModule.class,
                                                           "wsmm.filter", null);

    /**
     * Statistics per instance: listeners store the statistic with id n in slot n-1, so ids 1 to 13
     * fill slots 0 to 12, and the update blocks write exactly those 13 slots in order.
     */
    static int NUMSTATS = 13;

    /**
     * Template for the Deployment Targets, service class, METG and server groups, so all four
     * levels share one statistic layout.
     */
    private final static String template = "/com/ibm/wsmm/xdglue/stat/gradeStats.xml";
    /**
     * Template used only for the Nodegroups group.
     */
    private final static String ng_template = "/com/ibm/wsmm/xdglue/stat/nodegroupStats.xml";

    /*
     * Keep track of global objects so that only one is allocated per nodegroup.
     */
    private static StatsGroup nodegroupStatsGroup;
    /**
     * Node group name to its StatsInstance under nodegroupStatsGroup; static, so all modules in
     * the JVM share one instance per node group.
     */
    private static Hashtable nodegroupTable;
    /**
     * Node group name to the Deployment Targets group created under that node group's instance,
     * shared by every module of that node group.
     */
    private static Hashtable DT_StatsGroupTable; // per node group

    /*
     * Keep track of instance objects for each type of data and specific names
     * so that only one is allocated per deployment target, service class,
     * METG grade and Server.
     */

    private StatsGroup SC_StatsGroup;
    private StatsGroup METG_StatsGroup;
    private StatsGroup Server_StatsGroup;

    /**
     * Name to a 13-slot array filled by that instance's listener; each table is created only after
     * its group succeeds, so a null table means no group and the matching consumeStats returns at
     * once.
     */
    private Hashtable SC_Stats;
    private Hashtable METG_Stats;
    private Hashtable Server_Stats;

    /**
     * Deployment target totals, filled by this module's deployment target listener and written
     * from moduleStats[0].
     */
    private CountStatisticImpl[] dtStats = null;

    /**
     *
     * @param ngn
     *            node group name
     * @param dt_name
     *            deployment target name
     */
    public GatewayStatsModule(String ngn, String dt_name) {
        // Construction requires PMI and fails with a RuntimeException otherwise; the QStats
        // consumeStats re-checks and returns quietly if PMI is off later.
        if (!StatsFactory.isPMIEnabled()) {
            throw new RuntimeException("PMI is not enabled");
        }
        // The Nodegroups group is created once per JVM. If the factory throws, the group stays
        // null and the next constructor retries, replacing the table with a fresh empty one.
        if (nodegroupStatsGroup == null) {
            try {
                nodegroupTable = new Hashtable();
                nodegroupStatsGroup = StatsFactory.createStatsGroup(
                                                                    "Nodegroups", // group name
                                                                    ng_template,
                                                                    false
                );

                // make the path available to asynchronous PMI clients
                AsyncPmiServer.registerPMIPath("Nodegroups");
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
            }
        }

        // Find or create this node group's instance. On failure the constructor returns here,
        // leaving every table and dtStats null, so both consumeStats methods return at once.
        StatsInstance ni = (StatsInstance) nodegroupTable.get(ngn);
        if (ni == null) {
            try {
                // allocate statsinstance for this nodegroup
                ni = StatsFactory.createStatsInstance(
                                                      ngn, // instance name
                                                      nodegroupStatsGroup,
                                                      false,
                                                      new StatisticActionListener() {
                                                          // The node group instance captures no statistics, so
                                                          // its callbacks do nothing.
                                                          public void statisticCreated(Statistic stats) {
                                                          }

                                                          public void updateStatisticOnRequest(int statsTemplateID) {
                                                          }
                                                      }
                );
                nodegroupTable.put(ngn, ni);
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
                return; // no stats for this nodegroup.
            }
        }

        // The Deployment Targets group is cached per node group; if creation fails nothing is
        // cached and dt_sg stays null, so a later module of the same node group tries again.
        if (DT_StatsGroupTable == null) {
            DT_StatsGroupTable = new Hashtable();
        }
        StatsGroup dt_sg = (StatsGroup) DT_StatsGroupTable.get(ngn);
        if (dt_sg == null) {
            try {
                // allocate statsgroup for this deployment target
                dt_sg = StatsFactory.createStatsGroup(
                                                      "Deployment Targets", // group name
                                                      template, ni, false
                );
                DT_StatsGroupTable.put(ngn, dt_sg);
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
            }
        }

        // Allocated before the instance is created so the listener below has an array to store
        // into.
        dtStats = new CountStatisticImpl[NUMSTATS];

        // falls back to the nodegroup instance if the deployment target instance cannot be created
        StatsInstance dt_si = ni;
        // If the deployment target instance cannot be created, dt_si keeps the node group
        // instance, dtStats stays unfilled, and the service class and METG groups are skipped.
        try {
            // allocate statsinstance for this deployment target
            dt_si = StatsFactory.createStatsInstance(
                                                     dt_name, // instance name
                                                     dt_sg, false,
                                                     new StatisticActionListener() {
                                                         public void statisticCreated(Statistic stats) {
                                                             int id = stats.getId();
                                                             if (tc.isDebugEnabled()) {
                                                                 Tr.debug(tc, "DT statisticCreated called for id" + id);
                                                             }
                                                             // Ids above 13 are ignored. Id 1 goes to dtStats[0],
                                                             // which consumeStats sets from lengthInt; id 13 goes
                                                             // to dtStats[12], set from servicetm2.
                                                             if (id <= NUMSTATS)
                                                                 dtStats[id - 1] = (CountStatisticImpl) stats;
                                                         }

                                                         public void updateStatisticOnRequest(int statsTemplateID) {

                                                         }
                                                     }
            );

            // The service class and METG groups sit inside this try, so they exist only if the
            // deployment target instance was created.
            try {
                SC_StatsGroup = StatsFactory.createStatsGroup("Service Clesses", template, dt_si, false
                );
                // Created only after the group succeeds, which is what lets a non-null table stand
                // for a usable group.
                SC_Stats = new Hashtable();
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
            }

            try {
                METG_StatsGroup = StatsFactory.createStatsGroup("METGGs", template, dt_si, false
                );
                METG_Stats = new Hashtable();
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
            }

        } catch (StatsFactoryException x) {
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, x.toString());
            }
        }

        // The field starts null, so each module makes its own Servers group. Its parent is dt_si,
        // which is still the node group instance when the deployment target instance failed, so
        // server stats can publish even when service class and METG stats cannot.
        if (Server_StatsGroup == null) {
            try {
                // allocate statsgroup for the servers
                Server_StatsGroup = StatsFactory.createStatsGroup(
                                                                  "Servers", // group name
                                                                  template, dt_si, false
                );
                Server_Stats = new Hashtable();
            } catch (StatsFactoryException x) {
                if (tc.isDebugEnabled()) {
                    Tr.debug(tc, x.toString());
                }
            }
        }
    }

    /**
     * Publishes one interval of queue statistics: a service class instance per grade, a METG
     * instance per subclass, then the deployment target totals, each as 13 counts stamped with
     * qstats.beginTime and endTime. Instances are created on the first sight of a name and reused
     * after that.
     */
    public void consumeStats(String app, QStats qstats) {
        int i;

        // Returns quietly, publishing nothing, when PMI is off or when this module has no service
        // class and METG tables (its node group or deployment target instance could not be made).
        if (!StatsFactory.isPMIEnabled() || SC_Stats == null || METG_Stats == null) {
            return;
        }

        // Used only in trace and error text; moduleParms must have at least one entry.
        String fullname = qstats.constellation + "/" + qstats.moduleParms[0].name;

        if (tc.isEntryEnabled()) {
            Tr.entry(tc, "consumeStats for " + app);
        }

        // first set service class stats
        for (i = 0; i < qstats.grades.length; i++) {
            gradeStats gs;
            // Final so the listener can use it to find the array again.
            final String name = qstats.grades[i];

            // Arrays are keyed by grade name alone, so a grade seen on any later call reuses this
            // instance.
            CountStatisticImpl[] stats = (CountStatisticImpl[]) SC_Stats.get(name);
            if (stats == null) {
                // need to create it.
                try {
                    // Stored in the table before the instance is created because the listener
                    // looks the array up by name in SC_Stats rather than capturing this local.
                    stats = new CountStatisticImpl[NUMSTATS];
                    SC_Stats.put(name, stats);

                    if (SC_StatsGroup == null) {
                        throw new RuntimeException(fullname + ": cannot find SC_StatsGroup");
                    }

                    StatsFactory.createStatsInstance(name,
                                                     SC_StatsGroup,
                                                     false,
                                                     new StatisticActionListener() {
                                                         public void statisticCreated(Statistic stats) {
                                                             int id = stats.getId();
                                                             if (tc.isDebugEnabled()) {
                                                                 Tr.debug(tc, "SC statisticCreated called for id" + id);
                                                             }
                                                             // Id 5, for example, lands in slot 4, which the
                                                             // block below sets from dropped.
                                                             if (id <= NUMSTATS)
                                                                 ((CountStatisticImpl[]) SC_Stats.get(name))[id - 1] = (CountStatisticImpl) stats;
                                                         }

                                                         public void updateStatisticOnRequest(int statsTemplateID) {
                                                         }
                                                     });

                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, "created SC stats instance for: " + fullname + " " + name);
                    }
                } catch (StatsFactoryException x) {
                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, x.toString());
                    }
                    // no instance filled the array: drop it and publish nothing for this name
                    SC_Stats.remove(name);
                    continue;
                }
            }
            // Q is read at the grade's index, so Q must line up with grades and be at least as
            // long.
            gs = qstats.Q[i];
            {
                // The order of these 13 calls must match the statistic ids in the template, with
                // slot k holding id k+1.
                int k = 0;
                stats[k++].set(gs.lengthInt, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.executingInt, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.arrivals, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.departs, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.dropped, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.qlen, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.waittm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.serviced, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.abvgoal, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm2, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm2, qstats.beginTime, qstats.endTime);
            }
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "Updated SC_Stats for " + name);
            }
        }

        // now set METG stats
        for (i = 0; i < qstats.subclassParms.length; i++) {
            gradeStats gs;
            // METG names come from subclassParms and their stats from subclassStats at the same
            // index, so the two arrays must line up.
            final String name = qstats.subclassParms[i].name;

            CountStatisticImpl[] stats = (CountStatisticImpl[]) METG_Stats.get(name);
            if (stats == null) {
                // need to create it.
                try {
                    // Stored before creation for the same reason as the service class case: the
                    // listener reads it from METG_Stats by name.
                    stats = new CountStatisticImpl[NUMSTATS];
                    METG_Stats.put(name, stats);

                    if (METG_StatsGroup == null) {
                        throw new RuntimeException(fullname + ": cannot find METG_StatsGroup");
                    }

                    StatsFactory.createStatsInstance(name,
                                                     METG_StatsGroup,
                                                     false,
                                                     new StatisticActionListener() {
                                                         public void statisticCreated(Statistic stats) {
                                                             int id = stats.getId();
                                                             if (tc.isDebugEnabled()) {
                                                                 Tr.debug(tc, "METG statisticCreated called for id " + id);
                                                             }
                                                             // Same rule as the other listeners: id n fills slot
                                                             // n-1 of the array found under this name.
                                                             if (id <= NUMSTATS)
                                                                 ((CountStatisticImpl[]) METG_Stats.get(name))[id - 1] = (CountStatisticImpl) stats;
                                                         }

                                                         public void updateStatisticOnRequest(int statsTemplateID) {
                                                         }
                                                     });

                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, "created METG stats instance for: " + app + " " + name);
                    }
                } catch (StatsFactoryException x) {
                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, x.toString());
                    }
                    // no instance filled the array: drop it and publish nothing for this name
                    METG_Stats.remove(name);
                    continue;
                }
            }
            gs = qstats.subclassStats[i];
            {
                int k = 0;
                // Same 13-value order as the service class block, with slot k holding id k+1.
                stats[k++].set(gs.lengthInt, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.executingInt, qstats.beginTime,
                               qstats.endTime);

                stats[k++].set(gs.arrivals, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.departs, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.dropped, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.qlen, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.waittm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.serviced, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.abvgoal, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm2, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm2, qstats.beginTime, qstats.endTime);
            }
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "Updated METG_Stats for " + name);
            }
        }

        // now set DT overall stats
        {
            gradeStats gs;
            // Reaching this point means SC_Stats is set, which happens only after the deployment
            // target instance was created, so dtStats belongs to a created instance.
            CountStatisticImpl[] stats = dtStats;

            // Only the first module's stats are published as the deployment target totals.
            gs = qstats.moduleStats[0];
            {
                int k = 0;
                stats[k++].set(gs.lengthInt, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.executingInt, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.arrivals, qstats.beginTime,
                               qstats.endTime);
                stats[k++].set(gs.departs, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.dropped, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.qlen, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.waittm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.serviced, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.abvgoal, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.resptm2, qstats.beginTime, qstats.endTime);
                stats[k++].set(gs.servicetm2, qstats.beginTime, qstats.endTime);
            }
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "Updated METG_Stats for " + fullname);
            }
        }
    }

    /**
     * Publishes per-server totals for one node report: for each server it sums the subclass stats
     * into a fresh gradeStats and writes the 13 counts stamped with stats.beginTime and endTime.
     * Unlike the QStats overload, it does not check whether PMI is enabled.
     */
    public void consumeStats(String node, NodeQStats stats) {
        // A module whose node group instance could not be created has no Servers group and
        // publishes nothing.
        if (Server_Stats == null) {
            return;
        }

        for (int i = 0; i < stats.servers.length; i++) {
            // Instances are keyed by server name alone, so the same server name reported from two
            // nodes shares one instance and the latest report's values stand.
            final String name = stats.servers[i].serverName;

            CountStatisticImpl[] s_stats = (CountStatisticImpl[]) Server_Stats.get(name);
            if (s_stats == null) {

                // need to create it.
                try {
                    // Stored before creation because the listener finds the array through
                    // Server_Stats by name.
                    s_stats = new CountStatisticImpl[NUMSTATS];
                    Server_Stats.put(name, s_stats);

                    if (Server_StatsGroup == null) {
                        throw new RuntimeException(node + ": cannot find Server_StatsGroup");
                    }

                    StatsFactory.createStatsInstance(name,
                                                     Server_StatsGroup,
                                                     false,
                                                     new StatisticActionListener() {
                                                         public void statisticCreated(Statistic stats) {
                                                             int id = stats.getId();
                                                             if (tc.isDebugEnabled()) {
                                                                 Tr.debug(tc, "Server statisticCreated called for id" + id);
                                                             }
                                                             // Id n fills slot n-1, e.g. id 3 goes to slot 2,
                                                             // which is set below from arrivals.
                                                             if (id <= NUMSTATS)
                                                                 ((CountStatisticImpl[]) Server_Stats.get(name))[id - 1] = (CountStatisticImpl) stats;
                                                         }

                                                         public void updateStatisticOnRequest(int statsTemplateID) {
                                                         }
                                                     });

                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, "created Server stats instance for: " + node + " " + name);
                    }
                } catch (StatsFactoryException x) {
                    if (tc.isDebugEnabled()) {
                        Tr.debug(tc, x.toString());
                    }
                    // no instance filled the array: drop it and publish nothing for this name
                    Server_Stats.remove(name);
                    continue;
                }
            }

            // Now agregate data accross the subclasses on this server
            int gmax = stats.subclassStatses[i].length;
            // subclassStatses[i] holds the subclass stats for servers[i]; with no subclasses the
            // server publishes the values of a fresh gradeStats.
            gradeStats agg = new gradeStats();

            for (int g = 0; g < gmax; g++) {
                gradeStats gs = stats.subclassStatses[i][g];
                // currentLen is summed explicitly here; it is not one of the 13 values published.
                agg.currentLen += gs.currentLen; // overall current length
                agg.add(gs); // aggregate the statistics
            }

            // Done aggregating. Now fill the PMI data
            {
                // Same order as the other update blocks, with slot k holding id k+1, stamped with
                // the node report's times.
                int k = 0;
                s_stats[k++].set(agg.lengthInt, stats.beginTime,
                                 stats.endTime);
                s_stats[k++].set(agg.executingInt,
                                 stats.beginTime,
                                 stats.endTime);
                s_stats[k++].set(agg.arrivals, stats.beginTime,
                                 stats.endTime);
                s_stats[k++].set(agg.departs, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.dropped, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.qlen, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.waittm, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.resptm, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.servicetm, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.serviced, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.abvgoal, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.resptm2, stats.beginTime, stats.endTime);
                s_stats[k++].set(agg.servicetm2, stats.beginTime, stats.endTime);
            }
        }
    }

}
