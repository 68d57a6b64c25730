/*
 * Connects the workload manager to one WsmmTopologyReceiver, which the constructor builds from the
 * ODC tree. Capacity reads, module utilization reads and node queue stats producer changes all
 * pass through that receiver. Each is keyed by the cell and node group names inherited from
 * BaseProxyAdapter. The kappa calculator is only stored at construction and reaches the receiver
 * when connectToKC is called.
 */
package com.ibm.wsmm.proxy;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.xd.workprofiler.kappa.KappaCalculator;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.grm.ManualSettings;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;
import com.ibm.wsmm.rqm.NodeQStatsProducer;
import com.ibm.wsmm.xdglue.ManualSettingsFileParser;
import com.ibm.wsmm.xdglue.WsmmTopologyReceiver;
import com.ibm.wsspi.odc.ODCTree;

public abstract class BaseProxyFullAdapter extends BaseProxyAdapter implements WsmmFullAdapter {

	private Logger logger;
	private final WsmmTopologyReceiver topoRcvr;
	private final KappaCalculator kappaCalc;
	
	public BaseProxyFullAdapter(String constellation, String cellName, String ngName, LoggerFactory logFact, ODCTree odcTree, KappaCalculator kappaCalc) {
		super(constellation, cellName, ngName, logFact);
		logger = logFact.register(getClass(), "WSMM", "com.ibm.wsmm.proxy.nls.Messages");
		
		topoRcvr = getWtr(odcTree);
		this.kappaCalc = kappaCalc;
		
		// debug
		if (logger.isDebugEnabled())
			logger.debug("Created WTR "+topoRcvr+" for NG "+ngName+" in cell "+cellName);
	}

	/**
	 * Static because the constructor calls it before the instance fields are set; it queries the
	 * admin service's process type, so that service must be available.
	 */
	private static WsmmTopologyReceiver getWtr(ODCTree odcTree) {
        if (AdminServiceFactory.getAdminService().getProcessType().equals("DeploymentManager")) {
            return new WsmmTopologyReceiver(odcTree);
        } else {
            return new WsmmTopologyReceiver(odcTree);
        }
    }

	public CapacityMessage readCapacity() {
        return topoRcvr.readCapacity(cell, nodeGroup);
    }

    /**
     * Only the cell name is passed, not the node group, so utilizations are looked up per cell for
     * the given modules.
     */
    public float[] readModuleUtilizations(String[] modules, float alphaMin,	long intervalMsec) {
    	return topoRcvr.readClusterCputils(cell, modules, alphaMin, intervalMsec);
    }

	public void addNodeQStatsProducer(String cellName, String nodeGroupName, NodeQStatsProducer source) {
    	topoRcvr.addNodeQStatsProducer(cellName, nodeGroupName, source);
    }
	/**
	 * Pass the same cell, node group and producer used when adding, so the receiver can match the
	 * earlier registration.
	 */
	public void removeNodeQStatsProducer(String cellName, String nodeGroupName, NodeQStatsProducer source) {
		topoRcvr.remNodeQStatsProducer(cellName, nodeGroupName, source);
	}

	public KappaCalculator getKappaCalculator() {
        return this.kappaCalc;
    }

    /**
     * Builds a new parser on each call; nothing is cached here.
     */
    public ManualSettings getManualSettings() {
		return new ManualSettingsFileParser(cell, nodeGroup);
	}

    /**
     * In ReqQFilter this runs after kc.init and before kc.activate, so the receiver is linked
     * before node readings start.
     */
    public void connectToKC() {
    	topoRcvr.connectToKC(kappaCalc);
    }
}
