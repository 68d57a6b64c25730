package com.ibm.wsmm.grm.comm;

/**
 * Delivers work factor estimates (alphas) to a Client; shutdown stops delivery.
 */
public interface AlphaReceiver
{
	public static interface Client
	{
		public void consumeAlphas(AlphaMessage alphaMsg);
	}

	public void shutdown();
}
