package com.ibm.ws.xd.arfm.config;

/**
 * A source of kappa (speed factor) overrides.
 */
public interface KappaOverrideSource {
	/**
	 * Get the kappa override for the given inputs.
	 */
	public float get(String rtype, String cls, String app, String mod, String serviceClass, String txnClass);
	
	/**
	 * Call this when the other methods will no longer be called, before dropping
	 * the reference forever, for the benefit of memory deallocation
	 */
	public void release();
}
