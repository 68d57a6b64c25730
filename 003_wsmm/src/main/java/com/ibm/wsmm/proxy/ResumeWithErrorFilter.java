package com.ibm.wsmm.proxy;

import com.ibm.wsspi.http.channel.values.StatusCodes;
import com.ibm.wsspi.proxy.filter.LocalProviderFilterHandle;
import com.ibm.wsspi.proxy.filter.http.HttpDefaultFilter;
import com.ibm.wsspi.proxy.filter.http.HttpFilterStatusCode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

/**
 * ResumeWithErrorFilter is a local provider filter which is configured via the ODR interface. 
 * The purpose of this filter is to cause the target of the proxy request filter to be the local provider. 
 * This appears as a normal resume to the caller, but as an error condition to the local provider filter.
 * 
 */
public class ResumeWithErrorFilter extends HttpDefaultFilter {

	/**
	 * This is set only by init(). Before the filter is registered and initialized, getHandle
	 * throws.
	 */
	public static LocalProviderFilterHandle handle = null;

	private int KEY_SCA_LOAD_BALANCE_STATE;
	
	public static LocalProviderFilterHandle getHandle() {
		if (handle == null)
			throw new IllegalStateException(ResumeWithErrorFilter.class.getName() + " has not been registered and initialized");

		return handle;
	}

	public void init() {
		handle = filterManager.getLocalProviderFilterHandle(filterConfig.getName());
		// The attribute index is looked up by name when the filter initializes, so doFilter reads
		// the slot that the load-balance state is stored under.
		KEY_SCA_LOAD_BALANCE_STATE=filterManager.getWsMapFactory().getIndex("dwlm.load-balance");
	}

	/**
	 * Implemented local provider filter. When the local provider filter is set using the 
	 * getHandle method, HTTP Channel calls back into this filter with the appropriate context.
	 * 
	 * This filter will either resume with an overload error code (503) if a "No Servers Available" 
	 * error occurs or resume with an exception if the request failed to be processed.
	 * 
	 * For this filter to function, a context attribute with the key "dwlm.load-balance" must be set 
	 * to an Exception or a Status Code (503)
	 */
	public StatusCodes doFilter(HttpProxyServiceContext ctx) throws Exception {
		// A null value lets the request continue. A StatusCodes value becomes the response, and an
		// Exception is rethrown. Any other type becomes a new Exception that names its class.
		Object value = ctx.getAttribute(KEY_SCA_LOAD_BALANCE_STATE);
		if(value == null) {
			return HttpFilterStatusCode.STATUS_FILTER_SUCCESS;
		} else if(value instanceof StatusCodes) {
			return (StatusCodes) value;
		} else if(value instanceof Exception) {
			throw (Exception) value;
		} else {
			throw new Exception(this.getClass().getName() + " was given a value " + value
					+ " of an unexpected class " + value.getClass().getName()
					+ " in context " + ctx
			);
		}
	}

}
