package com.ibm.wsspi.http.channel;

import com.ibm.wsspi.http.channel.values.StatusCodes;

/**
 * Stand-in for the host's HTTP channel constants: the status codes a filter may answer with.
 */
public class HttpConstants {
    public static final StatusCodes STATUS_NOT_FOUND = new StatusCodes(404, "Not Found");
    public static final StatusCodes STATUS_INTERNAL_ERROR = new StatusCodes(500, "Internal Server Error");
    public static final StatusCodes STATUS_UNAVAILABLE = new StatusCodes(503, "Service Unavailable");
}
