/*
 * Adapts the Logger interface to the Tr tracing facility: each method forwards to the matching Tr
 * call with the TraceComponent given at construction, so filtering and output are decided by Tr
 * for that component. isDebugEnabled lets callers skip building costly debug text.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.log.Logger;

public class TrLogger implements Logger
	{
	/**
	 * Fixed per instance; every message from this logger goes through this one component.
	 */
	private final TraceComponent tc;
	
	public TrLogger(TraceComponent tc)
		{
		this.tc = tc;
		}
		
	public boolean isDebugEnabled()
		{
		return tc.isDebugEnabled();
		}		

	public void debug(String t)
		{
		Tr.debug(tc,t);
		}
		
    public void debug(String s, Object o)
    	{
    	Tr.debug(tc, s, o);		
    	}
    	
	public void info(String s)
		{
		Tr.info(tc,s);
		}
		
    public void info(String s, Object o)
    	{
    	Tr.info(tc, s, o);		
    	}
	public void warning(String t)
		{
		Tr.warning(tc,t);
		}
		
    public void warning(String s, Object o)
    	{
    	Tr.warning(tc, s, o);		
    	}
	public void error(String t)
		{
		Tr.error(tc,t);
		}
		
    public void error(String s, Object o)
    	{
    	Tr.error(tc, s, o);		
    	}

	}
