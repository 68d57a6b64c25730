package com.ibm.wsspi.dwlm.client;

/**
 * Stand-in for the host's dynamic workload management client: gives the target selector.
 */
public class DWLMClient {
    private final TargetSelector selector = new TargetSelector();

    public TargetSelector getTargetSelector() {
        return selector;
    }
}
