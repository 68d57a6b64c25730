package com.ibm.wsmm.grm.startup;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.ws.xd.workprofiler.kappa.impl.KappaCalculatorImpl;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.Controller;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.proxy.ProxyFullAdapter;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start-up component of the ARFM controllers: on start, one Controller for each node group of
 * each cell of the topology tree, each with its own adapter, kappa calculator and configuration.
 * A node group whose controller fails is logged and skipped. The controllers started are kept, so
 * that code in the same JVM (the placement side) can call their speed queries.
 */
public class ControllerComponent extends ComponentImpl {
    private static final TraceComponent tc = Tr.register(ControllerComponent.class, "WSMM",
                                                         "com.ibm.wsmm.grm.startup.nls.Messages");

    private static final Map<String, Controller> controllers = new ConcurrentHashMap<>();

    /** The controller started for the cell and node group, or null when none runs there. */
    public static Controller getController(String cellName, String nodeGroupName) {
        return controllers.get(ProxyAdapter.getConstellation(cellName, nodeGroupName));
    }

    public void start() {
        ODCTree tree;
        ODCNode[] cells;
        try {
            WsmmConfigFactory.initializeOdc();
            tree = WsmmConfigFactory.getTree();
        } catch (Exception e) {
            Tr.error(tc, "HAC_FindTreeFailed", WsmmUtils.fmt(e));
            return;
        }
        try {
            ODCHelper odc = ODCHelper.getInstance();
            cells = tree.getRoot().getChildren(odc.cell);
            for (int c = 0; c < cells.length; c++) {
                ODCNode[] ngs = cells[c].getChildren(odc.nodeGroup);
                for (int n = 0; n < ngs.length; n++) {
                    start(cells[c].getName(), ngs[n].getName(), tree);
                }
            }
        } catch (Exception e) {
            Tr.error(tc, "HAC_ReadTreeFailed", WsmmUtils.fmt(e));
        }
    }

    private void start(String cell, String ng, ODCTree tree) {
        try {
            KappaCalculator kc = new KappaCalculatorImpl();
            ProxyFullAdapter adapter = new ProxyFullAdapter(ng, cell, tree, kc);
            kc.init(WsmmConfigFactory.getOdcCentral(cell, ng, adapter), adapter, "Controller");
            adapter.connectToKC();
            GRMConfig cfg;
            synchronized (tree) {
                cfg = WsmmConfigFactory.innerGetOdcCtl(cell, ng, adapter);
            }
            controllers.put(ProxyAdapter.getConstellation(cell, ng), new Controller(adapter, cfg));
        } catch (Throwable t) {
            Tr.error(tc, "HAC_ControllerFailed", new Object[] { ng, cell, WsmmUtils.fmt(t) });
        }
    }
}
