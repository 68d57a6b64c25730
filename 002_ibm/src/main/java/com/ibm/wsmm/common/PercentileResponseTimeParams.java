/*
 * Goal parameters holding a response time target, a percentile target and an importance. Unlike
 * AvgResponseTimeParams, getThreshold returns pctTarget, so code that needs the response time
 * itself must call getRtTarget.
 */
package com.ibm.wsmm.common;

public class PercentileResponseTimeParams extends ClassParams {
	static final long serialVersionUID = -4757300006870562016L;

	public final float rtTarget;

	public final float pctTarget;

	public final int importance;

	public PercentileResponseTimeParams(final float rtTarget,
			final float pctTarget, final int importance, final int lengthLimit) {
		super(lengthLimit);
		this.rtTarget = rtTarget;
		this.pctTarget = pctTarget;
		this.importance = importance;

	}

	public float getThreshold() {
		return pctTarget;
	}

	public float getImportance() {
		return importance;
	}

	public float getRtTarget() {
		return rtTarget;
	}

	/**
	 * Prints all three targets but not the length limit, for example {rtt=500.0, pct=90.0, imp=1}.
	 */
	public String toString() {
		return new StringBuffer().append("{rtt=").append(rtTarget).append(
				", pct=").append(pctTarget).append(", imp=").append(importance)
				.append("}").toString();
	}
}
