/*
 * Keeps per-server counters and subclass parameters keyed by subclass name. getSubclassCounters
 * creates both entries on first use, and later calls keep the first scp stored.
 */
package com.ibm.wsmm.rqm;

import java.util.HashMap;

class ServerData {
  public final HashMap subqs = new HashMap();
  public final HashMap scps = new HashMap();
  public final ServerParms parms;

  public ServerData(ServerParms sp) { parms = sp; }

  public Queue.QueueCounters getSubclassCounters(String scname, SubclassParms scp) {
    Queue.QueueCounters sc = (Queue.QueueCounters) subqs.get(scname);
    if (sc == null) { sc = new Queue.QueueCounters();
                      subqs.put(scname, sc);
                      scps.put(scname, scp); }
    return sc;
  }
}
