package com.ibm.wsspi.dwlm.client;

/**
 * Stand-in for the host's dynamic workload management client factory: hands out the one client
 * of this process.
 */
public class DWLMClientFactory {
    private static final DWLMClient client = new DWLMClient();

    public static DWLMClient getDWLMClient() throws Exception {
        return client;
    }
}
