/*
 * Carries work factor estimates as two parallel arrays, where alphas[i] is the estimate for
 * names[i]; toString formats both for logs.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;

/**
 * Work factor estimates (alphas), one per entry of names.
 */
public class AlphaMessage implements Serializable
{
	static final long serialVersionUID = 3120479871512049215L;

	public final String[] names;

	public final float[] alphas;

	public AlphaMessage(String[] names, float[] alphas)
	{
		// Both array references are stored as given, so later changes to the caller's arrays show
		// in this message.
		this.names = names;
		this.alphas = alphas;
	}

	public String toString()
	{
		return "{AlphaMsg names=" + WsmmUtils.fmt(names) + ", alphas=" + WsmmUtils.fmt(alphas) + "}";
	}
}
