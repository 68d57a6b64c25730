/*
 * Serializable message pairing a list of class names with two sets of allocation results: a
 * constrained set and an optional unconstrained one. Each set holds performance-metric and
 * objective-value arrays, stored as given. toString writes every part through WsmmUtils.fmt into
 * one StringWriter.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;
import java.io.StringWriter;

public class WsmmResultsMessage implements Serializable {
	public static class AllocResults implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized AllocResults readable across builds as long as
		 * the fields stay compatible.
		 */
		static final long serialVersionUID = -2380087738842582066L;

		public final float[] perfMetrics;

		public final float[] objectiveValues;

		public AllocResults(final float[] perfMetrics,
				final float[] objectiveValues) {
			this.perfMetrics = perfMetrics;
			this.objectiveValues = objectiveValues;
		}

		/**
		 * Appends into the caller's writer instead of returning a string, so the enclosing message
		 * builds its text in one buffer.
		 */
		public void write(final StringWriter out) {
			out.write("{pms=");
			out.write(WsmmUtils.fmt(perfMetrics));
			out.write(", obvs=");
			out.write(WsmmUtils.fmt(objectiveValues));
			out.write("}");
		}

	}

	static final long serialVersionUID = 8466642861300480666L;

	public final String[] classNames;

	public final AllocResults constrainedResults;

	public final AllocResults unconstrainedResults;

	public WsmmResultsMessage(final String[] classNames,
			final AllocResults constrainedResults,
			final AllocResults unconstrainedResults) {
		this.classNames = classNames;
		this.constrainedResults = constrainedResults;
		this.unconstrainedResults = unconstrainedResults;
	}

	/**
	 * Produces text such as {WsmmResults , classes=..., constrained={pms=..., obvs=...}}.
	 * constrainedResults must be non-null or a NullPointerException is thrown, while a null
	 * unconstrainedResults just leaves that part out.
	 */
	public String toString() {
		final StringWriter output = new StringWriter();

		output.write("{WsmmResults ");
		output.write(new StringBuffer().append(", classes=").append(
				WsmmUtils.fmt(classNames)).toString());

		output.write(", constrained=");
		constrainedResults.write(output);
		if (unconstrainedResults != null) {
			output.write(", unconstrained=");
			unconstrainedResults.write(output);
		}
		output.write("}");

		return output.toString();
	}

}
