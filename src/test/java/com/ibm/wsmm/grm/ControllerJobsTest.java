/*
 * Drives a Controller end to end on the in-process bus and checks the WeightsMessage it answers
 * with. adapter() wraps a ProxyAdapter in a WsmmFullAdapter proxy that answers capacity, kappa and
 * manual settings itself, config() adds that adapter, comm level 0 and one backend to a
 * GrmTestConfig, and stats() with grade() builds gateway gw1's QStats. cycle() ties these
 * together: it registers a weights receiver for gw1, creates the Controller, sends the QStats,
 * waits for the reply, runs the caller's check while the Controller is still live and then shuts
 * both down. The mode test builds the same adapter and config but talks to the Controller through
 * mode messages instead.
 */
package com.ibm.wsmm.grm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.AvgResponseTimeParams;
import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.grm.comm.ModeMessage;
import com.ibm.wsmm.grm.comm.ModeReceiver;
import com.ibm.wsmm.grm.comm.WFSReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.rqm.ModuleParms;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.rqm.gradeStats;
import com.ibm.wsmm.xdglue.ManualSettingsFileParser;

/**
 * A controller on the in-process bus, fed one gateway's QStats: "gold" (250 ms goal, seen 400 ms)
 * misses its goal, "bronze" (2 s goal) meets it; both arrive at 10/s and take 200 ms.
 */
class ControllerJobsTest {
    /**
     * The manual-mode test writes its settings file under this cell's directory and gives the same
     * name to the settings parser, so the two must agree for the file to be read.
     */
    static final String CELL = "ctlTestCell";

    /** The adapter the start-up gives, with the cell's capacity (two nodes of speed 1000, 20 threads) and kappa 100. */
    static WsmmFullAdapter adapter(String ng, ManualSettings manual) {
        // Every adapter call that the handler below does not answer itself is forwarded by
        // reflection to this ProxyAdapter.
        final WsmmAdapter base = new ProxyAdapter(ng, CELL);
        // Any kappa method returning float gives 100, and any returning float[] gives an array of
        // 100s as long as the String[] in its second argument, so such a method must take a
        // String[] there or the cast fails; all other methods return null.
        final KappaCalculator kc = (KappaCalculator) Proxy.newProxyInstance(KappaCalculator.class.getClassLoader(),
            new Class<?>[] { KappaCalculator.class }, (p, m, a) -> m.getReturnType() == float.class ? 100f
                : m.getReturnType() == float[].class ? filled(((String[]) a[1]).length) : null);
        // The node names n1, n2 and speeds 1000, 1000 here are what the cpu-mode test reads back
        // through getMembershipNodesAndSpeeds and getCurrentSpeed (1000 + 1000 = 2000).
        final CapacityMessage cap = new CapacityMessage("SetCapacity", new String[] { null }, new int[] { 20 },
            new boolean[][] { { true, true } }, new float[] { 1000, 1000 }, new int[] { 1, 1 }, new String[] { "n1", "n2" },
            new String[] { "mod1" }, 0);
        // Only three method names are answered locally; the rest, including toString, equals and
        // hashCode, go to base, and an exception thrown there arrives wrapped by Method.invoke.
        InvocationHandler h = (p, m, a) -> {
            switch (m.getName()) {
            case "readCapacity": return cap;
            case "getKappaCalculator": return kc;
            // Null in every test except manual mode, which passes a ManualSettingsFileParser.
            case "getManualSettings": return manual;
            default: return m.invoke(base, a);
            }
        };
        return (WsmmFullAdapter) Proxy.newProxyInstance(WsmmFullAdapter.class.getClassLoader(), new Class<?>[] { WsmmFullAdapter.class }, h);
    }

    static float[] filled(int n) {
        float[] f = new float[n];
        Arrays.fill(f, 100f);
        return f;
    }

    /**
     * The caller's name/value pairs come first and the six fixed entries are appended after them,
     * so with GrmTestConfig's last-wins map these three keys override anything the caller passes:
     * for more = {"getWeightModel", "MISSEDTARGET"} the array grows to 8 and the fixed entries
     * fill slots 2 to 7.
     */
    static GRMConfig config(WsmmAdapter adapter, Object... more) {
        Object[] all = Arrays.copyOf(more, more.length + 6);
        System.arraycopy(new Object[] { "getAdapter", adapter, "getCommLevel", 0, "getServersConfig",
            new ServersConfig(new String[] { "backend" }, new String[] { "http://backend" }, new int[] { 20 }) }, 0, all, more.length, 6);
        return GrmTestConfig.of(all);
    }

