/*
 * Holds default values and string codecs for two composite ids: a singleton DT made of node and
 * server joined by a colon, and a three-part TCM id joined by tcmPartSep. Each make method has a
 * parse counterpart that splits on the first separator or separators found.
 */
package com.ibm.wsmm.proxy;

public class WsmmOdcMgr 
	{
	public static final String DEFAULT_SERVICE_CLASS = "sc.default";
	public static final String DEFAULT_TRANSACTION_CLASS = "tc.default";
	public static final String DEFAULT_NODE_GROUP = "Unassigned";
	public static final float DEFAULT_ALPHA_OVERRIDE = -1F;
	public static final int DEFAULT_IMPORTANCE = 99;
	public static final int DEFAULT_PERCENTILE = 50;
	public static final int DEFAULT_GOAL_TYPE = 4;
	public static final int DEFAULT_GOAL_VALUE = 10000;
	
	public static 
	String 
	singletonDT(String nodeName, String serverName)
		{
		return nodeName + ":" + serverName;
		}

	public static 
	String 
	nodeFromSingletonDT(String dt)
		{
		// Splits at the first colon, so a node name must not contain one: "n1:s:x" gives node
		// "n1"; a string without a colon gives null.
		int colon = dt.indexOf(':');
		if (colon<0) return null;
		return dt.substring(0,colon);
		}
		
	public static 
	String 
	serverFromSingletonDT(String dt)
		{
		// Takes everything after the first colon: "n1:s:x" gives server "s:x".
		int colon = dt.indexOf(':');
		if (colon<0) return null;
		return dt.substring(colon+1,dt.length());
		}
		
	public static final String tcmPartSep = ":!:";
	
	public
	static
	String
	makeTcmId(String tc, String application, String module)
		{
		// parseTcmId recovers the parts only when tc and application themselves contain no ":!:".
		return tc+tcmPartSep+application+tcmPartSep+module;
		}
		
	public
	static
	class TcmIds
		{
		public String tc;
		public String application;
		public String module;
		}
		
	public
	static
	TcmIds
	parseTcmId(String id)
		{
		// Splits at the first two separators; later separators stay in module: "a:!:b:!:c:!:d"
		// gives tc "a", application "b", module "c:!:d".
		int sepLength = tcmPartSep.length();
		int first = id.indexOf(tcmPartSep);
		if (first<0)
			{
			throw new IllegalArgumentException("TCM ID parse errror: '"+id+"'"+
											   " does not have even one separator");
			}
		// Searching from after the first separator keeps the two matches from overlapping;
		// "x:!::!:y" gives an empty application and module "y".
		int second = id.indexOf(tcmPartSep,first+sepLength);
		if (second<0)
			{
			throw new IllegalArgumentException("TCM ID parse errror: '"+id+"'"+
											   " does not have two separators");
			}
		TcmIds ids = new TcmIds();
		ids.tc = id.substring(0,first);
		ids.application = id.substring(first+sepLength,second);
		ids.module = id.substring(second+sepLength,id.length());
		return ids;
		}

	}
