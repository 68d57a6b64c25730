package com.ibm.wsmm.log;

/**
 * A trace and message sink for one class or group. A message is a key of the bundle the logger was
 * registered with, or plain text; the argument, which may be an Object[], fills its {n} slots.
 */
public interface Logger
	{
	public boolean isDebugEnabled();

	public void debug(String t);

	public void debug(String s, Object o);

	public void info(String s);

	public void info(String s, Object o);

	public void warning(String t);

	public void warning(String s, Object o);

	public void error(String t);

	public void error(String s, Object o);
	}
