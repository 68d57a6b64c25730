package com.ibm.websphere.management;

/**
 * Stand-in for the host's admin service: the process's identity, read from the system properties
 * the host program sets (wsmm.host.cellName, wsmm.host.processType, wsmm.host.serverType).
 */
public class AdminService {

    public String getCellName() {
        return System.getProperty("wsmm.host.cellName");
    }

    public String getProcessType() {
        return System.getProperty("wsmm.host.processType", "ManagedProcess");
    }

    public String getServerType() {
        return System.getProperty("wsmm.host.serverType", "PROXY_SERVER");
    }
}
