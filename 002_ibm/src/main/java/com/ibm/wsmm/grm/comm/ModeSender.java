package com.ibm.wsmm.grm.comm;

/**
 * Announces the controller's mode.
 */
public interface ModeSender
{
	public void ackMode(boolean auto, boolean log);

	public void shutdown();
}
