/*
 * Sends capacity broadcasts, either thread counts per server alone or with placement, node speed,
 * CPU, node and module data and a time to live.
 */
package com.ibm.wsmm.grm.comm;

public interface CapacitySender
  extends WsmmSender
{
  public abstract void sendCapacity(int[] numThreads, String[] serverIds);

  public abstract void sendCapacityAndConfig(int[] numThreads, String[] serverIds, boolean[][] instancePlacement, float[] nodeSpeeds, int[] numCPUs, String[] nodeNames, String[] moduleNames, long timeToLive);

  public abstract void shutdown();
}
