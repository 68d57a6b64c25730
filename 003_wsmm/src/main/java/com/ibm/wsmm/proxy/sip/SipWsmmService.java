/*
 * Decides at startup whether the ARFM SIP gateways apply to this process and, if so, registers
 * three SIP filters with the ODR manager. initialize throws ComponentDisabledException when XD is
 * off, when the process is a deployment manager or node agent, when ARFM filters are disabled in
 * configuration, when the server is not an ODR, or in a zOS servant region. start passes the core
 * stack and bulletin board services to WsmmTopologyReceiver.
 */
package com.ibm.wsmm.proxy.sip;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;
import com.ibm.ws.exception.ConfigurationWarning;
import com.ibm.ws.odc.util.Util;
import com.ibm.ws.proxy.deployment.ProxyDeployment;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.ws.xd.util.XD;
import com.ibm.ws.xd.util.XDPlatformHelper;
import com.ibm.wsmm.xdglue.WsmmTopologyReceiver;
import com.ibm.wsspi.hamanager.bboard.BulletinBoardScopes;
import com.ibm.wsspi.hamanager.corestack.CoreStack;
import com.ibm.wsspi.odr.OdrManager;
import com.ibm.wsspi.odr.OdrManagerFactory;
import com.ibm.wsspi.proxy.filter.FilterPointName;
import com.ibm.wsspi.runtime.component.WsComponentImpl;
import com.ibm.wsspi.runtime.service.WsServiceRegistry;

/**
 * Component to manage the classes needed for ARFM SIP gateways.
 */ 
public class SipWsmmService extends WsComponentImpl {
   private TraceComponent tc = Tr.register(SipWsmmService.class, "PROXY", "com.ibm.wsmm.proxy.nls.Messages"); 
  
  
  public void initialize(Object _configObject) 
    throws ConfigurationWarning, ConfigurationError, ComponentDisabledException {
      
      if(tc.isEntryEnabled()) Tr.entry(tc, "initialize");
      
      if (!XD.isEnabled()) throw new
          ComponentDisabledException("XD disabled");
      
      Object wlmInfo = null;
      boolean registered = false;
      AdminService srv = AdminServiceFactory.getAdminService();
      String processType = srv.getProcessType();
      String serverType = srv.getServerType();
      
      // Rejected on process type before the ARFM configuration is read.
      if (processType.equals("DeploymentManager") ||
          processType.equals("NodeAgent")) {
          throw new ComponentDisabledException("ARFM Gateways do not run in " +
            "Deployment Managers nor in node agents");
      }
       
      // Only enable if ARFM ReqQ filters are enabled.
      if (! WsmmConfigFactory.getSubBase().getEnableFilters()) {
          Tr.info(tc, "WSV_disabled");
          throw new ComponentDisabledException(
              "ARFM filters disabled by ARFM configuration");
      }      
 
      // Only an on demand router registers the filters; every other server type is disabled below.
      if(Util.isODR(serverType)) {
        //in on demand router now
    	  // On zOS, the SIP gateways run only in the control region.
          if (XDPlatformHelper.isZOS() && (XDPlatformHelper.isZOSControlRegion() == false)) {
        	  Tr.debug(tc, "ARFM gateways for SIP are disabled on zOS servant region.");
              throw new ComponentDisabledException("On zOS, the ARFM gateways for " +
                "SIP only run in the control region");
          }
    	// Registration can still return without registering anything, and initialize then
    	// completes normally.
    	registerSipFiltersWithODR();
        
        if(tc.isEntryEnabled()) Tr.exit(tc, "initialize",
                                new Object[]{wlmInfo, Boolean.valueOf(registered)});
      } else {
    	  Tr.debug(tc, "ARFM gateways for SIP are enabled only in an ODR.");
    	  throw new ComponentDisabledException("ARFM gateways for SIP are enabled only in an ODR");
      }
      
      

    }
    
    public void start()  {
        if (tc.isEntryEnabled())   Tr.entry(tc, "start");
        try {
            
            // Both services come from the service registry; any failure is wrapped in
            // RuntimeException, so start fails as a whole.
            BulletinBoardScopes bbs =  (BulletinBoardScopes) WsServiceRegistry.getService(this, BulletinBoardScopes.class);
            CoreStack cs = (CoreStack)    WsServiceRegistry.getService(this, CoreStack.class); 
            WsmmTopologyReceiver.onStartup(cs, bbs);
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
        if (tc.isEntryEnabled()) Tr.exit(tc, "start");
    }
    
    private void registerSipFiltersWithODR() throws ConfigurationError {
    	

        // Each of the three checks returns quietly with only a debug trace, leaving the component
        // enabled but with no SIP filters registered.
        if(!ProxyDeployment.proxyDeployment.isSupportedDeployment()) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Recognize that this deployment is not supported");
            return; 
        }
        if(!ProxyDeployment.proxyDeployment.isDeployProxyServerFilters()) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Recognize that NO proxy-internal filters are to be deployed for this proxy deployment.");
            return; 
        }
        if (! ProxyDeployment.proxyDeployment.isSipEnabled() ) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Recognize that SIP protocol is not enabled for this proxy deployment.");
            return; 
        }
        OdrManager mgr = OdrManagerFactory.getManager();
        // The request filter sits at PROXY_REQUEST with 10006 as its last argument, the response
        // filter at PROXY_RESPONSE_RECEIVED with 10, and the error-resume filter at LOCAL_PROVIDER
        // with 20.
        mgr.registerSipFilter(
                "SipWsmmRequest",
                SipReqQFilter.class.getName(),
                "SLA SIP request filter",
                FilterPointName.PROXY_REQUEST,
                10006);
        
        mgr.registerSipFilter(
                "SipWsmmResponse",
                SipResponseFilter.class.getName(),
                "SLA SIP response filter",
                FilterPointName.PROXY_RESPONSE_RECEIVED,
                10);
            
            
        mgr.registerSipFilter(
              "SIPWsmmResumeWithError",
              SipResumeWithErrorFilter.class.getName(),
              "SLA SIP error resume filter",
              FilterPointName.LOCAL_PROVIDER,
              20);
        
        if(tc.isEntryEnabled()) Tr.exit(tc, "SipWsmmService registerFiltersWithODR");
    }
    
 
    
   
}
