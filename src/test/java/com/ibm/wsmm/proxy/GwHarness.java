/*
 * Sets up, once per JVM, the gateway tests' program: up() reuses the host if another test already
 * built its tree, or copies example/ into a temp directory and activates a fresh one. It then
 * initializes ODC, starts the counting back-end, loads a topology for cell gwcell pointing both
 * servers at that back-end, registers a new FilterManagerService, initializes WsmmService and
 * starts the HTTP front with that filter manager. The public statics hold what tests need
 * afterwards: the filter manager, the front and the back-end's concurrency counters. cpuReading
 * writes a node's CPU reading into the host tree, and await polls a condition for up to 10 s.
 * Every server thread started here is a daemon, so the JVM can exit without shutting them down.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTopologyFile;
import com.ibm.wsspi.proxy.filter.FilterManagerService;
import com.sun.net.httpserver.HttpServer;

import host.Host;
import host.HttpFront;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * The gateway tests' program: the host set up on a copy of example/ (or as an earlier test left
 * it), a cell of the tests' own ("gwcell") added to its tree, WsmmService activated with a filter
 * manager of its own, an HTTP front on a free port and one back-end that counts the requests it
 * holds at once. Node groups: gwng (stats every second) and gwq (queue length 1).
 */
public final class GwHarness {
    /**
     * Milliseconds the back-end holds each request before answering.
     */
    public static final long DELAY = 400;
    public static FilterManagerService fms;
    public static HttpFront front;
    /**
     * inBackend is the number of requests the back-end holds now and maxInBackend the highest it
     * has reached; nothing in this class resets them, so the peak covers every request since the
     * back-end started.
     */
    public static final AtomicInteger inBackend = new AtomicInteger(), maxInBackend = new AtomicInteger();
    /**
     * Read and set only inside the synchronized up(), so concurrent callers set up once.
     */
    private static boolean up;

    /**
     * Attributes shared by both node groups; the groups differ only in
     * nodeGroupMaxArfmQueueLength, 500 for gwng and 1 for gwq.
     */
    private static final String NG = " nodeGroupArfmMode=\"Automatic\" nodeGroupMagicN=\"0\" nodeGroupMagicNMode=\"false\""
        + " nodeGroupArfmCtlCycleMinLength=\"30000\" nodeGroupArfmSmoothingWindow=\"6\" nodeGroupCpuLimit=\"95\""
        + " nodeGroupBoostCPUThreshold=\"80\" nodeGroupProfilerPeriod=\"60000\" nodeGroupProfilerHalfLife=\"600000\""
        + " nodeGroupUseODRs=\"true\" nodeGroupUseProcessCPU=\"false\" nodeGroupUseOverhead=\"false\""
        + " nodeGroupTimeoutFactor=\"2.0\" nodeGroupTimeoutRelaxMinutes=\"5\" nodeGroupStuckTension=\"1\""
        + " nodeGroupArfmStatsPeriod=\"1000\"";

