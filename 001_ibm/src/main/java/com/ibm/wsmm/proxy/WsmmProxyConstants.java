package com.ibm.wsmm.proxy;

public interface WsmmProxyConstants
	{
	/** The properties file, relative to the working directory of the proxy's process. */
	public static final String WSMM_CFG_PATH = "wsmm.properties";
	}
