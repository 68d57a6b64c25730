package com.ibm.wsmm.grm.comm;

import java.io.Serializable;

/**
 * A command to the controller's mode ("SetAuto", "SetLog", "GetMode") or the controller's
 * announcement of it ("AckMode").
 */
public class ModeMessage implements Serializable
{
	static final long serialVersionUID = 5820946117003461183L;

	public final String command;

	public final boolean auto;

	public final boolean log;

	public ModeMessage(String command, boolean auto, boolean log)
	{
		this.command = command;
		this.auto = auto;
		this.log = log;
	}

	public String toString()
	{
		return "{ModeMsg cmd=" + command + ", auto=" + auto + ", log=" + log + "}";
	}
}
