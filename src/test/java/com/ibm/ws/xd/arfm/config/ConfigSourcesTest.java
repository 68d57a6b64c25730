/*
 * Checks the configuration the program builds for cell1 and node group ng1 from a temporary copy
 * of the example folder; before any test the host is set up and activated once and the topology
 * tree is joined. Each test reads values through WsmmConfigFactory, changes a repository document
 * or topology.xml through edit, which runs the host's change check, and reads again. All tests
 * share the one copy and no edit is undone, so forget clears the cached tracker before and after
 * each test that reads ng1 through a tracker.
 */
package com.ibm.ws.xd.arfm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.WsmmCentralConfig;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.proxy.GwHarness;
import com.ibm.wsmm.proxy.ProxyAdapter;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's configuration as the program builds it: the host set up on a copy of example/,
 * the mantle component activated, the topology tree joined; then edits of the repository documents
 * and of the topology file, applied by the host's change check.
 */
class ConfigSourcesTest {
    @TempDir
    static Path dir;

    private static final String ARFM = "config/cells/cell1/nodegroups/ng1/autonomicrequestflowmanager.xml";

    @BeforeAll
    static void start() throws Exception {
        GwHarness.copyExample(dir);
        Host.setUp(dir.toFile());
        Host.activate();
        WsmmConfigFactory.initializeOdc();
    }

    /** Drops the cached tracker of the pair, so the next getter makes the kind it asks for. */
    private static void forget(String cell, String ng) {
        // The map is keyed by cell, then by node group, and maplock guards it.
        synchronized (ConfigTrackerFactory.maplock) {
            HashMap m = (HashMap) ConfigTrackerFactory.map.get(cell);
            if (m != null) m.remove(ng);
        }
    }

    private static void edit(String file, String from, String to) throws Exception {
        Path p = dir.resolve(file);
        String s = new String(Files.readAllBytes(p), "UTF-8");
        // A pattern that no longer matches fails here, instead of leaving the file untouched and
        // the later assertion misleading.
        assertTrue(s.contains(from), from);
        Files.write(p, s.replace(from, to).getBytes("UTF-8"));
        Host.checkForChanges();
    }

    private static ConfigTracker tracker(Object config) {
        // Only configs of WsmmConfigBaseImpl carry a tracker; any other kind fails the cast.
        return ((WsmmConfigBaseImpl) config).tct;
    }

    @Test
    void repositoryDocumentsFeedTheDirectConfigAndTheirChangesTheNextOne() throws Exception {
        forget("cell1", "ng1");
        WsmmCentralConfig c = WsmmConfigFactory.getDirectCentral("cell1", "ng1");
        assertEquals(80f, c.getKappaCPUUtilThresh());
        assertEquals(10000, tracker(c).getArfmStatsPeriod());
        assertEquals(500, tracker(c).getMaxArfmQueueLength());
        edit(ARFM, "maximumQueueLength=\"500\"", "maximumQueueLength=\"700\"");
        // A fresh getter call after the change check sees the new queue length of 700.
        assertEquals(700, tracker(WsmmConfigFactory.getDirectCentral("cell1", "ng1")).getMaxArfmQueueLength());
        forget("cell1", "ng1");
    }

