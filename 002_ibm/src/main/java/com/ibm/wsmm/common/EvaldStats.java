/*
 * Serializable record of evaluated statistics for one interval, identified by rqmId and an end
 * time. It holds class names with several double arrays, plus module names with float speeds. The
 * constructor keeps the arrays as passed in, and the final fields only fix the references, so
 * later changes to a caller's array show through.
 */
package com.ibm.wsmm.common;

import java.io.Serializable;
import java.util.Date;

public class EvaldStats implements Serializable {
	static final long serialVersionUID = -5406184355651730299L;

	public final String rqmId;

	public final long endMs;

	public final String[] classNames;

	public final double[] projSpls;

	public final double[] seenSpls;

	public final double[] projUs;

	public final double[] weights;

	public final String[] moduleNames;

	public final float[] natModuleSpeeds;

	public EvaldStats(String rqmId, final long endMs,
			final String[] classNames, final double[] projSpls,
			final double[] seenSpls, final double[] projUs,
			final double[] weights, final String[] moduleNames,
			final float[] natModuleSpeeds) {
		this.rqmId = rqmId;
		this.endMs = endMs;
		this.classNames = classNames;
		this.projSpls = projSpls;
		this.seenSpls = seenSpls;
		this.projUs = projUs;
		this.weights = weights;
		this.moduleNames = moduleNames;
		this.natModuleSpeeds = natModuleSpeeds;
	}

	/**
	 * Labels rqmId as gw and renders endMs as a Date; projSpls, seenSpls and projUs are left out
	 * of the text.
	 */
	public String toString() {
		final StringBuffer output = new StringBuffer();
		output.append("{EvaldStats:");
		output.append(" gw=");
		output.append(rqmId);
		output.append(" end=");
		output.append(WsmmUtils.fmt(new Date(endMs)));
		output.append(" classes=");
		output.append(WsmmUtils.fmt(classNames));
		output.append(" weights=");
		output.append(WsmmUtils.fmt(weights));
		output.append(" modules=");
		output.append(WsmmUtils.fmt(moduleNames));
		output.append(" speeds=");
		output.append(WsmmUtils.fmt(natModuleSpeeds));
		output.append("}");

		return output.toString();
	}
}
