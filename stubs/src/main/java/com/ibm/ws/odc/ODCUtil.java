package com.ibm.ws.odc;

/**
 * Stand-in for the host's ODC utilities: this proxy's name, the setting (system property)
 * "wsmm.host.proxyName", by default "proxy1".
 */
public class ODCUtil {
    public static String getProxyName() {
        return System.getProperty("wsmm.host.proxyName", "proxy1");
    }
}
