package com.ibm.wsspi.proxy.filter;

/**
 * Stand-in for the host proxy's filter points: where in a request's life a filter runs.
 */
public enum FilterPointName { REQUEST_RECEIVED, RESPONSE }