    static QStats stats() {
        QStats q = new QStats();
        q.gwId = "gw1";
        q.gwModule = "mod1";
        q.proxyId = "proxy1";
        q.period = 10000;
        // beginTime is set from endTime, so the window spans exactly one 10 s period ending now.
        q.endTime = System.currentTimeMillis();
        q.beginTime = q.endTime - q.period;
        q.grades = new String[] { "gold", "bronze" };
        // The params, grades and Q arrays are matched by position: index 0 is gold, index 1 is
        // bronze.
        q.params = new Vector(Arrays.asList(new AvgResponseTimeParams(250, 1, 100), new AvgResponseTimeParams(2000, 50, 100)));
        // Gold averages 400 ms against its 250 ms goal and misses it; bronze averages 300 ms
        // against 2000 ms and meets it.
        q.Q = new gradeStats[] { grade(400), grade(300) };
        q.moduleParms = new ModuleParms[] { new ModuleParms("mod1") };
        return q;
    }

    /**
     * Stores period totals, not means: 100 departures with servicetm 20000 give a 200 ms mean
     * service time, resptm 100 × rt gives a mean of rt, and the second fields are sums of squares,
     * e.g. 100 × 400 × 400 = 16,000,000 for gold; 100 arrivals in 10000 ms is the 10/s rate.
     */
    static gradeStats grade(long rt) {
        gradeStats g = new gradeStats();
        g.arrivals = g.departs = g.serviced = 100;
        g.servicetm = 100 * 200;
        g.servicetm2 = 100 * 200 * 200;
        g.resptm = 100 * rt;
        g.resptm2 = 100 * rt * rt;
        g.executingInt = 3 * 10000;
        return g;
    }

    static WeightsMessage cycle(String ng, ManualSettings manual, Consumer<Controller> after, Object... conf) throws Exception {
        return cycle(ng, manual, stats(), after, conf);
    }

    /** Starts a controller, sends the QStats from gateway gw1 and returns the weights it sends back. */
    static WeightsMessage cycle(String ng, ManualSettings manual, QStats qs, Consumer<Controller> after, Object... conf) throws Exception {
        WsmmFullAdapter adapter = adapter(ng, manual);
        GRMConfig cfg = config(adapter, conf);
        BlockingQueue<WeightsMessage> got = new LinkedBlockingQueue<>();
        // Queues every SetWeights message sent to gw1; GetWeights requests are ignored.
        WFSReceiver rec = CommFactory.getWeightsReceiver(adapter, cfg, new WFSReceiver.Client() {
            public void consumeSetWeights(WeightsMessage msg) {
                got.add(msg);
            }

            public void consumeGetWeights() {
            }
        }, "gw1");
        // The receiver and the Controller both exist before the stats are sent.
        Controller ctl = new Controller(adapter, cfg);
        try {
            CommFactory.getStatsSender("gw1", cfg).sendStats(qs);
            // Waits at most 10 s; a null here means the Controller sent no weights for this cycle
            // and the test fails.
            WeightsMessage w = got.poll(10, TimeUnit.SECONDS);
            assertNotNull(w, "no weights from the controller");
            assertEquals("gw1", w.gatewayId);
            assertArrayEquals(new String[] { "gold", "bronze" }, w.classNames);
            // The caller's check runs before the finally block, while the Controller is still
            // running and holds its state from this cycle.
            if (after != null)
                after.accept(ctl);
            return w;
        } finally {
            // Runs even when an assertion fails, so no Controller or receiver from a failed test
            // stays up.
            ctl.shutdown();
            rec.shutdown();
        }
    }

    @Test
    void seatModeFavoursTheClassThatMissesItsGoal() throws Exception {
        // Seat mode is chosen by getIsMagicN true; the default config has it false, which the
        // cpu-mode test uses.
        WeightsMessage w = cycle("ngSeat", null, null, "getIsMagicN", true, "getWeightModel", "MISSEDTARGET");
        assertTrue(w.weights[0] > w.weights[1], Arrays.toString(w.weights));
        assertTrue(w.concAlloc[0] > w.concAlloc[1], Arrays.toString(w.concAlloc));
        // 20 is the thread count given both in the capacity message and in the servers config of
        // config().
        assertEquals(20, w.concAlloc[0] + w.concAlloc[1]);
        assertFalse(w.nearlyManual);
    }

