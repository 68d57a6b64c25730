/*
 * Base class for collectors that receive asynchronous PMI updates: the constructor registers this
 * object as the callback for one cell, node, server and path, and deregister later cancels that
 * same interest.
 */
package com.ibm.wsmm.xdglue;

import com.ibm.wsspi.xd.pmi.async.client.AsyncPmiClient;
import com.ibm.wsspi.xd.pmi.async.client.AsyncPmiClientCallback;

public abstract class PMICollector extends Collector implements AsyncPmiClientCallback {
	
	private String fCellName = null;
	private String fNodeName = null;
	private String fServerName = null;
	private String fPathName = null;
	/**
	 * Registration id, passed back on deregister so that the same interest is removed.
	 */
	int fId = 0;
	
	public PMICollector(String gradeName,
			String cellName, String nodeName, String serverName,
			String pathName) {
		super(gradeName);
		fCellName = cellName;
		fNodeName = nodeName;
		fServerName = serverName;
		fPathName = pathName;
		register();
	}
	
	private void register() {
		fId = AsyncPmiClient.registerStatInterest(fCellName, fNodeName,
				fServerName, fPathName, this);
	}
	
	public void deregister() {
		AsyncPmiClient.deregisterStatInterest(fCellName, fNodeName,
				fServerName, fPathName, fId);
	}
	
}
