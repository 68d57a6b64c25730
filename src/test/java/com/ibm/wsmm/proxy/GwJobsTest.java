package com.ibm.wsmm.proxy;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.websphere.pmi.factory.StatsFactory;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.grm.comm.AckReceiver;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.grm.comm.WeightsSender;
import com.ibm.wsmm.grm.startup.ControllerComponent;
import com.ibm.wsmm.rqm.ModuleParms;
import com.ibm.wsmm.rqm.NodeQStats;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.ServerParms;
import com.ibm.wsmm.rqm.SubclassParms;
import com.ibm.wsmm.rqm.gradeStats;
import com.ibm.wsmm.xdglue.stat.GatewayStatsModule;
import com.ibm.wsspi.proxy.filter.FilterPointName;
import com.ibm.wsspi.proxy.filter.ProtocolName;

import java.lang.management.ManagementFactory;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.timer.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The gateway's jobs, run through the host stand-in: WsmmService's filters in the host's filter
 * manager, requests through its HTTP front to a back-end, statistics to the comm and PMI, the
 * controller's messages, the MBean.
 */
class GwJobsTest {
    /**
     * One client serves every test; its sendAsync lets burst keep many requests in flight
     * together.
     */
    private static final HttpClient http = HttpClient.newHttpClient();
    private static final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();

    @BeforeAll
    static void start() throws Exception {
        GwHarness.up();
    }

    /**
     * Addresses the harness front on loopback at its actual port and returns without waiting, so
     * callers decide when to join.
     */
    private static CompletableFuture<HttpResponse<String>> get(String path) {
        return http.sendAsync(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + GwHarness.front.getPort() + path)).build(),
                              HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Every request is sent before any is joined, so they overlap at the gateway; results keep the
     * order of paths, which lets callers pair rs.get(i) with paths[i].
     */
    private static List<HttpResponse<String>> burst(String... paths) {
        List<CompletableFuture<HttpResponse<String>>> fs = new ArrayList<>();
        for (String p : paths) fs.add(get(p));
        List<HttpResponse<String>> rs = new ArrayList<>();
        for (CompletableFuture<HttpResponse<String>> f : fs) rs.add(f.join());
        return rs;
    }

    private static String dumpState() throws Exception {
        // Calls the operation with no parameters and no signature; tests then match substrings of
        // the returned text.
        return (String) mbs.invoke(new ObjectName("wsmm:type=WsmmProxyMBean,name=\"WsmmProxyMBean\""), "dumpState", null, null);
    }

