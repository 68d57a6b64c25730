package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.odc.ODCUtil;
import com.ibm.ws.xd.arfm.config.TimeLimitFromOdc;
import com.ibm.ws.xd.arfm.config.TimeLimitSource;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.ws.xd.workprofiler.kappa.impl.KappaCalculatorImpl;
import com.ibm.wsmm.common.AvgResponseTimeParams;
import com.ibm.wsmm.common.DiscretionaryParams;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.LocatedInputStream;
import com.ibm.wsmm.common.PercentileResponseTimeParams;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.LoggerFactory;
import com.ibm.wsmm.rqm.LivePool;
import com.ibm.wsmm.rqm.ReqQMgr;
import com.ibm.wsmm.rqm.ReqRepIxn;
import com.ibm.wsmm.xdglue.stat.GatewayStatsModule;
import com.ibm.wsspi.dwlm.client.DWLMClientFactory;
import com.ibm.wsspi.dwlm.client.TargetSelector;
import com.ibm.wsspi.http.channel.HttpConstants;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCTree;
import com.ibm.wsspi.proxy.filter.http.HttpDefaultFilter;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
* HTTP filter in WebSphere XD proxy servers.  Classifies requests and
* enqueues them on the appropriate ReqQMgr.
* XD proxies contain ReqQMgrs for multiple cells and multiple
* node groups within each cell.
*
*/
public class ReqQFilter extends HttpDefaultFilter {
    // --------------------------------------------------------------------------
	// Variables
	// --------------------------------------------------------------------------

