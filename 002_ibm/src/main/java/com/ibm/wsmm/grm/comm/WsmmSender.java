package com.ibm.wsmm.grm.comm;

/**
 * What every message sender offers besides its send methods.
 */
public interface WsmmSender
{
	/**
	 * Causes resources to be released.
	 * Once this method has been called, this sender can no longer be used.
	 */
	public void shutdown();
}
