package com.ibm.wsmm.rqm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.ws.xd.workprofiler.kappa.impl.KappaCalculatorImpl;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.AvgResponseTimeParams;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.proxy.GwHarness;
import com.ibm.wsmm.proxy.ProxyFullAdapter;
import com.ibm.wsmm.proxy.TrLoggerFactory;

import host.Host;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the gateway's queueing rests on, on a ReqQMgr built as ReqQFilter builds one (the
 * program's adapter and tree configuration): 20 seats.
 */
class GwQueueRulesTest {
    private ReqQMgr rqm;

    @BeforeAll
    static void start() throws Exception {
        GwHarness.up();
    }

    private ReqQMgr gateway(String ng, String pool) {
        ProxyFullAdapter adapter = new ProxyFullAdapter(ng, "gwcell", Host.getTree(), new KappaCalculatorImpl());
        String gwId = ReqQMgr.makeGwId(pool, "gwtest");
        GatewayConfig cfg = WsmmConfigFactory.getOdcGateway("gwcell", ng, gwId, adapter);
        rqm = new ReqQMgr(adapter, cfg, "gwtest", pool, gwId, true, true, new LivePool(new TrLoggerFactory()));
        return rqm;
    }

    @AfterEach
    void stop() {
        if (rqm != null) rqm.shutdown();
    }

    /** A request as the gateway sees it: dispatched (proceed2) or dropped, in the order shared by all. */
    private static class Req implements WhenConsumer {
        final String label;
        final List<String> order;
        boolean signaled, dropped;
        ReqRepIxn rri;
        Req(String label, List<String> order) { this.label = label; this.order = order; }
        public void proceed1(Node n) { }
        public String xdNode() { return "gwn1"; }
        public String server() { return "gws1"; }
        public void proceed2(Node n) { signaled = true; order.add(label); }
        public void drop() { dropped = true; }
    }

    /** One request of the class arrives, as ReqQFilter hands it over; its ixn is null when refused. */
    private static Req arrive(ReqQMgr rqm, String pool, String cls, List<String> order) {
        Req r = new Req(cls, order);
        synchronized (ReqQMgr.RRPMu) {
            r.rri = rqm.classifiedRequestArrived(500, 100f, AvgResponseTimeParams.class, cls, "metg" + cls, pool,
                                                 1, -1f, 60000, r, r, false);
        }
        if (r.rri != null) r.rri.postNotify();
        return r;
    }

    private static void done(ReqQMgr rqm, Req r) {
        synchronized (ReqQMgr.RRPMu) {
            assertTrue(rqm.responseReceived(r.rri, false, false, r));
        }
    }

    /** Sends weights and waits until they are applied: live[0] must differ from a new queue's (the queue length, 500). */
    private static void setWeights(ReqQMgr rqm, String[] classes, int[] weights, int[] live) throws Exception {
        CommFactory.getWeightsSender(rqm.getConfig()).sendWeights(
            new WeightsMessage(rqm.getRqmId(), classes, weights, null, null, null, false, new int[] { 30, 30 }, live));
        assertTrue(GwHarness.await(() -> {
            synchronized (ReqQMgr.RRPMu) {
                return rqm.innerDumpState(false).contains(classes[0] + " has alloc=" + live[0] + ",");
            }
        }));
    }

    @Test
    void aCompletionOrATimeoutReleasesItsSeatToTheNextWaiter() {
        ReqQMgr g = gateway("gwng", "gwr1");
        List<String> order = new ArrayList<>();
        List<Req> rs = new ArrayList<>();
        for (int i = 0; i < 22; i++) rs.add(arrive(g, "gwr1", "A", order));
        for (int i = 0; i < 20; i++) assertTrue(rs.get(i).signaled);
        assertFalse(rs.get(20).signaled);
        done(g, rs.get(3));
        assertTrue(rs.get(20).signaled);
        assertFalse(rs.get(21).signaled);
        // a request that times out while executing frees its seat as well
        synchronized (ReqQMgr.RRPMu) {
            g.responseTimedOut(rs.get(4).rri, rs.get(4));
        }
        assertTrue(rs.get(21).signaled);
    }

    @Test
    void withoutBalancingTwoServersStillOfferSeats() {
        GatewayConfig cfg = gateway("gwng", "gwr6").getConfig();
        GatewayConfig two = (GatewayConfig) Proxy.newProxyInstance(GatewayConfig.class.getClassLoader(),
            new Class<?>[] { GatewayConfig.class }, (p, m, a) -> m.getName().equals("getServersConfig")
                ? new ServersConfig(new String[] { "s1", "s2" }, new String[] { "http://s1", "http://s2" }, new int[] { 20, 20 })
                : m.invoke(cfg, a));
        LoadBalancer lb;
        synchronized (ReqQMgr.RRPMu) {
            lb = new LoadBalancer(rqm.getAdapter(), two, rqm, false);
        }
        try {
            assertTrue(lb.isAvailable());
            lb.doWithTotalThreads(n -> assertTrue(n > 0, "totalThreads " + n));
        } finally {
            lb.shutdown();
        }
    }

    @Test
    void queuedClassesAreDispatchedInTheRatioOfTheirWeights() throws Exception {
        ReqQMgr g = gateway("gwng", "gwr2");
        List<String> order = new ArrayList<>();
        done(g, arrive(g, "gwr2", "A", order));
        setWeights(g, new String[] { "A", "B" }, new int[] { 2, 1 }, new int[] { 400, 400 });
        // both classes busy, so no seat is kept for an idle class
        List<Req> fill = new ArrayList<>();
        for (int i = 0; i < 20; i++) fill.add(arrive(g, "gwr2", i % 2 == 0 ? "A" : "B", order));
        for (int i = 0; i < 12; i++) arrive(g, "gwr2", i % 2 == 0 ? "B" : "A", order);
        order.clear();
        for (int i = 0; i < 6; i++) done(g, fill.get(i));
        assertEquals(6, order.size());
        assertEquals(4, order.stream().filter("A"::equals).count(), order.toString());
    }

    @Test
    void aFullQueueRefusesAndOtherClassesStillEnter() {
        ReqQMgr g = gateway("gwq", "gwr3");
        List<String> order = new ArrayList<>();
        assertNotNull(arrive(g, "gwr3", "A", order).rri);
        assertNull(arrive(g, "gwr3", "A", order).rri);
        assertNotNull(arrive(g, "gwr3", "B", order).rri);
    }

    @Test
    void aFullPoolDropsTheOldestWaiterOfTheMostOverdrawnClass() throws Exception {
        ReqQMgr g = gateway("gwng", "gwr4");
        List<String> order = new ArrayList<>();
        // the gateway has dispatched before the controller's first message, as in the program
        done(g, arrive(g, "gwr4", "A", order));
        setWeights(g, new String[] { "A", "B" }, new int[] { 1, 1 }, new int[] { 20, 2 });
        List<Req> a = new ArrayList<>();
        for (int i = 0; i < 22; i++) a.add(arrive(g, "gwr4", "A", order));
        // the last seat is kept for the idle class B, so A's waiters are the 20th to 22nd
        assertEquals(19, a.stream().filter(r -> r.signaled).count());
        assertFalse(a.stream().anyMatch(r -> r.dropped));
        // B, under its allocation, enters the full pool (22 live) and A, most over its own, loses its oldest waiter
        Req b = arrive(g, "gwr4", "B", order);
        assertNotNull(b.rri);
        assertTrue(a.get(19).dropped);
        assertFalse(a.get(20).dropped || a.get(21).dropped);
    }
}