    /**
     * Any failure, such as a path with no MBean yet, becomes null, which the polling loops read as
     * not published yet.
     */
    private static Object pmi(String path, String stat) {
        try {
            return mbs.getAttribute(new ObjectName("wsmm:type=PMI,path=" + ObjectName.quote(path)), stat);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    void wsmmServiceRegistersItsTwoFiltersAndTheControllerOfTheExampleIsFound() {
        // Checking get(0) shows each filter stands first at its filter point.
        assertEquals(ReqQFilter.class, GwHarness.fms.getFilters(ProtocolName.HTTP, FilterPointName.REQUEST_RECEIVED).get(0).getClass());
        assertEquals(ResponseFilter.class, GwHarness.fms.getFilters(ProtocolName.HTTP, FilterPointName.RESPONSE).get(0).getClass());
        assertNotNull(ControllerComponent.getController("cell1", "ng1"));
    }

    @Test
    void requestsBeyondTheSeatsQueueAndAllGetTheBackendsAnswer() throws Exception {
        String[] paths = new String[26];
        // Even indexes take the fast path and odd ones the slow path; index 3, for example, gives
        // "/gw/slow/3".
        for (int i = 0; i < paths.length; i++) paths[i] = (i % 2 == 0 ? "/gw/fast/" : "/gw/slow/") + i;
        List<HttpResponse<String>> rs = burst(paths);
        for (int i = 0; i < rs.size(); i++) {
            assertEquals(200, rs.get(i).statusCode());
            // The back-end echoes the path, so the body proves each response answers its own
            // request.
            assertEquals("backend " + paths[i], rs.get(i).body());
        }
        // the gateway's 20 seats, not the 26 requests, bound what the back-end holds at once
        assertTrue(GwHarness.maxInBackend.get() <= 20, "" + GwHarness.maxInBackend.get());
        assertTrue(dumpState().contains("ReqQMgr{gwcell, gwng, gwc1}"));
        // A path outside the gateway's prefixes is answered 404.
        assertEquals(404, get("/nowhere/x").join().statusCode());
    }

    @Test
    void statsReachTheSenderAndPmiEachPeriodAndNodeStatsWhenTheNodeReports() throws Exception {
        // Same cell, node group and gateway id as the gateway under test, so the receiver hears
        // that gateway's statistics.
        GatewayConfig cfg = WsmmConfigFactory.getOdcGateway("gwcell", "gwng", "gwc1:proxy1", new ProxyAdapter("gwng", "gwcell"));
        List<QStats> seen = new Vector<>();
        // A Vector because the callback adds from a receiver thread while the test's predicate
        // reads.
        StatsReceiver sr = CommFactory.getStatsReceiver(cfg.getAdapter(), (gw, qs) -> seen.add(qs), cfg, "GwJobsTest");
        try {
            burst("/gw/fast/s1", "/gw/slow/s2");
            String dt = "Nodegroups/gwcell_gwng/Deployment Targets/gwc1";
            assertTrue(GwHarness.await(() -> {
                // Polls until the gold class's arrivals counter exists and is above zero.
                Object a = pmi(dt + "/Service Clesses/GwGold", "arrivals");
                return a != null && (Long) a > 0;
            }));
            assertTrue(GwHarness.await(() -> seen.stream().anyMatch(q -> "gwc1:proxy1".equals(q.gwId))));
            // a node's stats are produced at most once per 3 s, so the node reports until they are
            for (int i = 0; i < 40 && pmi(dt + "/Servers/gws1", "arrivals") == null; i++) {
                // Each pass reports a CPU reading for the node and waits 250 ms; 40 passes give
                // about 10 s, over three of the 3 s periods.
                GwHarness.cpuReading("gwn1", 50f);
                Thread.sleep(250);
            }
            assertTrue(pmi(dt + "/Servers/gws1", "arrivals") != null);
        } finally {
            // In finally, so a failed assertion still shuts the receiver down.
            sr.shutdown();
        }
    }

    @Test
    void controllerWeightsAndSeatsChangeTheGatewayAndAWeightsQueryIsAnswered() throws Exception {
        // One request to the gwq node group first, so its gateway exists before the controller's
        // messages are sent.
        assertEquals(200, get("/gwq/slow/w").join().statusCode());
        GatewayConfig cfg = WsmmConfigFactory.getOdcGateway("gwcell", "gwq", "gwc2:proxy1", new ProxyAdapter("gwq", "gwcell"));
        // Collects each weights array answered to getWeights; the other callbacks are not needed
        // here.
        List<int[]> answers = new Vector<>();
        AckReceiver ar = CommFactory.getAckReceiver(cfg.getAdapter(), new AckReceiver.Client() {
            public void consumeAck(String gw, int n, String server) { }
            public void consumeCurrentWeights(String gw, String[] names, int[] weights) { answers.add(weights); }
            public void consumeCurrentFarm(String gw, Vector configs) { }
        }, cfg, "GwJobsTest");
        WeightsSender ws = CommFactory.getWeightsSender(cfg);
        try {
            // Weight 7 for GwSilver with arrays {30} and {40}; the dump then shows weight=7 and
            // alloc=40.
            ws.sendWeights(new WeightsMessage("gwc2:proxy1", new String[] { "GwSilver" }, new int[] { 7 }, null, null, null,
                                              false, new int[] { 30 }, new int[] { 40 }));
            assertTrue(GwHarness.await(() -> state().contains("GwSilver . Dispatcher state = {state=0, weight=7")), state());
            assertTrue(state().contains("GwSilver has alloc=40"));
            // Allocates 3 seats to the back-end server, which the dump then shows as seats=3.
            CommFactory.getAllocSender(cfg).sendAlloc("gwc2:proxy1", "backend", "http://backend", 3, false);
            assertTrue(GwHarness.await(() -> state().contains("seats=3")), state());
            // The answer comes back through consumeCurrentWeights as the one-element array {7}
            // sent above.
            ws.getWeights("gwc2:proxy1");
            assertTrue(GwHarness.await(() -> answers.stream().anyMatch(w -> w.length == 1 && w[0] == 7)));
        } finally {
            ar.shutdown();
            ws.shutdown();
        }
    }

    /**
     * Returns the exception text instead of throwing, so it fits await predicates and assertion
     * messages.
     */
    private static String state() {
        try {
            return dumpState();
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    void theMBeanAnswersOverJmx() throws Exception {
        get("/gw/fast/m").join();
        String s = dumpState();
        assertTrue(s.contains("ReqQFilter: rqfs="), s);
        assertTrue(s.contains("GwGold has alloc="), s);
        assertEquals("WsmmProxyMBean successfully invoked!",
                     mbs.invoke(new ObjectName("wsmm:type=WsmmProxyMBean,name=\"WsmmProxyMBean\""), "test", null, null));
    }

    @Test
    void aQueueOfLengthOneRefusesTheExcessWith503() {
        // Four slow requests at once against gwq's queue of length one.
        List<HttpResponse<String>> rs = burst("/gwq/slow/1", "/gwq/slow/2", "/gwq/slow/3", "/gwq/slow/4");
        long ok = rs.stream().filter(r -> r.statusCode() == 200).count();
        long refused = rs.stream().filter(r -> r.statusCode() == 503).count();
        // At least one is served and at least one refused, with no other status; the exact split
        // depends on timing.
        assertTrue(ok >= 1 && ok + refused == 4 && refused >= 1, ok + " ok, " + refused + " refused");
    }

    /** The host's PMI refuses an instance at this path: something is registered there already. */
    private static void taken(String path) throws Exception {
        // Registers an unrelated JMX Timer under that path's PMI object name, so a later
        // registration at the path fails.
        mbs.registerMBean(new Timer(), StatsFactory.objectName(path));
    }

    /** One interval of deployment target dt: grade GsGold, METG gsfast and dt, 3 arrivals each. */
    private static QStats interval(String dt) {
        // Built by hand as one statistics interval: grade, subclass and module arrays each of
        // length one.
        QStats q = new QStats();
        q.grades = new String[] { "GsGold" };
        q.Q = new gradeStats[] { new gradeStats() };
        q.subclassParms = new SubclassParms[] { new SubclassParms("gsfast", "GsGold", dt, 500f, 1000) };
        q.subclassStats = new gradeStats[] { new gradeStats() };
        q.moduleParms = new ModuleParms[] { new ModuleParms(dt) };
        q.moduleStats = new gradeStats[] { new gradeStats() };
        // The chained assignment gives 3 arrivals at grade, subclass and module level alike.
        q.Q[0].arrivals = q.subclassStats[0].arrivals = q.moduleStats[0].arrivals = 3;
        return q;
    }

    /** One node report with servers s1 and s2, 3 arrivals each. */
    private static NodeQStats nodeReport() {
        NodeQStats n = new NodeQStats();
        // Both servers belong to deployment target dt, with one subclass statistics row each.
        n.servers = new ServerParms[] { new ServerParms("s1", "dt"), new ServerParms("s2", "dt") };
        n.subclassStatses = new gradeStats[][] { { new gradeStats() }, { new gradeStats() } };
        n.subclassStatses[0][0].arrivals = n.subclassStatses[1][0].arrivals = 3;
        return n;
    }

    @Test
    void aServiceClassInstanceThePmiRefusesIsLeftOutAndTheOtherStatsArePublished() throws Exception {
        taken("Nodegroups/gs16/Deployment Targets/dt/Service Clesses/GsGold");
        // The service class path is taken beforehand, so only that instance is refused.
        new GatewayStatsModule("gs16", "dt").consumeStats("app", interval("dt"));
        // The deployment target's own 3 arrivals are still published.
        assertEquals(3L, pmi("Nodegroups/gs16/Deployment Targets/dt", "arrivals"));
    }

    @Test
    void aMetgInstanceThePmiRefusesIsLeftOutAndTheOtherStatsArePublished() throws Exception {
        // This time the METG instance's path is the one taken.
        taken("Nodegroups/gs22/Deployment Targets/dt/METGGs/gsfast");
        new GatewayStatsModule("gs22", "dt").consumeStats("app", interval("dt"));
        assertEquals(3L, pmi("Nodegroups/gs22/Deployment Targets/dt", "arrivals"));
    }

    @Test
    void aServerInstanceThePmiRefusesIsLeftOutAndTheNextServerIsPublished() throws Exception {
        taken("Nodegroups/gs24/Deployment Targets/dt/Servers/s1");
        new GatewayStatsModule("gs24", "dt").consumeStats("node", nodeReport());
        // s1's path is taken, yet s2 still gets its 3 arrivals.
        assertEquals(3L, pmi("Nodegroups/gs24/Deployment Targets/dt/Servers/s2", "arrivals"));
    }

    @Test
    void aSecondModuleOfOneDeploymentTargetPublishesItsServersUnderTheNodeGroupAndNoInterval() {
        // The first module of gs25/dt is created but never used; the second shares its names.
        new GatewayStatsModule("gs25", "dt");
        GatewayStatsModule second = new GatewayStatsModule("gs25", "dt");
        // The second module's interval is not published, and consuming it does not throw.
        assertDoesNotThrow(() -> second.consumeStats("app", interval("dt")));
        second.consumeStats("node", nodeReport());
        // Server stats appear directly under the node group path, without the deployment target
        // level.
        assertEquals(3L, pmi("Nodegroups/gs25/Servers/s1", "arrivals"));
    }

    @Test
    void aModuleWithoutItsNodeGroupInstancePublishesNothing() throws Exception {
        // The node group's own path is taken, so the module has no root instance.
        taken("Nodegroups/gs26");
        GatewayStatsModule m = new GatewayStatsModule("gs26", "dt");
        assertDoesNotThrow(() -> m.consumeStats("app", interval("dt")));
        // Both kinds of report are consumed without throwing, though there is nowhere to publish
        // them.
        assertDoesNotThrow(() -> m.consumeStats("node", nodeReport()));
    }
}
