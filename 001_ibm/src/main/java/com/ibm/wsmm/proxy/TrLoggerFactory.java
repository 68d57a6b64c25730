/*
 * Supplies Logger instances by registering a Tr trace component for the given class or name, group
 * and message bundle, and wrapping it in a TrLogger.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;

public class TrLoggerFactory implements LoggerFactory
	{
	public Logger register(Class cls, String group, String bundle)
		{
		return new TrLogger(Tr.register(cls, group, bundle));
		}

	public Logger register(String name, String group, String bundle)
		{
		return new TrLogger(Tr.register(name, group, bundle));
		}
	}
