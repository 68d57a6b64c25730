/*
 * Concrete proxy adapter whose constellation id is the cell and node group joined by an
 * underscore, logging through TrLoggerFactory.
 */
package com.ibm.wsmm.proxy;

public class ProxyAdapter extends BaseProxyAdapter 
	{
	public ProxyAdapter(String nodeGroup, String cell)
		{
		super(getConstellation(cell, nodeGroup), cell, nodeGroup, new TrLoggerFactory());
		}
	
	public static String getConstellation(String cell, String nodeGroup)
		{
		// getConstellation("c1", "ngA") gives "c1_ngA"; note the constructor takes nodeGroup
		// first.
		return cell + "_" + nodeGroup;
		}
	}
