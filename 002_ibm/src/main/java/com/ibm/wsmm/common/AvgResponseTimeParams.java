/*
 * Class goal parameters for an average response time: getThreshold reports the target itself and
 * getImportance the integer importance widened to float, while ClassParams keeps the length limit.
 */
package com.ibm.wsmm.common;

public class AvgResponseTimeParams extends ClassParams {
	static final long serialVersionUID = -2649438792782293085L;

	public final float rtTarget;

	public final int importance;

	public AvgResponseTimeParams(final float rtTarget, final int importance,
			final int lengthLimit) {
		super(lengthLimit);
		this.rtTarget = rtTarget;
		this.importance = importance;
	}

	/**
	 * Prints, for example, {rtt=250.0, imp=2} for target 250 and importance 2; the length limit is
	 * not shown.
	 */
	public String toString() {
		return new StringBuffer().append("{rtt=").append(rtTarget).append(
				", imp=").append(importance).append("}").toString();
	}

	public float getThreshold() {
		return rtTarget;
	}

	public float getImportance() {
		return importance;
	}
}
