package com.ibm.wsspi.proxy.filter.http;

import com.ibm.wsspi.http.channel.values.StatusCodes;

/**
 * Stand-in for the host proxy's HTTP filter results: go on, or hold the request until resumed.
 */
public class HttpFilterStatusCode {
    public static final StatusCodes STATUS_FILTER_SUCCESS = new StatusCodes(0, "filter success");
    public static final StatusCodes STATUS_FILTER_WAIT = new StatusCodes(1, "filter wait");
}
