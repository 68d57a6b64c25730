package com.ibm.wsmm.grm.comm;

/**
 * Sends work factor estimates (alphas).
 */
public interface AlphaSender
{
	public void sendAlphas(AlphaMessage alphaMsg);

	public void shutdown();
}