    @Test
    void treeFeedsTheGatewayAndControllerConfigsAndItsChangesTheNextOne() throws Exception {
        forget("cell1", "ng1");
        // ProxyAdapter takes the node group first, while the factory getters take the cell first.
        ProxyAdapter adapter = new ProxyAdapter("ng1", "cell1");
        GatewayConfig g = WsmmConfigFactory.getOdcGateway("cell1", "ng1", "gw1", adapter);
        assertEquals(10000, g.getStatsPeriod());
        assertEquals(2.0f, g.getTimeoutFactor());
        assertEquals("gw1", g.getGatewayId());
        GRMConfig ctl = WsmmConfigFactory.innerGetOdcCtl("cell1", "ng1", adapter);
        assertEquals(6, ctl.getWindowSizeInPeriods());
        assertEquals(0.95f, ctl.getCputilThresh(), 1e-6);
        // The edit pattern is built from the value the gateway reports, so it matches the
        // attribute whatever number the file holds.
        int before = g.getMaxQSize();
        edit("topology.xml", "nodeGroupMaxArfmQueueLength=\"" + before + "\"", "nodeGroupMaxArfmQueueLength=\"900\"");
        assertEquals(900, WsmmConfigFactory.getOdcGateway("cell1", "ng1", "gw1", adapter).getMaxQSize());
        edit("topology.xml", "nodeGroupTimeoutFactor=\"2.0\"", "nodeGroupTimeoutFactor=\"3.0\"");
        assertEquals(3.0f, WsmmConfigFactory.getOdcGateway("cell1", "ng1", "gw1", adapter).getTimeoutFactor());
        forget("cell1", "ng1");
    }

    @Test
    void explicitNodeGroupPropertiesWinOverDerivedOnesAndRemovalRestoresDefaults() throws Exception {
        forget("cell1", "ng1");
        String ng = "config/cells/cell1/nodegroups/ng1/nodegroup.xml";
        String extra = "<properties name=\"profilerAlphaSmoothingHalfLife\" value=\"123\"/>"
            + "<properties name=\"goodnessWeightThreshold\" value=\"35\"/><properties name=\"profilerGoodnessThreshold\" value=\"5\"/>";
        edit(ng, "</nodegroup:NodeGroup>", extra + "</nodegroup:NodeGroup>");
        // The same tracker is asserted before and after the properties are removed, so it follows
        // the document's changes in place.
        ConfigTracker t = tracker(WsmmConfigFactory.getDirectCentral("cell1", "ng1"));
        assertEquals(123, t.getProfilerAlphaSmoothingHalfLife());
        // The explicit profilerGoodnessThreshold of 5 wins over goodnessWeightThreshold 35.
        assertEquals(5.0, t.getProfilerGoodnessThreshold());
        edit(ng, extra, "");
        assertEquals(600000, t.getProfilerAlphaSmoothingHalfLife());
        assertEquals(20.0, t.getProfilerGoodnessThreshold());
        forget("cell1", "ng1");
    }

    @Test
    void timeLimitSpecOfTheNodeGroupFollowsTheTree() throws Exception {
        TimeLimitSource s = TimeLimitFromOdc.getInstance("cell1", "ng1");
        assertEquals(42, s.get("fast", "cluster1", "app1", "app.war", "Gold", "tcFast", 42));
        edit("topology.xml", "<nodeGroup name=\"ng1\" ", "<nodeGroup name=\"ng1\" nodeGroupGoodServiceTimeLimitSpec=\"Gold:*:*:*=1500\" ");
        assertEquals(1500, s.get("fast", "cluster1", "app1", "app.war", "Gold", "tcFast", 42));
        // Silver does not match Gold:*:*:*, so the default 42 is returned.
        assertEquals(42, s.get("slow", "cluster1", "app1", "app.war", "Silver", "tcSlow", 42));
    }

    @Test
    void missingNodeGroupDocumentsWarnAndLeaveDefaults() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        WsmmCentralConfig c;
        try {
            // ngMissing has no documents, so the tracker warns on System.err, captured here and
            // restored in the finally block, and keeps its defaults of 5000 and 1000 instead of
            // ng1's 10000 and 500.
            c = WsmmConfigFactory.getDirectCentral("cell1", "ngMissing");
        } finally {
            System.setErr(err);
        }
        String log = captured.toString();
        assertTrue(log.contains(" DirectConfigTracker W ") && log.contains("DocumentNotFoundException"), log);
        assertEquals(5000, tracker(c).getArfmStatsPeriod());
        assertEquals(1000, tracker(c).getMaxArfmQueueLength());
    }
}
