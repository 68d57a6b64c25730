package com.ibm.ws.xd.workprofiler.kappa.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsmm.proxy.GwHarness;
import com.ibm.wsmm.proxy.ProxyFullAdapter;
import com.ibm.wsmm.rqm.NodeQStats;
import com.ibm.wsmm.rqm.ServerParms;
import com.ibm.wsmm.rqm.SubclassParms;
import com.ibm.wsmm.rqm.gradeStats;

import host.Host;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The kappa calculator as ReqQFilter creates and connects it, for the tests' node group (CPU
 * threshold 80, boost 1.1; cluster gwc3's override spec "GwGold:*:*:*=7, *:*:*:*=none"; nodes of
 * speed 1000 with 2 CPUs).
 */
class GwKappaTest {
    private KappaCalculatorImpl kc;

    @BeforeEach
    void start() throws Exception {
        GwHarness.up();
        kc = new KappaCalculatorImpl();
        ProxyFullAdapter adapter = new ProxyFullAdapter("gwng", "gwcell", Host.getTree(), kc);
        kc.init(WsmmConfigFactory.getOdcCentral("gwcell", "gwng", adapter), adapter, "GwKappaTest");
    }

    @AfterEach
    void stop() {
        kc.destroy();
    }

    @Test
    void nodeReadingsReachTheListenersOnceActivated() throws Exception {
        List<String> told = new Vector<>();
        kc.addNodeEventListener((cell, node) -> told.add(cell + "/" + node));
        GwHarness.cpuReading("gwn1", 30f);
        assertTrue(told.isEmpty());
        kc.activate();
        assertTrue(told.contains("gwcell/gwn1"), told.toString());
        told.clear();
        GwHarness.cpuReading("gwn2", 40f);
        assertEquals("[gwcell/gwn2]", told.toString());
    }

    /** 20 s of service in a 10 s interval: two requests busy on the node at once. */
    private static NodeQStats stats(String node, String module, String sc) {
        NodeQStats s = new NodeQStats();
        s.cellName = "gwcell";
        s.nodeName = node;
        s.endTime = System.currentTimeMillis();
        s.beginTime = s.endTime - 10000;
        s.servers = new ServerParms[] { new ServerParms("gws1", module) };
        s.subclassParmses = new SubclassParms[][] { { new SubclassParms("m", sc, module, -1f, 1000) } };
        gradeStats gs = new gradeStats();
        gs.servicetm = 20000;
        s.subclassStatses = new gradeStats[][] { { gs } };
        return s;
    }

    @Test
    void anOverrideWinsElseTheEstimateFromCpuAndServiceTimeElseTheDefault() throws Exception {
        assertEquals(7f, kc.getKappa("gwc3", "GwGold"));
        assertEquals(KappaCalculatorImpl.DEFAULT_KAPPA, kc.getKappa("gwc3", "GwSilver"));
        // 50% of 2 x 1000 shared by 2 busy requests
        GwHarness.cpuReading("gwn1", 50f);
        kc.takeNodeStats("gw1", stats("gwn1", "gwc3", "GwSilver"));
        assertEquals(500f, kc.getKappa("gwc3", "GwSilver"), 0.01);
        assertEquals(7f, kc.getKappa("gwc3", "GwGold"));
        // above the CPU threshold the estimate is boosted (a module no running gateway reports)
        GwHarness.cpuReading("gwn2", 90f);
        kc.takeNodeStats("gw1", stats("gwn2", "gwc9", "GwSilver"));
        assertEquals(990f, kc.getKappa("gwc9", "GwSilver"), 0.01);
        assertEquals("[GwSilver]", java.util.Arrays.toString(kc.getServiceClassNames("gwc9")));
    }
}
