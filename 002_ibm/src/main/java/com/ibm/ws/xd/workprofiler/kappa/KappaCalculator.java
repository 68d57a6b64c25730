package com.ibm.ws.xd.workprofiler.kappa;

import com.ibm.wsmm.common.WsmmCentralConfig;
import com.ibm.wsmm.common.WsmmFullAdapter;

/**
 * Interface to enable access to dynamic kappa values.
 * <p/>
 * <pre><code>
 * void init(WsmmCentralConfig config, WsmmFullAdapter adapter, String wpaConfigNodeName);
 * void activate();
 * void deactivate();
 * float[] getKappa(String moduleName, String[] serviceClassNames);
 * float getKappa(String moduleName, String serviceClassName);
 * String getModuleFromServiceClass(String serviceClassName);
 * void destroy();
 * String[] getModuleNames();
 * String[] getServiceClassNames(String moduleName);
 * String[] getGatewayNames();
 * float getOverhead(String moduleName);
 * void addNodeEventListener(NodeEventListener nel);
 * void removeNodeEventListener(NodeEventListener nel);
 * </code></pre>
 * <p/>
 * instances must be thread-safe; however, may depend on users to call
 * init before getKappa/getOverhead etc. may be used.
 */
public interface KappaCalculator {

	/**
	 * initialises the KappaCalculator; instances may be used for getKappa and
	 * getOverhead after a call to this method has completed. This method
	 * should only be called before instances are used, and does not need
	 * to be reentrant.
	 *
	 * @param wsmmCentralConfig configuration object
	 * @param wsmmAdapter adapter object for platform functions
	 * @param wpaConfigNodeName name of the configuration node
	 */
	public void init(WsmmCentralConfig wsmmCentralConfig, WsmmFullAdapter wsmmAdapter, String wpaConfigNodeName);

	/**
	 * activate the KappaCalculator; the effect of this is that the the initial
	 * data (from before the activate) will have reached the listeners
	 * indirectly, and afterwards, updates will be delivered directly to
	 * registered NodeEventListeners
	 */
	public void activate();

	/**
	 * deactivate the KappaCalculator; the effect of this is broadly the inverse
	 * of an activate
	 */	
	public void deactivate();

	/**
	 * Gets the current kappa values for the module and the service classes
	 * 
	 * @param moduleName the module for which to obtain kappa values
	 * @param serviceClassNames An array of service class names whose
	 *            correspondent kappas are needed
	 * @return array of kappas, one per service class name
	 */
	public float[] getKappa(String moduleName, String[] serviceClassNames);

	/**
	 * Gets the current kappa value for the service class name.
	 * 
	 * @param moduleName the module for which to obtain the kappa value
	 * @param serviceClassName a service class name for which its correspondent
	 *            kappas is needed
	 * @return a kappa value for the input service class name
	 */
	public float getKappa(String moduleName, String serviceClassName);

	/**
	 * Gets the module name to which the service class name belongs.
	 * 
	 * @param serviceClassName a service class name for which its correspondent
	 *            module is being searched for
	 * @return a module name for the input service class name
	 */
	public String getModuleFromServiceClass(String serviceClassName);

	/**
	 * destroy will be valid to call after init has been called.
	 */
	public void destroy();

	/**
	 * gets an array of all modules currently known.
	 * 
	 * @return an array of all modules currently known.
	 */
	public String[] getModuleNames();

	/**
	 * gets an array of all service class names for a given module name.
	 * 
	 * @return an array of all service class names for a given module name.
	 */
	public String[] getServiceClassNames(String moduleName);

	/**
	 * returns the list of all gateway names that have been reported 
     * via information obtained using getOverhead()
	 * 
	 * @return array of gateway names
	 */
	public String[] getGatewayNames();

	/**
	 * Obtain the measured overhead for the given gateway
	 *  
	 * @param moduleName the module for which to obtain the overhead
	 * @return the mean overhead observed by the gateway
	 */
	public float getOverhead(String moduleName);

	/**
	 * Adds a NodeEventListener to the list of listeners to be notified 
	 * of such events.
	 * 
	 * @param listener NodeEventListener to add
	 */
	public void addNodeEventListener(NodeEventListener listener);

	/**
	 * Removes a NodeEventListener from the list of listeners to be notified 
	 * of such events.
	 * 
	 * @param listener NodeEventListener to remove
	 */
	public void removeNodeEventListener(NodeEventListener listener);

}
