package host;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.repository.ConfigRepository;
import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.websphere.resource.WASResourceSetImpl;
import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCTopologyFile;
import com.ibm.wsspi.odc.ODCTree;
import com.ibm.wsspi.proxy.filter.FilterManagerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The host stand-in program: does the host's part and no more. Given a working directory, it reads
 * host.properties there, sets the process identity the admin service reports, serves the
 * configuration repository from the repository folder, builds the topology tree "target" from the
 * topology file, activates the listed components (all initialize, then all start, in order; a
 * failure is logged and the next one goes on) and then applies changes of the repository and the
 * topology file every second. The filter manager is a host service; the HTTP front and the node
 * CPU readings start after the components. The project reads wsmm.properties from the process's working
 * directory, so run it from inside the working directory: cd example; java ... host.Host .
 */
public class Host {
    private static final TraceComponent tc = Tr.register(Host.class, "HOST");

    private static File workDir;
    private static Properties settings;
    private static ODCTree tree;
    private static ODCTopologyFile topology;
    private static FilterManagerService filterManager;
    private static CpuUpdater cpuUpdater;
    private static HttpFront front;

    public static void main(String[] args) throws Exception {
        setUp(new File(args.length > 0 ? args[0] : "."));
        activate();
        startFront();
        watch();
    }

    /** Reads the settings and builds the host's services: admin identity, repository, tree. */
    public static void setUp(File dir) throws Exception {
        workDir = dir.getAbsoluteFile();
        settings = new Properties();
        InputStream in = new FileInputStream(new File(workDir, "host.properties"));
        settings.load(in);
        in.close();
        if (!new File(workDir, "wsmm.properties").getCanonicalFile().equals(new File("wsmm.properties").getCanonicalFile()))
            Tr.warning(tc, "The working directory " + workDir + " is not the current directory; wsmm.properties is read from the current directory");
        System.setProperty("wsmm.host.cellName", settings.getProperty("cellName", "cell1"));
        System.setProperty("wsmm.host.processType", settings.getProperty("processType", "ManagedProcess"));
        System.setProperty("wsmm.host.serverType", settings.getProperty("serverType", "PROXY_SERVER"));
        System.setProperty("wsmm.host.proxyName", settings.getProperty("proxyName", "proxy1"));
        WASResourceSetImpl.registerPackages();
        ConfigRepositoryFactory.getConfigRepository().setRoot(new File(workDir, settings.getProperty("repository", "config")));
        tree = ODCManagerFactory.getManager().createTree("target");
        File topologyFile = new File(workDir, settings.getProperty("topology", "topology.xml"));
        if (topology == null)
            topology = new ODCTopologyFile(tree, topologyFile);
        else
            topology.setFile(topologyFile);
        topology.load();
        filterManager = new FilterManagerService();
        ComponentImpl.registerService(FilterManagerService.class, filterManager);
    }

    /**
     * Starts the node CPU readings (every cpuPeriod ms) and the HTTP front on the port of the
     * setting httpPort (0: any free port).
     */
    public static HttpFront startFront() throws Exception {
        cpuUpdater = new CpuUpdater(tree);
        cpuUpdater.start(Long.parseLong(settings.getProperty("cpuPeriod", "5000")));
        front = new HttpFront(filterManager, tree, Integer.parseInt(settings.getProperty("httpPort", "8080")));
        front.start();
        return front;
    }

    /** Creates the components of the setting "components" (comma-separated class names), initializes them all, then starts them. */
    public static void activate() {
        List started = new ArrayList();
        String[] names = settings.getProperty("components", "").split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i].trim();
            if (name.length() == 0) continue;
            try {
                ComponentImpl c = (ComponentImpl) Class.forName(name).getDeclaredConstructor().newInstance();
                c.initialize(null);
                started.add(c);
                Tr.info(tc, "Initialized " + name);
            } catch (ComponentDisabledException e) {
                Tr.info(tc, "Component " + name + " is disabled");
            } catch (Throwable t) {
                Tr.error(tc, "Component " + name + " failed to initialize: " + t);
            }
        }
        for (int i = 0; i < started.size(); i++) {
            ComponentImpl c = (ComponentImpl) started.get(i);
            try {
                c.start();
                Tr.info(tc, "Started " + c.getClass().getName());
            } catch (Throwable t) {
                Tr.error(tc, "Component " + c.getClass().getName() + " failed to start: " + t);
            }
        }
    }

    /** Applies the changes of the repository documents and of the topology file, once. */
    public static void checkForChanges() {
        ConfigRepository repository = ConfigRepositoryFactory.getConfigRepository();
        repository.checkForChanges();
        topology.checkForChanges();
    }

    /** Calls checkForChanges every second, for ever. */
    public static void watch() throws InterruptedException {
        while (true) {
            Thread.sleep(1000);
            try {
                checkForChanges();
            } catch (Throwable t) {
                Tr.error(tc, "Applying changes failed: " + t);
            }
        }
    }

    public static File getWorkDir() {
        return workDir;
    }

    /** @return the settings of host.properties */
    public static Properties getSettings() {
        return settings;
    }

    public static ODCTree getTree() {
        return tree;
    }
}
