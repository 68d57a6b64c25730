/*
 * Central configuration adding four kappa settings to WsmmConfigBase: a boost factor, two CPU
 * utilization limits and a time limit.
 */
package com.ibm.wsmm.common;

public interface WsmmCentralConfig extends WsmmConfigBase {
    public float getKappaBoostFactor();
    
    public float getKappaCPUUtilThresh();
    
    public float getKappaMaxCPUUtil();
    
    public long getKappaTimeLimit();
}
