package com.ibm.ws.xd.arfm.config;

/**
 * A source of good service time limits.
 */
public interface TimeLimitSource {
	/**
	 * Get the time limit (ms) for the given inputs, or dflt if no limit is specified for them.
	 */
	public int get(String rtype, String cls, String app, String mod, String scls, String tcls, int dflt);

	/**
	 * Call this when the other methods will no longer be called, before dropping
	 * the reference forever, for the benefit of memory deallocation
	 */
	public void release();
}
