package com.ibm.wsmm.grm;

/**
 * Concurrency allocations set by hand, used by the controller when its node group is in manual
 * mode.
 */
public interface ManualSettings {

	/**
	 * Counts the proxies that carry a given class of a given module.
	 */
	public interface ProxyCounter {
		public int numProxies(String className, String moduleInstance);
	}

	/**
	 * Re-reads the settings; called once per control cycle before the lookups.
	 */
	public void refresh();

	/**
	 * @return the number of requests the given proxy may have outstanding for the class of the
	 *         module; less than 1 when no setting applies
	 */
	public int getNumOutstanding(String proxyId, String moduleName, String className, ProxyCounter counter);
}
