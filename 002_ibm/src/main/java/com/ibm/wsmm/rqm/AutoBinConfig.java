package com.ibm.wsmm.rqm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How ReqQMgr bins requests that carry no precomputed class into queues: the logarithmic bin
 * width, explicit bins and names, and per-id default times.
 */
public class AutoBinConfig {

  /** An explicit bin: half-open BST and RTT ranges (ms) and the importance of its class. */
  public static class Bin {
    public int bstMin, bstMax, rttMin, rttMax, importance;
  }

  /** Gives the class whose (snapped) BST and RTT equal these minima the name given. */
  public static class Namer {
    public int bstMin, rttMin;
    public String name;
  }

  /** Natural log of the ratio between neighbouring bins. */
  public double logf = Math.log(2.0);

  /** Bin entries, tried in order. */
  public final List explicitBins = new ArrayList();

  /** Namer entries, tried in order. */
  public final List explicitNames = new ArrayList();

  /** Id to Integer default base service time, response time target and throughput. */
  public final Map bstDefaults = new HashMap();
  public final Map rttDefaults = new HashMap();
  public final Map thpDefaults = new HashMap();
}
