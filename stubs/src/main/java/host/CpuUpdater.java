package host;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;

import java.lang.management.ManagementFactory;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The host's node CPU readings: every period it measures this machine's CPU load and sets it as
 * every node's nodeCpuUtil (percent) and nodeCpuUtilTime in the tree, this machine standing in
 * for each node.
 */
public class CpuUpdater {
    private static final TraceComponent tc = Tr.register(CpuUpdater.class, "HOST");

    private final ODCTree tree;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "CpuUpdater");
        t.setDaemon(true);
        return t;
    });

    public CpuUpdater(ODCTree tree) {
        this.tree = tree;
    }

    public void start(long periodMs) {
        timer.scheduleAtFixedRate(this::update, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        timer.shutdownNow();
    }

    /** Sets the current reading on every node. */
    public void update() {
        double load = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getCpuLoad();
        if (load < 0) return; // not available yet
        Float util = Float.valueOf((float) (load * 100));
        Long now = Long.valueOf(System.currentTimeMillis());
        try {
            ODCHelper odc = ODCHelper.getInstance();
            synchronized (tree) {
                for (ODCNode cell : tree.getRoot().getNodes(odc.cell))
                    for (ODCNode node : cell.getChildren(odc.node)) {
                        node.setProperty(odc.nodeCpuUtil, util);
                        node.setProperty(odc.nodeCpuUtilTime, now);
                    }
            }
        } catch (Throwable t) {
            Tr.error(tc, "Setting node CPU readings failed: " + t);
        }
    }
}
