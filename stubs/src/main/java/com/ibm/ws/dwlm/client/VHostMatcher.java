package com.ibm.ws.dwlm.client;

/**
 * Stand-in for the host's virtual-host matcher; the project only declares a field of this type.
 */
public class VHostMatcher {
}