    @Test
    void cpuModeFavoursTheClassThatMissesItsGoalAndAnswersSpeedQueries() throws Exception {
        WeightsMessage w = cycle("ngCpu", null, ctl -> {
            // 2000 is the sum of the two node speeds of 1000 in the capacity message.
            assertEquals(2000f, ctl.getCurrentSpeed());
            assertArrayEquals(new String[] { "n1", "n2" }, ctl.getMembershipNodesAndSpeeds().nodeNames);
            // needed seats (M/M/m): gold 4 for 250 ms, bronze 3 for 2 s; kappa 100 each
            assertEquals(700f, ctl.getNeededSpeed(), 1e-3f);
        }, "getWeightModel", "MISSEDTARGET");
        assertTrue(w.weights[0] > w.weights[1], Arrays.toString(w.weights));
        // 90% of two nodes of speed 1000 at kappa 100 a seat
        assertTrue(w.concAlloc[0] + w.concAlloc[1] <= 18, Arrays.toString(w.concAlloc));
        assertTrue(w.concAlloc[0] > w.concAlloc[1], Arrays.toString(w.concAlloc));
    }

    @Test
    void statsWithoutModuleParametersAreStillEvaluated() throws Exception {
        QStats qs = stats();
        qs.moduleParms = null;
        // Null module parameters must not stop evaluation: one weight per grade still comes back.
        WeightsMessage w = cycle("ngNoMods", null, qs, null);
        assertEquals(2, w.weights.length);
    }

    @Test
    void manualModeTakesTheLimitsOfTheSettings(@TempDir File root) throws Exception {
        // The settings file is laid out under the temporary root as cells/<cell>/nodegroups/<node
        // group>/, using the same cell and node group names the parser gets.
        File doc = new File(root, "cells/" + CELL + "/nodegroups/ngManual/arfmmanualsettings.properties");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "mod1/gold=3\nmod1/bronze=7\n".getBytes());
        // The repository root is set before the Controller starts, so the parser reads the file
        // written above.
        ConfigRepositoryFactory.getConfigRepository().setRoot(root);
        WeightsMessage w = cycle("ngManual", new ManualSettingsFileParser(CELL, "ngManual"), null, "isNearlyManual", true);
        assertArrayEquals(new int[] { 3, 7 }, w.concAlloc);
        // The seat limits 3 and 7 come back as concAlloc, and the weights come back as ten times
        // them.
        assertArrayEquals(new int[] { 30, 70 }, w.weights);
        assertTrue(w.nearlyManual);
    }

    @Test
    void aModeCommandChangesWhatAckModeReports() throws Exception {
        WsmmFullAdapter adapter = adapter("ngMode", null);
        GRMConfig cfg = config(adapter);
        BlockingQueue<Boolean> acks = new LinkedBlockingQueue<>();
        // Records only the auto flag of each mode acknowledgement; the other callbacks are
        // ignored.
        ModeReceiver rec = CommFactory.getModeReceiver(adapter, cfg, new ModeReceiver.Client() {
            public void consumeSetAuto(boolean auto) {
            }

            public void consumeSetLog(boolean log) {
            }

            public void consumeGetMode() {
            }

            public void consumeAckMode(boolean auto, boolean log) {
                acks.add(auto);
            }
        }, "test");
        Controller ctl = new Controller(adapter, cfg);
        try {
            assertEquals(Boolean.TRUE, acks.poll(10, TimeUnit.SECONDS)); // announced at start
            // Mode commands for this Controller go to the subject "mode/" followed by the
            // adapter's constellation id.
            String subject = "mode/" + adapter.getConstellationId();
            adapter.getCommAdapter().doPost(subject, null, new ModeMessage("SetAuto", false, false));
            // The GetMode after SetAuto asks for a fresh ack, which must report auto false once
            // the SetAuto has been handled.
            adapter.getCommAdapter().doPost(subject, null, new ModeMessage("GetMode", false, false));
            assertEquals(Boolean.FALSE, acks.poll(10, TimeUnit.SECONDS));
        } finally {
            ctl.shutdown();
            rec.shutdown();
        }
    }
}
