/*
 * Abstract, serializable base for per-class goal parameters: it holds the length limit and makes
 * each subclass report a threshold and an importance as floats.
 */
package com.ibm.wsmm.common;

import java.io.Serializable;

public abstract class ClassParams implements Serializable {
	static final long serialVersionUID = -724184446481554494L;

	public final int lengthLimit;

	public ClassParams(final int lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	public abstract float getThreshold();

	public abstract float getImportance();
}
