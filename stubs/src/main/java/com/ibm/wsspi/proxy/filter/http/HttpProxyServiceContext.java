package com.ibm.wsspi.proxy.filter.http;

import com.ibm.wsspi.dwlm.client.TargetDescriptor;
import com.ibm.wsspi.http.channel.HttpRequestMessage;
import com.ibm.wsspi.http.channel.HttpResponseMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for the host proxy's per-request service context: the request, the response once the
 * back-end answered, attributes the filters share, the chosen target, and resume() that releases
 * a request a filter held with STATUS_FILTER_WAIT.
 */
public class HttpProxyServiceContext {
    private final HttpRequestMessage request;
    private HttpResponseMessage response;
    private boolean proxied;
    private volatile TargetDescriptor target;
    private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());
    private final Semaphore resumed = new Semaphore(0);

    public HttpProxyServiceContext(HttpRequestMessage request) {
        this.request = request;
    }

    public HttpRequestMessage getRequest() { return request; }

    public HttpResponseMessage getResponse() { return response; }

    /** Set by the host when the response is known; proxied is false for a response it made itself. */
    public void setResponse(HttpResponseMessage response, boolean proxied) {
        this.response = response;
        this.proxied = proxied;
    }

    public boolean isResponseProxied() { return proxied; }

    public Object getAttribute(String key) { return attributes.get(key); }

    public void setAttribute(String key, Object value) { attributes.put(key, value); }

    public boolean containsAttribute(String key) { return attributes.containsKey(key); }

    public Map getAttributes() { return attributes; }

    public void setTargetDescriptor(TargetDescriptor td) { target = td; }

    public TargetDescriptor getTargetDescriptor() { return target; }

    public void resume() throws Exception {
        resumed.release();
    }

    /** The host waits here while a filter holds the request. */
    public void awaitResume() throws InterruptedException {
        resumed.acquire();
    }

    public String toString() {
        return "{ctx " + request + "}";
    }
}
