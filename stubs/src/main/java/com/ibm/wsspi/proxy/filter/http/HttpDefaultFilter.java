package com.ibm.wsspi.proxy.filter.http;

import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.FilterConfig;
import com.ibm.wsspi.proxy.filter.FilterManagerService;

/**
 * Stand-in for the host proxy's HTTP filter base class. The filter manager sets the manager and
 * the config, then calls init.
 */
public abstract class HttpDefaultFilter {
    protected FilterManagerService filterManager;
    protected FilterConfig filterConfig;

    public final void setFilterManager(FilterManagerService fm) { filterManager = fm; }

    public final void setFilterConfig(FilterConfig fc) { filterConfig = fc; }

    public final FilterConfig getFilterConfig() { return filterConfig; }

    public void init() throws Exception {
    }

    public abstract StatusCodes doFilter(HttpProxyServiceContext ctx) throws Exception;
}
