package com.ibm.wsmm.log;

/**
 * Hands out the Logger for a class or a named logger, in a trace group, with the message bundle
 * whose keys its messages use.
 */
public interface LoggerFactory
	{
	public Logger register(Class cls, String group, String bundle);

	public Logger register(String name, String group, String bundle);
	}