	private static final TraceComponent tc = Tr.register(ReqQFilter.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages");

	private ODCTree odcTree = null;
	private static String localHostName = null; // never set in proxy env
	private static long reqId = 0;
	/**
	 * byCell maps cell name to CellData, and proxyAdapterTable maps constellation to its
	 * ProxyFullAdapter. All filter instances share both, and this class reads and writes them
	 * only while holding ReqQMgr.RRPMu.
	 */
	private static HashMap byCell = new HashMap();
	private static HashMap proxyAdapterTable = new HashMap();

	private WsmmOdcMgrImpl wsmmOdcMgr;
	private TargetSelector targetSelector;

	/**
	 * This guards the request counters and the one-time MBean registration.
	 */
	protected static final Object countLock = new CountLock(); // self-locking obj

	private static class CountLock { }

	/**
	 * These counters are diagnostic. arrivals only grows when DebugCount is set.
	 */
	private static int reqfCount = 0;
	private static int arrivals = 0;
	protected static int departures = 0;

	//  debug flag from configuration file
	protected static final boolean debugCount;
	protected static final boolean debugIds;
	protected static final boolean enableOverloadProtection;

	protected static WsmmProxyMBean _mbean = null;
	private static boolean beanRegd = false;

	static {
		// want to read this even if tracing not enabled
		Properties p = new Properties();
		// A missing or unreadable config file is only printed. The properties then stay empty, so
		// DebugCount and DebugIds fall back to false and EnableOverloadProtection to true.
		try (InputStream is = new FileInputStream(WsmmProxyConstants.WSMM_CFG_PATH)) {
			p.load(is);
		} catch (Exception e) {
			WsmmUtils.printStackTrace(e);
		}
		String dflt = "false";
		debugCount = p.getProperty("DebugCount", dflt).equalsIgnoreCase("true");
		debugIds = p.getProperty("DebugIds", dflt).equalsIgnoreCase("true");
		// Protection is on by default. Any value other than "true" (case ignored) turns it off.
		enableOverloadProtection = p.getProperty("EnableOverloadProtection", "true").equalsIgnoreCase("true");
		if (tc.isDebugEnabled())
			Tr.debug(tc, "ReqQFilter initialized with DebugCount="+debugCount+", DebugIds="+debugIds+", EnableOverloadProtection="+enableOverloadProtection);
	}

	// --------------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------------

	public ReqQFilter() {
        // count creation of new request filters
        synchronized (countLock) {
        	reqfCount++;
        }
    }

	// --------------------------------------------------------------------------
	// Public API
	// --------------------------------------------------------------------------

	public void init() throws Exception {
		if (tc.isEntryEnabled())
			Tr.entry(tc, "init");
		
		targetSelector = DWLMClientFactory.getDWLMClient().getTargetSelector();
		wsmmOdcMgr = new WsmmOdcMgrImpl();

		// Initialize the ODC tree
		WsmmConfigFactory.initializeOdc();
		// The tree is kept per filter. While it is null, doFilter answers every request with 500.
		odcTree = WsmmConfigFactory.getTree();

		odc = ODCHelper.getInstance();
		
		registerMBean(this);
		
		Tr.info(tc, "RQF_Init");
		if (tc.isEntryEnabled())
			Tr.exit(tc, "init");
	}
	
	public void registerMBean(ReqQFilter filter) {
		if (tc.isEntryEnabled())
			Tr.entry(tc, "registerMBean", new Object[] {filter});
		
		// trace the caller's stack
		if (tc.isDebugEnabled())
			Tr.debug(tc, WsmmUtils.fmt(new Exception("no worries")));
		
		// The MBean is created and activated once per class, but every filter is added to it. A
		// failed activation is only traced. beanRegd stays true, so activation is not retried and
		// the filter is still added.
		Boolean isRegistered = null;
		synchronized (countLock) {
			isRegistered = new Boolean(beanRegd);
			if (!beanRegd) {
				_mbean = new WsmmProxyMBean();
				beanRegd = true;
				// activate MBean
				try {
					AdminServiceFactory.getMBeanFactory().activateMBean("WsmmProxyMBean", _mbean,
							"WsmmProxyMBean", "com/ibm/ws/management/descriptor/xml/WsmmProxyMBean.xml");
					if (tc.isDebugEnabled())
						Tr.debug(tc, "ReqQFilter initialized WsmmProxyMBean");
				} catch (Exception e) {
					if (tc.isDebugEnabled())
						Tr.debug(tc, "ReqQFilter caught exception while initializing WsmmProxyMBean: "+WsmmUtils.fmt(e));
				}
			}
			
			_mbean.addFilter(filter);
		}
		
		if (tc.isEntryEnabled())
			Tr.exit(tc, "registerMBean", new Object[] {filter, isRegistered});
	}

	//
	// classify request and enqueue on appropriate queue
	//

	public StatusCodes doFilter(HttpProxyServiceContext ctx) throws Exception {
		// This stays "wait" unless the request is dropped. The early returns give 500, 404 or
		// plain filter success instead.
		StatusCodes rc = HttpFilterStatusCode.STATUS_FILTER_WAIT;  // "wait"
		ReqRepIxn rri = null;
		if (tc.isEntryEnabled())
			Tr.entry(tc, "doFilter", ctx);

		try {
			if (debugCount) {
				synchronized (countLock) {
					arrivals++;
				}
			}

			// use service routing filter result
			ODCNode odcNode = WsmmFilterVersionSpecific.getUriNode(ctx);
			if (odcNode == null) {
				Tr.error(tc, "RQF_NoMapReqFilt", ctx);
				return HttpConstants.STATUS_INTERNAL_ERROR; // 500 Error
			}

			if (debugCount) {
				// if the query string is the magic "q", show counts
				byte[] queryString = ctx.getRequest().getQueryStringAsByteArray();
				if (queryString != null) {
					// Counts are dumped only when the query string is exactly "q" and DebugCount
					// is on.
					if ((queryString.length == 1) && (queryString[0] == 'q')) {
						if (tc.isDebugEnabled())
						Tr.debug(tc, showCounts());
					}
				}
			}

			if (odcTree == null) {
				// somehow we got in but we don't have the ODC.
				System.err.println("ReqQFilter.doFilter is punting because of earlier failure to acquire ODC tree!");
				if (tc.isEntryEnabled())
					Tr.exit(tc, "doFilter", new Object[] { ctx, "no ODC tree" });
				return HttpConstants.STATUS_INTERNAL_ERROR; // 500 Error
			}

			ODCNode rootOdcNode;
			ODCNode webOdcNode = null;
			// The node is refreshed under the tree's monitor. A null root means the application is
			// gone, and the request gets 404.
			synchronized (odcTree) {

				// refresh the node and find the web module node
				rootOdcNode = odcTree.refreshNode(odcNode);
				if (rootOdcNode == null) {
					// app has been uninstalled
					if (tc.isEntryEnabled())
						Tr.exit(tc, "doFilter", new Object[] { ctx, "app has been uninstalled"});
					return HttpConstants.STATUS_NOT_FOUND;
				}

				webOdcNode = rootOdcNode.getNode(odc.webModule);
			}

			// classify the request via the service policy
			WsmmOdcMgrImpl.TcmData data = wsmmOdcMgr.servicePolicyToContext(webOdcNode, ctx);
			ReqState reqState = new ReqState(ctx, targetSelector, rootOdcNode, odcTree);

			if (data == null) {
				// classification failed -- report and fail the request
				String uri = null;
				try {
					uri = ctx.getRequest().getRequestURI();
				} catch (Throwable t) {
					// uri is only used for the error message
				}
				Tr.error(tc, "WFLT_GENLERR", 
				new Object[] { uri, new Exception("classification failed") });
				if (tc.isEntryEnabled())
					Tr.exit(tc, "doFilter", new Object[] { ctx, uri, "classification failed" });
				return HttpConstants.STATUS_INTERNAL_ERROR; // 500 Error
			}

			// convert tcm data to NG name and pool id and metg for base class
			String ngName = data.module.ngName;
			String cell = data.module.cellName;
			String pool = data.module.dtName;

			// safety check; should not normally happen
			if (pool == null) {
				// somehow we got in but we don't have the DT.
				System.err.println("ReqQFilter.doFilter is punting because of some earlier failure related to classification!");
				if (tc.isEntryEnabled())
					Tr.exit(tc, "doFilter", new Object[] { ctx, "no DT" });
				return HttpConstants.STATUS_INTERNAL_ERROR; // 500 Error
			}

			// see if we have a reqQmgr already for this pool/cluster
			synchronized (ReqQMgr.RRPMu) {
				// get cell name
				CellData cd = (CellData) data.module.cellData;
				if (cd == null) {
					cd = (CellData) byCell.get(cell);

					// don't have one -- create and save
					if (cd == null) {
						cd = new CellData();
						byCell.put(cell, cd);
					}

					data.module.cellData = cd;
				}

				// get NG name from cell data
				NgData nd = (NgData) data.module.ngData;
				String constellation;
				if (nd == null) {
					nd = (NgData) cd.byNg.get(ngName);

					// don't have one -- create and save
					if (nd == null) {
						constellation = ProxyAdapter.getConstellation(cell, ngName);

						nd = new NgData();
						nd.constellation = constellation;
						cd.byNg.put(ngName, nd);
					} else {
						constellation = nd.constellation;
					}

					data.module.ngData = nd;
				} else {
					constellation = nd.constellation;
				}

				// get or create adapter
				ProxyFullAdapter adapter = (ProxyFullAdapter) data.module.proxyAdapter;
				// There is one adapter and one KappaCalculator per constellation, shared by every
				// filter.
				if (adapter == null) {
					adapter = (ProxyFullAdapter) proxyAdapterTable.get(constellation);
					if (adapter == null) {
						if (tc.isDebugEnabled())
							Tr.debug(tc, "Creating constellation=" + constellation);

						KappaCalculator kc = new KappaCalculatorImpl();

						// The adapter is built before kc.init because init takes it as an
						// argument. connectToKC runs after init, so the topology receiver gets the
						// initialised calculator.
						adapter = new ProxyFullAdapter(ngName, cell, odcTree, kc);

						// Initialize the Kappa calculator with its own OdcCentral
						kc.init(WsmmConfigFactory.getOdcCentral(cell, ngName, adapter), adapter, "ReqQFilter");
						adapter.connectToKC();
						// from now on node readings reach the topology receiver
						kc.activate();

						// register adapter for reuse by constellation
						proxyAdapterTable.put(constellation, adapter);
					}

					// save in filter's data for quick reference
					data.module.proxyAdapter = adapter;
				}

				DtData dtd = null;

				// try to get entry for DT name
				Object rqmO = data.module.rqmO;
				
				// set when construction fails on this request, so the
				// failure is not reported twice
				boolean alreadyTriedRqmConstruction = false;

				// rqmO holds either a DtData or the Exception from a failed construction. Failures
				// are cached under the pool too, so construction is tried once per pool. Later
				// requests for that pool log RQF_RQMConsFailedBefore and pass through unqueued.
				if (rqmO == null) {
					rqmO = nd.byDt.get(pool);

					// don't have one -- create and save
					if (rqmO == null) {
						String proxyName = ODCUtil.getProxyName();

						// make a GW id
						String gwId = ReqQMgr.makeGwId(pool, proxyName);
						// create new reqQMgr
						try {
							GatewayConfig config = WsmmConfigFactory.getOdcGateway(cell, ngName, gwId, adapter);
							dtd = new DtData();
							dtd.rqm = new ReqQMgr(adapter, config, proxyName, pool, gwId, true, enableOverloadProtection, livePool);
							rqmO = dtd;
					
							dtd.gstls = TimeLimitFromOdc.getInstance(cell, ngName);
							
							nd.byDt.put(pool, rqmO);
							
	        				// tell the ReqQMgr whether to include debug ids
	        				dtd.rqm.setDebugIds(debugIds);
						} catch (Exception e) {
							// remember the exception; don't retry.
							alreadyTriedRqmConstruction = true;
							// Clearing dtd skips the stats receivers below and lets this request
							// pass through.
							dtd = null;
							rqmO = e;
							FFDCFilter.processException(e, getClass().getName()+
									"#doFilter", "main wrapper");
							Tr.error(tc, "RQF_RQMConsFailed", new Object[] { WsmmUtils.fmt(e), ctx,pool, ngName, cell });

							nd.byDt.put(pool, rqmO);
						}
						
						// A failure here is ignored, and the ReqQMgr stays cached either way.
						if (dtd != null) {
							// make a module/node stats receiver too
							try {
								GatewayStatsModule gsm = new GatewayStatsModule(constellation, pool);
								dtd.rqm.setLocalStatsReceiver(gsm);
								dtd.rqm.setLocalNodeStatsReceiver(gsm);
							} catch (Exception e) {
								// stats receivers are optional; ignore
							}
						}
					}

					// could be data object or exception
					data.module.rqmO = rqmO;
				}

				// alreadyTriedRqmConstruction is true only when this very request made the failed
				// attempt. That keeps the failure logged above from being logged a second time.
				if (rqmO instanceof DtData) {
					dtd = (DtData) rqmO;
				} else if (!alreadyTriedRqmConstruction) {
					Tr.error(tc, "RQF_RQMConsFailedBefore", new Object[] { ctx, constellation, ngName, cell });
				}

				// no ReqQMgr available: let the request pass
				if (dtd == null) {
					if (tc.isEntryEnabled())
						Tr.exit(tc, "doFilter", HttpFilterStatusCode.STATUS_FILTER_SUCCESS);
					return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
				}

				// make the ReqQMgr available on the context
				ctx.setAttribute("WSMM_PROXY_CONST_RQM", dtd.rqm);

				// extract data from tcmData
				String clz = data.svcClass;
				String txnClz = data.txnClass;
				String metg = data.tcmName;
				int importance = data.importance;
				float alphaOverride = data.alphaOverride;
				int goalType = data.goalType;

				// The timeout factor scales the response-time goal into a timeout. For example,
				// 2000 ms with factor 1.5 gives ceil(3000) = 3000 ms. A factor of 0 or less keeps
				// the 60000 ms default.
				float timeoutFactor = dtd.rqm.getConfig().getTimeoutFactor();

				// 60 sec default
				int timeout = 60000;

				// 1 hour default
				int rtt = 3600000;
				float pct = 100f;

				Class clazz = DiscretionaryParams.class;

				// Goal types 2 and 3 are response-time goals, and 4 is discretionary. Any other
				// type is only logged, and the request goes on with discretionary params, a 1 hour
				// rtt, 100 pct and the 60 s timeout.
				switch (goalType) {
				case 2: // average response time
					rtt = data.goalValue;

					clazz = AvgResponseTimeParams.class;
					if (timeoutFactor > 0)
						timeout = (int) Math.ceil(rtt * timeoutFactor);
					break;

					// same treatment for now
				case 3: // percentile response time
					rtt = data.goalValue;
					pct = data.goalPercentile;

					clazz = PercentileResponseTimeParams.class;
					if (timeoutFactor > 0)
						timeout = (int) Math.ceil(rtt * timeoutFactor);
					break;

					// discretionary: best effort, one hour rtt, importance 100
				case 4:
					// Only the default service class is renamed to BestEffort. Importance is
					// forced to 100 for every discretionary request.
					if (clz.equals(WsmmOdcMgr.DEFAULT_SERVICE_CLASS))
						clz = "BestEffort";
					rtt = 3600000;
					importance = 100;
					break;

				default:
					Tr.error(tc, "[ReqQFilter] doFilter: unsupported goal type "+goalType);
				}
				// time limit in ms
				int timeLimit = dtd.gstls.get(metg, pool, data.module.appName, data.module.modName, clz, txnClz, timeout);
				
				// debug
				if (tc.isDebugEnabled())
					Tr.debug(tc, "cluster = " + pool + " class = " + clz + " METG = " + metg + " RTT = " + rtt + " PCT = " + pct
							+ " importance = " + importance + " alphaOverride = " + alphaOverride + " RRPMu=" + ReqQMgr.RRPMu + " for request " + ctx);

				// put on queue and get ReqRepIxn
				rri = dtd.rqm.classifiedRequestArrived(rtt, pct, clazz, clz,
						metg, pool, importance, alphaOverride, timeLimit, reqState,
						ctx, !enableOverloadProtection);
			}
			// A null ReqRepIxn means the queue manager dropped the request, so the answer is 503.
			// postNotify runs after RRPMu has been released.
			if (rri == null) {
				WsmmFilterVersionSpecific.setNotFound(ctx);
				ctx.setAttribute("WSMM_RRIXN", "Dropped");
				rc = HttpConstants.STATUS_UNAVAILABLE; // 503 error
			} else {
				ctx.setAttribute("WSMM_RRIXN", rri);
				rri.postNotify();
			}

		} catch (Exception e) {
			// disaster
			WsmmUtils.printStackTrace(e);
			// Exceptions and errors are printed and rethrown, and the exit trace is skipped on
			// these paths.
			throw e;
		} catch (Error e) {
			// disaster
			WsmmUtils.printStackTrace(e);
			throw e;
		}

		if (tc.isEntryEnabled())
			Tr.exit(tc, "doFilter", new Object[] { rri, ctx, rc });

		return rc;
	}

	private String readString(LocatedInputStream lis) {
		try {
			InputStreamReader is = new InputStreamReader(lis.stream);
			StringBuffer b = new StringBuffer(10000);
			char[] buf = new char[10000];

			while (true) {
				int read = is.read(buf, 0, buf.length);
				if (read < 0)
					break; // eof
				if (read == 0) {
					Tr.error(tc, "RQF_Read0");
					break;
				}
				b.append(buf, 0, read);
			}

			lis.stream.close();

			return b.toString();
		} catch (IOException e) {
			WsmmUtils.printStackTrace(e);
			return "";
		}
	}

	/**
	 * This takes ReqQMgr.RRPMu and then countLock. Code that needs both locks should take them in
	 * this order.
	 */
	public String showCounts() {
		// get counts
		ResponseFilter.ResponseCounts counts = new ResponseFilter.ResponseCounts();
		StringBuffer b = new StringBuffer();
		synchronized (ReqQMgr.RRPMu) {
			synchronized (countLock) {
				ResponseFilter.counts.copyTo(counts);
				
				b.append("ReqQFilter: rqfs=").append(reqfCount).append(" arrivals=").append(arrivals).append(" departures=").append(departures).append(" ").append(counts).append(
						"\n");
			}
	
			// livePool belongs to this filter instance, while the cell maps cover all filters.
			if (livePool != null) {
				b.append(livePool.dump());
			}

			if (tc.isDebugEnabled())
				Tr.debug(tc, b.toString());

			// iterate over cells
			Iterator cellNameIt = byCell.keySet().iterator();

			while (cellNameIt.hasNext()) {
				String cellName = (String) cellNameIt.next();
				CellData cd = (CellData) byCell.get(cellName);

				// iterate over node groups in each cell
				dumpCell(cellName, cd, b);
			}
		}

		return b.toString();
	}

	// call while holding monitor
	private void dumpCell(String cellName, CellData cd, StringBuffer b) {
		// iterate over node groups in each cell
		Iterator ngNameIt = cd.byNg.keySet().iterator();

		while (ngNameIt.hasNext()) {
			String ngName = (String) ngNameIt.next();
			NgData nd = (NgData) cd.byNg.get(ngName);

			dumpNg(cellName, ngName, nd, b);
		}
	}

	// call while holding monitor
	private void dumpNg(String cellName, String ngName, NgData nd, StringBuffer b) {
		// iterate over DTs in the node group
		Iterator dtNameIt = nd.byDt.keySet().iterator();

		long now = System.currentTimeMillis();
		b.append("At ").append(now).append(" = ").append(WsmmUtils.fmtTime(now)).append(" in NG ").append(ngName).append(" in cell ").append(cellName).append(":\n");

		while (dtNameIt.hasNext()) {
			String dtName = (String) dtNameIt.next();

			Object o = nd.byDt.get(dtName);
			// An entry is either a DtData or the exception kept from a failed construction.
			if (o instanceof DtData) {
				DtData dtd = (DtData) o;
				b.append("ReqQMgr{").append(cellName).append(", ").append(ngName).append(", ").append(dtName).append("}:");
				b.append(dtd.rqm.innerDumpState(false));
			} else {
				// construction failed; show the stored exception
				b.append("ReqQMgr{").append(cellName).append(", ").append(ngName).append(", ").append(dtName).append("} = ").append(o);
			}
		}
	}

	private ODCHelper odc;
	private LoggerFactory logFact = new TrLoggerFactory();
	/**
	 * Each filter has its own LivePool, and it is passed to every ReqQMgr that this filter
	 * creates.
	 */
	private LivePool livePool = new LivePool(logFact);

	private class CellData {
		public HashMap byNg = new HashMap();
	}

	private class NgData {
		public HashMap byDt = new HashMap();
		public String constellation = null;
	}

	/**
	 * There is one per pool in a node group. rqm and gstls are both set before it is stored in
	 * byDt.
	 */
	private class DtData {
		ReqQMgr rqm = null;
		TimeLimitSource gstls = null;
	}
}
