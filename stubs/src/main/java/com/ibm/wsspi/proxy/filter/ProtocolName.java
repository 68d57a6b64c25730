package com.ibm.wsspi.proxy.filter;

/**
 * Stand-in for the host proxy's filter protocol names.
 */
public enum ProtocolName { HTTP }
