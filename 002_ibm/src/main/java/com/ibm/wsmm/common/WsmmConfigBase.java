package com.ibm.wsmm.common;

/**
 * Settings every part reads: the adapter and transport, this gateway's id (null off a gateway) and
 * the bounds on goals and service times.
 */
public interface WsmmConfigBase {
	public WsmmAdapter getAdapter();

	public WsmmAdapter.CommSource getCommSource();

	public String getGatewayId();

	public boolean getUseJms();

	public int getCommLevel();

	public int getMaxImportance();

	public int getMaxRtTarget();

	public int getMaxBaseServiceTime();

	public int getMinBaseServiceTime();
}