    /**
     * If a step throws, up stays false and a later call repeats the steps, starting another
     * back-end.
     */
    public static synchronized void up() throws Exception {
        if (up) return;
        // A tree already present means an earlier test set up the host; it is reused as that test
        // left it.
        if (Host.getTree() == null) {
            Path dir = Files.createTempDirectory("gw");
            copyExample(dir);
            Host.setUp(dir.toFile());
            Host.activate();
        }
        WsmmConfigFactory.initializeOdc();
        int port = backend();
        // The same back-end URL is used for gws1 and gws2, so the counters see requests from both
        // node groups.
        String srv = " serverUrl=\"http://127.0.0.1:" + port + "\" serverWeight=\"1\" serverReachable=\"true\""
            + " serverIsODR=\"false\" serverThreadPoolMax=\"50\"";
        String topo = "<topology><cell name=\"gwcell\">"
            + "<nodeGroup name=\"gwng\" nodeGroupMaxArfmQueueLength=\"500\"" + NG + "/>"
            + "<nodeGroup name=\"gwq\" nodeGroupMaxArfmQueueLength=\"1\"" + NG + "/>"
            + "<node name=\"gwn1\" nodeGroup=\"gwng\" nodeSpeed=\"1000\" nodeNumberOfCPUs=\"2\"/>"
            + "<node name=\"gwn2\" nodeGroup=\"gwq\" nodeSpeed=\"1000\" nodeNumberOfCPUs=\"2\"/>"
            + "<cluster name=\"gwc1\" nodeGroup=\"gwng\"><server name=\"gws1\" node=\"gwn1\"" + srv + "/></cluster>"
            + "<cluster name=\"gwc2\" nodeGroup=\"gwq\"><server name=\"gws2\" node=\"gwn2\"" + srv + "/></cluster>"
            + "<cluster name=\"gwc3\" nodeGroup=\"gwng\" clusterSpeedFactorOverrideSpec=\"GwGold:*:*:*=7, *:*:*:*=none\"/>"
            + "<vhostGroup name=\"gwvh\"/>"
            + "<svccls name=\"GwGold\"><svcgoal name=\"g\" svcgoalType=\"2\" svcgoalValue=\"500\" svcgoalPercentile=\"0\" svcgoalImportance=\"1\"/></svccls>"
            + "<svccls name=\"GwSilver\"><svcgoal name=\"g\" svcgoalType=\"3\" svcgoalValue=\"2000\" svcgoalPercentile=\"90\" svcgoalImportance=\"2\"/></svccls>"
            + "<txcls name=\"gwFast\" svccls=\"GwGold\"/><txcls name=\"gwSlow\" svccls=\"GwSilver\"/>"
            + "<application name=\"gwapp\">"
            + "<webModule name=\"gw.war\" vhostGroup=\"gwvh\" cluster=\"gwc1\" webModuleContextRoot=\"/gw\"><uri name=\"/gw/*\"/>"
            + "<metg name=\"gwfast\" txcls=\"gwFast\"><met name=\"/fast/*\"/></metg>"
            + "<metg name=\"gwslow\" txcls=\"gwSlow\"><met name=\"/slow/*\"/></metg></webModule>"
            + "<webModule name=\"gwq.war\" vhostGroup=\"gwvh\" cluster=\"gwc2\" webModuleContextRoot=\"/gwq\"><uri name=\"/gwq/*\"/>"
            + "<metg name=\"gwqslow\" txcls=\"gwSlow\"><met name=\"/slow/*\"/></metg></webModule>"
            + "</application></cell></topology>";
        File f = File.createTempFile("gwtopology", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), topo.getBytes("UTF-8"));
        // Loads the topology into the host's own tree, so it sits beside whatever the example
        // configuration already holds.
        new ODCTopologyFile(Host.getTree(), f).load();
        fms = new FilterManagerService();
        // Registered before WsmmService is initialized; the same instance is handed to the HTTP
        // front below.
        ComponentImpl.registerService(FilterManagerService.class, fms);
        new WsmmService().initialize(null);
        // Port 0, so the front takes a free port.
        front = new HttpFront(fms, Host.getTree(), 0);
        onDaemon(front::start);
        up = true;
    }

    /** Copies the example working directory (example/) into dir. */
    public static void copyExample(Path dir) throws IOException {
        Path example = Paths.get("example");
        try (Stream<Path> files = Files.walk(example)) {
            // Files.walk visits a directory before its contents, so every target directory is
            // created before the files copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The relative path goes through a string so it can be resolved against a
                // directory on another file system.
                Path to = dir.resolve(example.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
    }

    /** A back-end that answers after DELAY ms and records how many requests it held at once. */
    private static int backend() throws Exception {
        // Binds loopback on an ephemeral port with a backlog of 100.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 100);
        // A cached pool gives each concurrent request its own thread, so several requests can be
        // held at once and counted.
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GwBackend");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", ex -> {
            // accumulateAndGet updates the peak atomically with the new count, so concurrent
            // requests cannot lose a higher value.
            maxInBackend.accumulateAndGet(inBackend.incrementAndGet(), Math::max);
            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the request is still answered.
                Thread.currentThread().interrupt();
            }
            // The count drops before the response is written, so it has already fallen by the time
            // the client gets the reply.
            inBackend.decrementAndGet();
            byte[] b = ("backend " + ex.getRequestURI()).getBytes("UTF-8");
            // The exact body length is given, so the response is sent with a fixed Content-Length.
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        onDaemon(s::start);
        return s.getAddress().getPort();
    }

    /** Runs r on a daemon thread, so the server threads it starts are daemons and let the JVM exit. */
    private static void onDaemon(Runnable r) throws InterruptedException {
        // A thread takes its daemon status from the thread that creates it, so threads r starts on
        // this one are daemons too.
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        // Waits until r returns, so the server has been started before the caller goes on.
        t.join();
    }

    /** Host side: a CPU reading (percent) of a node of the tests' cell, taken now. */
    public static void cpuReading(String node, float util) throws Exception {
        ODCHelper odc = ODCHelper.getInstance();
        // Looks the node up under cell gwcell, so only nodes of the tests' own topology can be
        // given readings.
        ODCNode n = Host.getTree().getRoot().getNode(odc.cell, "gwcell").getNode(odc.node, node);
        n.setProperty(odc.nodeCpuUtil, Float.valueOf(util));
        // The reading's time is set to now alongside the value.
        n.setProperty(odc.nodeCpuUtilTime, Long.valueOf(System.currentTimeMillis()));
    }

    /** Waits (up to 10 s) for the condition. */
    public static boolean await(java.util.function.BooleanSupplier c) throws InterruptedException {
        // 200 tries 50 ms apart make about 10 s; the condition is checked once more after the last
        // sleep.
        for (int i = 0; i < 200; i++) {
            if (c.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return c.getAsBoolean();
    }
}
