/*
 * Goal parameters with no target of their own: threshold and importance are constants, and only
 * the length limit varies.
 */
package com.ibm.wsmm.common;

public class DiscretionaryParams extends ClassParams {
	static final long serialVersionUID = -1116687899528775370L;

	public DiscretionaryParams(int lengthLimit) {
		super(lengthLimit);
	}

	public float getThreshold() {
		// Computed in int arithmetic as 3,600,000, then widened to float.
		return 1000 * 60 * 60;
	}

	public float getImportance() {
		return 100;
	}

	/**
	 * Prints {rtt=3600000.0, imp=100.0} for every instance, since both values are constants.
	 */
	public String toString() {
		return new StringBuffer().append("{rtt=").append(getThreshold())
				.append(", imp=").append(getImportance()).append("}")
				.toString();
	}
}
