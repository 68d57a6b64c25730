package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;
import java.io.StringWriter;

/**
 * A Message which communicates requests that specific gateway processes
 * (the named targets) set specific weights on specific modules (the
 * indices).
 */
public class WeightsMessage implements Serializable
{
	static final long serialVersionUID = -4955521115038365472L;

	/** Either "SetWeights" or "CurrentWeights". */
	public final String command;
	
	/**
	 * An array of class names (dispatch criteria) that corresponds to
	 * the weights array.
	 */
	public final String[] classNames;

	/**
	 * The id of the gateway process the message is meant for.
	 */
	public final String gatewayId;

	/**
	 * The weights, one per entry of classNames.
	 */
	public final int[] weights;

	/**
	 * Module names; null when command equals "CurrentWeights".
	 */
	public final String[] moduleNames;

	/**
	 * Concurrency requirements; null when command equals "CurrentWeights".
	 */
	public final float[] concReqs;

	/**
	 * Speed requirements; null when command equals "CurrentWeights".
	 */
	public final float[] speedReqs;

	/**
	 * If true, weights represent user provided manual tunings.
	 */
	public final boolean nearlyManual;
	
	/**
	 * If non-null, indicates current existing concurrency allocation.
	 */
	public int[] concAlloc = null;

	/**
	 * If non-null, indicates current existing liveness allocation.
	 */
	public int[] liveAlloc = null;

	/**
	 * Creates a new WeightsMessages.
	 * @see WeightsMessage fields for details.
	 */
	public WeightsMessage(String gatewayId, String[] classNames, int[] weights,
							  String[] moduleNames,float[] concReqs, float[] speedReqs,
							  boolean nearlyManual,
							  int[] concAlloc, int[] liveAlloc)
	{
		this(gatewayId,"SetWeights",classNames,weights,moduleNames,
				concReqs,speedReqs,nearlyManual,concAlloc,liveAlloc);
	}
	
	/**
	 * Creates a new "CurrentWeights" WeightsMessage.
	 * @see WeightsMessage fields for details.
	 */
	public WeightsMessage(String gatewayId, String[] classNames, int[] weights)
	{
		this(gatewayId,"CurrentWeights",classNames,weights,null,null,null,false,null,null);
	}

	public WeightsMessage(String gatewayId, String command,
			 String[] classNames, int[] weights, String[] moduleNames,
			 float[] concReqs, float[] speedReqs, boolean nearlyManual,
			 int[] concAlloc, int[] liveAlloc)
	{
		this.gatewayId = gatewayId;
		this.command = command;
		this.classNames = classNames;
		this.weights = weights;
		this.moduleNames = moduleNames;
		this.concReqs = concReqs;
		this.speedReqs = speedReqs;
		this.nearlyManual = nearlyManual;
		this.concAlloc = concAlloc;
		this.liveAlloc = liveAlloc;
	}

	public String toString()
	{
		StringWriter out = new StringWriter();
		out.write("{WgtMsg cmd=");
		out.write(command);
		out.write(", gw=");
		out.write(gatewayId);
		out.write(", classes="+WsmmUtils.fmt(classNames));
		out.write(", wgts="+WsmmUtils.fmt(weights));
		out.write(", mods="+WsmmUtils.fmt(moduleNames));
		out.write(", crs="+WsmmUtils.fmt(concReqs));
		out.write(", spdrqs="+WsmmUtils.fmt(speedReqs));
		out.write(", nearman="+nearlyManual);
		out.write(", concAlloc="+WsmmUtils.fmt(concAlloc));
		out.write(", liveAlloc="+WsmmUtils.fmt(liveAlloc));
		out.write("}");
		return(out.toString());
	}
}
