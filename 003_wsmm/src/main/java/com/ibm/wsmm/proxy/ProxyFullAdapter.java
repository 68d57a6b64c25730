/*
 * Concrete full adapter whose constellation name comes from ProxyAdapter.getConstellation and
 * which logs through a new TrLoggerFactory; its constructor takes node group before cell.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsspi.odc.ODCTree;

/**
 * Full adapter created per constellation by ReqQFilter in XD proxies.
 */
public class ProxyFullAdapter extends BaseProxyFullAdapter implements WsmmFullAdapter {

	public ProxyFullAdapter(String ngName, String cellName, ODCTree odcTree, KappaCalculator kappaCalc) {
		super(ProxyAdapter.getConstellation(cellName, ngName), cellName, ngName, new TrLoggerFactory(), odcTree, kappaCalc);
	}
}
