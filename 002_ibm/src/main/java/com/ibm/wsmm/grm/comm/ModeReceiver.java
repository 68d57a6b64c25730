package com.ibm.wsmm.grm.comm;

/**
 * Delivers mode commands and announcements to a Client; shutdown stops delivery.
 */
public interface ModeReceiver
{
	public static interface Client
	{
		public void consumeSetAuto(boolean auto);

		public void consumeSetLog(boolean log);

		public void consumeGetMode();

		public void consumeAckMode(boolean auto, boolean log);
	}

	public void shutdown();
}
