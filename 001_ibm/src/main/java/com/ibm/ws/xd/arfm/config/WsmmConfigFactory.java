/*
 * Builds configuration objects for a cell and ng pair by filling a new config object from one
 * shared properties file and a ConfigTracker. initialize must run first: it loads the file into
 * static state once and starts the direct trackers. Every get method creates a fresh object and
 * sends it through load. The Direct variants take their tracker from
 * ConfigTrackerFactory.getDirect. The Odc variants use ConfigTrackerFactory.innerGetOdc and throw
 * IllegalStateException until initializeOdc has run. The non-inner Odc getters also lock on the
 * shared ODC tree, so their loads run one at a time.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmCentralConfig;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.proxy.WsmmProxyConstants;
import com.ibm.wsspi.dwlm.client.DWLMClientFactory;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCTree;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class WsmmConfigFactory {

	private static TraceComponent tc = Tr.register(WsmmConfigFactory.class, "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");
	private static final String cfgFileName = WsmmProxyConstants.WSMM_CFG_PATH;
	
	/**
	 * Set true after the first initializeOdc, even when the tree lookup failed. A failed lookup
	 * leaves tree null and treeFault holding the exception.
	 */
	private static boolean odcInitted = false;
	private static ODCTree tree = null;
	private static Exception treeFault = null;
	/**
	 * Null until initialize runs. All later loads read this one object.
	 */
	private static Properties theProps = null;
	private static boolean useJms = false;
	
	public static void initialize() {
		// Load WSMM config file.
		theProps = new Properties();
		// A missing or unreadable file is logged and not thrown, which leaves theProps empty.
		// Every config load then falls back to its built-in defaults.
		try (InputStream in = new FileInputStream (cfgFileName)) {
			theProps.load (in);
		} catch (Exception e) {
			Tr.error(tc, "WCF_FileErr", new Object[] { cfgFileName, WsmmUtils.fmt (e) });
		}
		if(tc.isDebugEnabled())
			Tr.debug(tc, "From file "+cfgFileName+", loaded props "+theProps);

		// Some parameters are read here, before regular loading.
		useJms = theProps.getProperty ("UseJMS", "false").equalsIgnoreCase ("true");
		
		// DirectConfigTracker is initialized before the repository listeners are added.
		DirectConfigTracker.initialize();
		
		// Add direct repository based listeners.
		ConfigTrackerFactory.initDirectConfigRepoListener();
	}
	
	public static void initializeOdc() {

		// The flag makes repeat calls no-ops, so a failed lookup is not retried.
		if (odcInitted)
			return;

		try {
			// The DWLM client is fetched before the "target" tree lookup, inside the same try
			// block. If either call throws, the stack trace is printed and the fault is kept for
			// getTree to report.
			DWLMClientFactory.getDWLMClient();
			tree = ODCManagerFactory.getManager().findTree("target");
		} catch (Exception e) {
			WsmmUtils.printStackTrace (e);
			treeFault = e;
		} 
		
		// The three ODC-based trackers are initialized even when tree is null after a failure.
		TreeConfigTracker.initialize(tree);
		KappaOverrideFromOdc.initialize(tree);
		TimeLimitFromOdc.initialize(tree);
		
		odcInitted = true;
	}
	
	/**
	 * Fails with IllegalStateException before initializeOdc. If the lookup failed, it fails with a
	 * RuntimeException that wraps the stored fault.
	 */
	public static ODCTree getTree () {
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.getTree called before initializeOdc");
		if (null == tree)
			throw new RuntimeException ("WsmmConfigFactory broken by earlier failure ("+treeFault.getMessage()+")", treeFault);
		return tree;
	}

	private static Properties getProps() {
		return theProps;
		}
	public static boolean getUseJms() {
		getProps();
		return useJms;
	}

	public static WsmmConfigBase getBase(String cell, String ng) {
		return getDirectBase(cell, ng);
	}
	
	public static WsmmConfigBase getDirectBase (String cell, String ng) {
		// ProxyAdapter takes the node group first and the cell second, the reverse of this
		// method's parameters.
		return getDirectBase (cell, ng, new ProxyAdapter(ng, cell));
	}
	public static WsmmConfigBase getDirectBase (WsmmAdapter adap) {
		return getDirectBase(adap.getCellName(),adap.getNodeGroupName(),adap);
	}
	public static WsmmConfigBase getDirectBase (String cell, String ng, WsmmAdapter adap) {
		// The second constructor argument is a process name. Only the gateway config passes a real
		// one.
		WsmmConfigBaseImpl base = new WsmmConfigBaseImpl(adap, null);
		loadDirect (base, adap, cell, ng);
		return base;
	}
	
	public static WsmmConfigBase innerGetOdcBase(String cell, String ng) {
		return innerGetOdcBase(cell, ng, new ProxyAdapter(ng, cell));
	}
	public static WsmmConfigBase innerGetOdcBase(WsmmAdapter adap) {
		return innerGetOdcBase(adap.getCellName(), adap.getNodeGroupName(), adap);
	}
	public static WsmmConfigBase innerGetOdcBase(String cell, String ng, WsmmAdapter adap) {
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.innerGetOdcBase called before initializeOdc");
		WsmmConfigBaseImpl base = new WsmmConfigBaseImpl(adap, null);
		loadOdc(base, adap, cell, ng);
		return base;
	}
	
	public static WsmmCentralConfig getDirectCentral (String cell, String ng) {
		return getDirectCentral(cell, ng, new ProxyAdapter(ng, cell));
	}
	public static WsmmCentralConfig getDirectCentral (WsmmAdapter adap) {
		return getDirectCentral(adap.getCellName(), adap.getNodeGroupName(), adap);
	}
	public static WsmmCentralConfig getDirectCentral (String cell, String ng, WsmmAdapter adap) {
		XdWsmmCentralConfigImpl central = new XdWsmmCentralConfigImpl(adap);
		loadDirect (central, adap, cell, ng);
		return central;
	}

	public static WsmmCentralConfig getOdcCentral (String cell, String ng, WsmmAdapter adap) {
		WsmmCentralConfig config = null;	
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.innerGetOdcCentral called before initializeOdc");
		
		// getTree throws if the tree lookup failed. The lock is the tree object, so this call and
		// getOdcGateway are serialized against each other; the inner variants take no lock.
		synchronized(getTree()){
			config = innerGetOdcCentral(cell, ng,  adap);
		}
		return config;
	}
	
	public static WsmmCentralConfig innerGetOdcCentral(String cell, String ng) {
		return innerGetOdcCentral(cell, ng, new ProxyAdapter(ng, cell));
	}
	public static WsmmCentralConfig innerGetOdcCentral(WsmmAdapter adap) {
		return innerGetOdcCentral(adap.getCellName(), adap.getNodeGroupName(), adap);
	}
	public static WsmmCentralConfig innerGetOdcCentral(String cell, String ng, WsmmAdapter adap) {
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.innerGetOdcCentral called before initializeOdc");
		XdWsmmCentralConfigImpl central = new XdWsmmCentralConfigImpl(adap);
		loadOdc(central, adap, cell, ng);
		return central;
	}
	public static GRMConfig innerGetOdcCtl(String cell, String ng, WsmmAdapter adap) {
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.innerGetOdcCtl called before initializeOdc");
		XdWsmmCtlrConfigImpl ctlr = new XdWsmmCtlrConfigImpl(adap);
		loadOdc(ctlr, adap, cell, ng);
		return ctlr;
	}
	public static GatewayConfig getOdcGateway(String cell, String ng, String pname, WsmmAdapter adap) {
		GatewayConfig gwc = null;
		
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.getOdcGateway called before initializeOdc");
		
		synchronized(getTree()){
			gwc = innerGetOdcGateway(cell, ng,  pname, adap);
		}
		
		return gwc;
	}
	
	public static GatewayConfig innerGetOdcGateway(String cell, String ng, String pname, WsmmAdapter adap) {
		if (!odcInitted)
			throw new IllegalStateException ("WsmmConfigFactory.innerGetOdcGateway called before initializeOdc");
		
		XdWsmmGatewayConfigImpl gwc = new XdWsmmGatewayConfigImpl(adap, pname);
		loadOdc(gwc, adap, cell, ng);
		
		return gwc;
	}
	
	
	private static void loadDirect (WsmmConfigBaseImpl base, WsmmAdapter adap,
									String cell, String ng) {
		// Trackers come from the direct repository listeners set up in initialize.
		final ConfigTracker tracker = ConfigTrackerFactory.getDirect(cell, ng);
		load (base, adap, cell, ng, tracker);
	}
	private static void loadOdc (WsmmConfigBaseImpl base, WsmmAdapter adap,
								 String cell, String ng) {
		// Trackers come from the ODC tree, so this path depends on initializeOdc.
		final ConfigTracker tracker = ConfigTrackerFactory.innerGetOdc(cell, ng);
		load (base, adap, cell, ng, tracker);
	}
	private static void load (WsmmConfigBaseImpl base, WsmmAdapter adap,
						      String cell, String ng, ConfigTracker tracker) {
		try {
			// Any exception from load, such as a malformed number in the properties, is only
			// logged. The caller still gets the object, with the fields set before the failure and
			// defaults for the rest. The info line below is written in either case.
			base.load (getProps(), tracker);
		} catch (Exception e) {
			Tr.error(tc, "WCF_LoadFailed", new Object[] { cell, ng, cfgFileName, WsmmUtils.fmt (e) });
		}
		// The brief form goes to the info log, and the full form goes to debug only.
		Tr.info(tc, "WCF_Loaded", new Object[] { cell, ng, base.fmt(true) });
		if(tc.isDebugEnabled())
			Tr.debug(tc, "Config("+cell+", "+ng+"; from props "+getProps()+") = " + base.fmt(false));
	}
}
