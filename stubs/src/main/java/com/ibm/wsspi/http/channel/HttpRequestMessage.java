package com.ibm.wsspi.http.channel;

/**
 * Stand-in for the host's HTTP request message: the request URL, its path and its query string.
 */
public class HttpRequestMessage {
    private final String url;
    private final String uri;
    private final String query;

    public HttpRequestMessage(String url, String uri, String query) {
        this.url = url;
        this.uri = uri;
        this.query = query;
    }

    public String getRequestURI() { return uri; }

    public String getRequestURLAsString() { return url; }

    /** null when the request has no query string */
    public byte[] getQueryStringAsByteArray() {
        return query == null ? null : query.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public String toString() { return url; }
}
