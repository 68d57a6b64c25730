/*
 * Holds per-server queue data for one node of a cell and turns it into NodeQStats snapshots.
 * getServer creates server entries on first request, and they stay for the life of the object.
 * Each getStats call covers the time from the previous call, or from construction, up to now. It
 * advances the high-water-mark timestamps once more than hwmInterval has passed since hwm1Time.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.log.Logger;

import java.util.HashMap;
import java.util.Iterator;

class NodeData {

  public final String cellName;
  public final String nodeName;
  public NodeData(String cellName, String nodeName) {
    this.cellName = cellName;
    this.nodeName = nodeName;
  }
  /**
   * Maps server name to its ServerData.
   */
  public final HashMap serverData = new HashMap();
  /* alloc server data on demand */
  public ServerData getServer(String serverName, String module) {
    // module is used only when the entry is created. Later calls keep the first module.
    ServerData sdata = (ServerData)serverData.get(serverName);
    if(sdata == null) {
      ServerParms serverParms =
          new ServerParms(serverName, module);
      sdata = new ServerData(serverParms);
      serverData.put(serverName, sdata);
    }
    return sdata;
  }

  // values are timestamps:
  // hwm = "high water mark" (in time); relevant to any queue
  // data that reports aggregates including max durations.
  private long lastatTime = System.currentTimeMillis();
  /**
   * hwm1Time is the latest high-water-mark start and hwm2Time the one before it; both begin at
   * construction time.
   */
  private long hwm1Time = lastatTime;
  private long hwm2Time = hwm1Time;
  /**
   * @return last time we were at.
   */
  public long getLastatTime() {
    return lastatTime;
  }
  
  /**
   * Row j of each array belongs to the j-th server in map iteration order, and index i pairs a
   * subclass's parameters with its counters. Every name in a server's subqs must also be in its
   * scps, or pms is null and reading classname throws.
   */
  public NodeQStats getStats(final Logger logger,
                             final HashMap queues,
                             final long hwmInterval) {
    final NodeQStats stats = new NodeQStats();

    stats.beginTime = lastatTime;
    stats.endTime   = System.currentTimeMillis();

    final int nservers = serverData.size();

    stats.servers          = new ServerParms[nservers];
    stats.subclassParmses  = new SubclassParms[nservers][];
    stats.subclassStatses  = new gradeStats[nservers][];
    int j = 0;
    for( Iterator iter=serverData.keySet().iterator(); iter.hasNext(); ) {
      final String sid = (String)iter.next();
      final ServerData sd = (ServerData)serverData.get(sid);
      stats.servers[j] = sd.parms;
      final int nsubq = sd.subqs.size();
      stats.subclassParmses[j] = new SubclassParms[nsubq];
      stats.subclassStatses[j] = new gradeStats[nsubq];
      int i = 0;
      for(Iterator iters=sd.subqs.keySet().iterator(); iters.hasNext(); ) {
        final String scname = (String)iters.next();
        final Queue.QueueCounters qc = (Queue.QueueCounters)sd.subqs.get(scname);
        final SubclassParms pms = (SubclassParms)sd.scps.get(scname);
        final Queue officialQ = (Queue)queues.get(pms.classname);
        
            // Uses the same test as the shift below, made before hwm1Time moves, so counters are
            // reset on the call that starts a new mark. Example: interval 60000, hwm1Time 0 and
            // endTime 70000 reset, then set hwm2Time to 0 and hwm1Time to 70000.
            final boolean doReset = stats.endTime-hwm1Time > hwmInterval;
        final gradeStats stat = qc.getStats(stats.endTime, logger, doReset);
        stats.subclassParmses[j][i] = pms;
        stats.subclassStatses[j][i] = stat;
        i++;
      }
      j++;
    }

    // The reported times are the values before any shift made in this call.
    stats.hwm1Time = hwm1Time;
    stats.hwm2Time = hwm2Time;
    lastatTime = stats.endTime;
    // is it time to shift our record?
    
    if(stats.endTime - hwm1Time > hwmInterval) {
      hwm2Time = hwm1Time;
      hwm1Time = stats.endTime;
    }
    return stats;
  }
  


}
