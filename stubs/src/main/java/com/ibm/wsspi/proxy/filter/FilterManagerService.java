package com.ibm.wsspi.proxy.filter;

import com.ibm.wsspi.http.channel.HttpConstants;
import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.http.HttpDefaultFilter;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host proxy's filter manager service. createFilter records a filter by class
 * name, protocol, point and order. On first use of a point the host instantiates its filters (no
 * argument constructor), sets their manager and config and calls init; runFilters runs them in
 * order for one request, holding the request while a filter answers STATUS_FILTER_WAIT until the
 * context's resume().
 */
public class FilterManagerService {

    private final List<FilterConfig> configs = new ArrayList<FilterConfig>();
    private final List<FilterConfig> started = new ArrayList<FilterConfig>();
    private final List<HttpDefaultFilter> filters = new ArrayList<HttpDefaultFilter>();

    public void createFilter(String context, String name, String className, String description,
                             String displayName, Object icon, Object config,
                             ProtocolName protocol, FilterPointName point, int order, Map properties) {
        synchronized (configs) {
            configs.add(new FilterConfig(context, name, className, protocol, point, order, properties));
        }
    }

    /** The filters of one point, instantiated and initialised on first use, in their order. */
    public List<HttpDefaultFilter> getFilters(ProtocolName protocol, FilterPointName point) {
        List<HttpDefaultFilter> result = new ArrayList<HttpDefaultFilter>();
        synchronized (configs) {
            for (FilterConfig fc : configs) {
                if (fc.protocol != protocol || fc.point != point)
                    continue;
                if (!started.contains(fc)) {
                    started.add(fc);
                    try {
                        HttpDefaultFilter f = (HttpDefaultFilter) Class.forName(fc.className)
                                .getDeclaredConstructor().newInstance();
                        f.setFilterManager(this);
                        f.setFilterConfig(fc);
                        f.init();
                        filters.add(f);
                    } catch (Throwable t) {
                        System.err.println("Filter " + fc + " failed to start: " + t);
                        t.printStackTrace();
                    }
                }
            }
            for (HttpDefaultFilter f : filters) {
                FilterConfig fc = f.getFilterConfig();
                if (fc.protocol == protocol && fc.point == point)
                    result.add(f);
            }
        }
        result.sort((a, b) -> Integer.compare(a.getFilterConfig().order, b.getFilterConfig().order));
        return result;
    }

    /**
     * Runs the filters of a point on one request. Returns STATUS_FILTER_SUCCESS when all let it
     * go, else the first other status a filter answered (500 when a filter threw).
     */
    public StatusCodes runFilters(ProtocolName protocol, FilterPointName point,
                                  HttpProxyServiceContext ctx) throws InterruptedException {
        for (HttpDefaultFilter f : getFilters(protocol, point)) {
            StatusCodes rc;
            try {
                rc = f.doFilter(ctx);
            } catch (Exception e) {
                e.printStackTrace();
                return HttpConstants.STATUS_INTERNAL_ERROR;
            }
            if (rc == HttpFilterStatusCode.STATUS_FILTER_WAIT)
                ctx.awaitResume();
            else if (rc != HttpFilterStatusCode.STATUS_FILTER_SUCCESS)
                return rc;
        }
        return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
    }
}
