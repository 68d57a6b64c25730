package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;
import com.ibm.ws.exception.ConfigurationWarning;
import com.ibm.ws.exception.RuntimeError;
import com.ibm.ws.exception.RuntimeWarning;
import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsspi.proxy.filter.FilterManagerService;
import com.ibm.wsspi.proxy.filter.FilterPointName;
import com.ibm.wsspi.proxy.filter.ProtocolName;

import java.util.HashMap;

/**
 * This is the WS-MM component that gets loaded by the activation specification, and sets 
 * up the filters.
 * 
 */
public class WsmmService extends ComponentImpl {

  public static final String CONTEXT_NAME = "HttpWorkLoadManagement";

  private TraceComponent tc = 
    Tr.register(WsmmService.class,
                "PROXY", 
                "com.ibm.wsmm.proxy.nls.Messages");

  /**
   * Initialize the component.  Ask the FMS service to create filters.
   * @param _configObject ignored
   */
  public void initialize(Object _configObject)
    throws ConfigurationWarning, ConfigurationError, ComponentDisabledException 
  {
    if (tc.isEntryEnabled())
      Tr.entry(tc, "initialize");

    // If we're a Deployment Manager, we don't register filters.
    String processType = AdminServiceFactory.getAdminService().getProcessType();
    // In a Deployment Manager process the component is disabled, so no filters are ever created
    // there.
    if (processType.equals("DeploymentManager")) {
      throw new ComponentDisabledException();
    }
    Object fms = null;
    try {	
	fms = getService(FilterManagerService.class);
    } catch (NoClassDefFoundError serr) { // as thrown by getService($FMS)
      fms = null;
    } catch (Throwable t) {
      // Any other failure is logged as a warning. fms stays null, so the component is also
      // disabled below.
      Tr.warning(tc, "WSV_getFmsFailed", WsmmUtils.fmt(t));
    }
    // Both a missing service and a failed lookup end here with an info message and a disabled
    // component.
    if (fms == null) {
      Tr.info(tc, "WSV_noFMS");
      throw new ComponentDisabledException();
    }
    
    // We're in business -- register for the filters!
    registerFiltersWithODR((FilterManagerService) fms);
    
    if (tc.isEntryEnabled())
      Tr.exit(tc, "initialize");
  }

  /**
   * Start the WsmmService. Only traces the call.
   */
  public void start()
    throws RuntimeWarning, RuntimeError 
  {
    if (tc.isDebugEnabled())	
      Tr.debug(tc, "start");
  }

  /**
   * Registers the filters with the ODR filter manager.
   */
  private void registerFiltersWithODR(FilterManagerService fms) {
    // Both filters use CONTEXT_NAME. The request filter is hooked at REQUEST_RECEIVED with order
    // 20, and the response filter at RESPONSE with order 10.
    fms.createFilter(CONTEXT_NAME,                                  // context 
		     "HttpWsmmRequest",		                    // name 
		     "com.ibm.wsmm.proxy.ReqQFilter",              // className
		     "SLA request filter",                          // description 
		     "SLA request filter",                          // displayName 
		     null,			                    // icon is null 
		     null,		                            // config is null 
		     ProtocolName.HTTP, 	                    // protocol 
		     FilterPointName.REQUEST_RECEIVED,              // hook in request 
		     20,		                            // order in the stream
		     new HashMap());		                    // empty set of properties 
    fms.createFilter(CONTEXT_NAME,                                  // context 
		     "HttpWsmmResponse",		            // name 
		     "com.ibm.wsmm.proxy.ResponseFilter",          // className
		     "SLA response filter",                         // description 
		     "SLA response filter",                         // displayName 
		     null,			                    // icon is null 
		     null,		                            // config is null 
		     ProtocolName.HTTP, 	                    // protocol 
		     FilterPointName.RESPONSE,                      // hook in response 
		     10,		                            // order in the stream
		     new HashMap());	                            // empty set of properties 
  }

}
