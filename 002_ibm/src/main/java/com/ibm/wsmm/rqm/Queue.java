/*
 * Holds one class's requests in two circular lists, each headed by a dummy element: requests
 * waiting and requests executing. insert admits a request when the live pool allows it, dispatch
 * moves the oldest waiter to the tail of the executing list, countDeparture records its wait, and
 * finishedExecuting records its completion and unlinks it. eject and loseOne remove waiters
 * instead. The executing list must be ordered by departure time so a pointer can mark the prefix
 * that departed before stuckTime and count it as stuck. getStats snapshots the per-subclass
 * counters and ages the service-time high-water marks, and heapValue (alloc minus usage) orders
 * this queue in the pool's heap.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.util.BinaryHeap;

import java.util.HashMap;
import java.util.Iterator;

import javax.jms.Topic;

class Queue implements BinaryHeap.Element {
  /**
   * Accumulates counts plus time integrals of queue length and executing count. noteLength and
   * noteExec add the previous value times the elapsed interval before storing the new one. For
   * example, a length of 2 held from t=1000 to t=1500 adds 1000 to lengthInt.
   */
  public static class QueueCounters {
    private gradeStats grades = new gradeStats();

    private int length = 0;
    private long lastLenTime;
    private int lastLen = 0;

    private int executing = 0;
    private long lastExecTime;
    private int lastExec = 0;

    public QueueCounters() { lastLenTime = lastExecTime = System.currentTimeMillis(); }

    public void countArrival(long t) {
      // The length is read before the increment, so qlen sums how many were already queued ahead
      // of each arrival; a third arrival behind two waiters adds 2.
      final int arrLen = length;
      ++grades.arrivals;
      ++length;
      noteLength(t);
      grades.qlen += arrLen;
    }

    public void countDrop(long t) { ++grades.dropped; --length; noteLength(t); }

    /**
     * An ejected request counts in both qdropped and dropped, and its wait adds to qdroptm.
     */
    public void countEject(long wt, long t) {
      grades.qdroptm += wt; ++grades.qdropped; ++grades.dropped; --length; noteLength(t);
    }

    /**
     * One request moves from length to executing, so both integrals are brought up to t.
     */
    public void countDepart(long wt, long t) { grades.waittm += wt; ++grades.departs; --length; ++executing;
                                              noteLength(t); noteExec(t); }

    /**
     * Per-server counters never hold a waiting request, so the wait itself is added to lengthInt:
     * one request waiting wt ms adds 1*wt to the length-time integral. length is not changed.
     */
    public void countArriveAndDepart(long wt, long t) { ++grades.arrivals; grades.lengthInt += wt; grades.waittm += wt; ++grades.departs; ++executing; noteExec(t); }

    /**
     * Keeps sums and sums of squares of response time r and service time s. Timed-out completions
     * are also summed separately and never raise max1servicetm, which is clamped to the int range.
     */
    public void countComplete(long r, long s, long t, boolean aboveGoal, boolean timedOut, boolean erred) { grades.resptm += r; grades.resptm2 += (r * r); grades.servicetm += s; grades.servicetm2 += (s * s);
                                                                                                         ++grades.serviced; if (aboveGoal) { ++grades.abvgoal; }
                                                                                                         if (timedOut) { ++grades.timedOut;
                                                                                                          grades.respOutTime += r; grades.respOutTime2 += (r * r);
                                                                                                                                   grades.serviceOutTime += s; grades.serviceOutTime2 += (s * s);
                                                                                                                                   grades.lastTimeoutTime = t; }
                                                                                                         else {
                                                                                                           grades.max1servicetm = Math.max(grades.max1servicetm,
                                                                                                                                           (int) Math.min(s, Integer.MAX_VALUE));
                                                                                                         }
                                                                                                         // firstErrTime is set only while it is not positive,
                                                                                                         // so it holds the first error after it was last
                                                                                                         // cleared.
                                                                                                         if (erred) { ++grades.erred; grades.lastErrTime = t; if (grades.firstErrTime <= 0) { grades.firstErrTime = t; }}
                                                                                                         --executing; noteExec(t); }

    private void noteLength(long t) { grades.lengthInt += lastLen * (t - lastLenTime); lastLen = length; lastLenTime = t; }
    private void noteExec(long t) { grades.executingInt += lastExec * (t - lastExecTime); lastExec = executing; lastExecTime = t; }

    /**
     * Both integrals are closed at t before the clone, so the snapshot covers time up to t;
     * currentLen and currentExecuting come from the live values before the reset.
     */
    public gradeStats getStats(long t, Logger log, boolean fresh) { noteLength(t); noteExec(t); gradeStats ans = (gradeStats) grades.clone();
                                                                    ans.currentLen = length; ans.currentExecuting = executing;
                                                                    grades.reset(fresh);
                                                                    return ans; }
  }

  private boolean dolog = false;

  private final ReqQMgr rqm;
  private final Logger logger;

  public final String name;
  private final String bigName;

  /**
   * Dummy heads of the waiting and executing lists; each list is walked with getNext() until it
   * returns to its dummy.
   */
  private qElement dumWaiter;
  private qElement dumExec;
  private int numExec = 0;
  private long max1svctm = 0;
  private long max2svctm = 0;
  private final float timeoutFactor;
  /**
   * Starts at Integer.MAX_VALUE, which puts stuckTime far in the past, so nothing counts as stuck
   * until a service time has been recorded.
   */
  private long timeoutEst = Integer.MAX_VALUE;
  private long lastTimeoutTime = 0;
  /**
   * Last executing element whose depart time is at most stuckTime, or dumExec when none is;
   * numStuck counts the elements from the head through it.
   */
  private qElement lastuck;
  private long stuckTime = 0;
  private int numStuck = 0;
  private long lastStuckTime;
  private int lastNumStuck;
  /**
   * Time integral of numStuck; getStats hands it out and zeroes it.
   */
  private long numStuckInt = 0;
  private int size = 0;
  private final int lengthLimit;

  public int minRtTarget = Integer.MAX_VALUE;
  public float rtPctTarget = 100.0f;
  public ClassParams goal = null;
  public int importance;

  private final HashMap subqs = new HashMap();
  private final HashMap scps = new HashMap();

  private final BinaryHeap theHeap;
  private int theHeapIndex;

  private int alloc = 0;
  private int usage = 0;
  /**
   * alloc minus usage, recomputed by setAlloc and deltaUsage and compared by compareTo.
   */
  private int heapValue = 0;

  public Queue(int lengthLimit, String name, Logger logger, float timeoutFactor, ReqQMgr mgr) {
    this.name = name; this.logger = logger; rqm = mgr;
    bigName = "Queue[" + name + "]";
    this.lengthLimit = lengthLimit;

    dumWaiter = (new qElement()).selfLink();
    dumExec = (new qElement()).selfLink();
    lastuck = dumExec;
    lastStuckTime = System.currentTimeMillis();
    lastNumStuck = 0;
    this.timeoutFactor = timeoutFactor;
    // Heap indexes are accepted only for this heap; see setHeapIndex.
    theHeap = rqm.livePool.getHeap();
  }

  public ReqQMgr getRQM() { return rqm; }

  public String getClassName() { return name; }

  public void innerDump(StringBuffer sb) {
    sb.append(name + " has alloc=" + alloc + ", usage=" + usage + ", heapValue=" + heapValue + ", queued=" + size + ", lengthLimit=" + lengthLimit + "\n");
    for (qElement qe = dumWaiter.getNext(); qe != dumWaiter; qe = qe.getNext()) {
      sb.append("" + qe + " (" + qe.getWhenConsumer() + ", " + qe.getBase() + ") arrived " + WsmmUtils.fmtTime(qe.getArriveTime()) + "\n");
    }
    sb.append("max1st=" + max1svctm + ", max2st=" + max2svctm + ", timeout-est=" + timeoutEst + ", stuckTime=" + stuckTime + "(" + WsmmUtils.fmtTime(stuckTime) + "), NumStuck=" + numStuck + ", lastuck=" + lastuck + ", lastStuckTime=" + lastStuckTime + ", lastNumStuck=" + lastNumStuck + "\n");
    sb.append("Executing requests (dummy=" + dumExec + ", numExec=" + numExec + "):\n");
    for (qElement qe = dumExec.getNext(); qe != dumExec; qe = qe.getNext()) {
      sb.append("" + qe + " (" + qe.getWhenConsumer() + ", " + qe.getBase() + ") arrived " + WsmmUtils.fmtTime(qe.getArriveTime()) + ", departed " + WsmmUtils.fmtTime(qe.getDepartTime()) + "\n");
    }
  }

  /**
   * The cached parameters are reused unless goodServiceTimeLimit differs; a change to
   * goalTimeLimit or module alone does not replace the entry.
   */
  private SubclassParms getSCParms(String scname, String module, float goalTimeLimit, int goodServiceTimeLimit) {
    SubclassParms sp = (SubclassParms) scps.get(scname);
    if ((sp == null) || (sp.goodServiceTimeLimit != goodServiceTimeLimit)) {
      sp = new SubclassParms(scname, name, module, goalTimeLimit, goodServiceTimeLimit);
      scps.put(scname, sp);
    }
    return sp;
  }

  private QueueCounters getSubCounts(String scname) {
    QueueCounters sc = (QueueCounters) subqs.get(scname);
    if (sc == null) {
      sc = new QueueCounters();
      subqs.put(scname, sc);
    }
    return sc;
  }

  /**
   * The arrival is counted before the admission check, so a refused request shows as both an
   * arrival and a drop, and null is returned. qlen is the queue size before this request is added.
   */
  public qElement insert(String grade, String scname, String module, Topic replyTopic, float goalTimeLimit, int goodServiceTimeLimit, WhenConsumer wc, Object base, qElementSource src) {
    long t = System.currentTimeMillis();
    SubclassParms sp = getSCParms(scname, module, goalTimeLimit, goodServiceTimeLimit);
    QueueCounters sc = getSubCounts(scname);
    int qlen = size;
    sc.countArrival(t);
    if (!rqm.livePool.canEnqueue(this)) {
      sc.countDrop(t);
      if (logger.isDebugEnabled()) { logger.debug("Dropped " + base); }
      return null;
    } else {
      qElement q = src.get();
      q.setup(this, logger, grade, scname, sp, module, replyTopic, wc, qlen, sc, t, base);
      q.linkBefore(dumWaiter);
      ++size;
      if (dolog) logger.debug("enqueued", new Object[] { base, name });
      return q;
    }
  }

  /**
   * If the executing list is empty before this dispatch, the queue stops being idle through
   * changeIdle; otherwise insistIdle restates it. The head waiter (oldest) is taken, the remaining
   * size is recorded as its departure queue length, and it goes to the executing tail.
   */
  public qElement dispatch() {
    if (size <= 0) { return null; }
    if (dumExec.isEmpty()) { rqm.changeIdle(this, false); }
    else { rqm.insistIdle(this, false); }
    qElement q = dumWaiter.popNext();
    --size; ++numExec;
    q.setDepartureQLength(size);
    q.linkBefore(dumExec);
    return q;
  }

  /**
   * The wait is counted in the queue's subclass counters and, when nData is given, in the
   * per-server counters through countArriveAndDepart, because those counters never hold a waiting
   * request.
   */
  public void countDeparture(qElement q, long t, NodeData nData) {
    q.setDepartTime(t);
    QueueCounters sc = q.getSubCounts();
    long wt = q.getWaitTime();
    sc.countDepart(wt, t);
    if (nData != null) {
      ServerData dat = nData.getServer(q.getServerName(), q.getModule());
      String scname = q.getSubClass();
      sc = dat.getSubclassCounters(scname, (SubclassParms) scps.get(scname));
      sc.countArriveAndDepart(wt, t);
    }
  }

  /**
   * Throws when no request is waiting. With haveLock set and linked false, the waiting list is
   * scanned first; if q is absent, false is returned and no counter changes. popThis runs only
   * when linked is false.
   */
  public boolean eject(qElement q, boolean haveLock, boolean linked) {
    long t = System.currentTimeMillis();
    if (size <= 0) { throw new IllegalStateException("size not positive"); }
    else if (haveLock && !linked) {
      boolean found = false;
      qElement qe = dumWaiter.getNext();
      while ((qe != dumWaiter) && !found) {
        found |= (qe == q);
        qe = qe.getNext();
      }
      if (!found) {
        logger.debug("Queue.eject could not find request", new Object[] { q, q.getBase(), name });
        return false;
      }
    }
    QueueCounters qc = q.getSubCounts();
    qc.countEject(t - q.getArriveTime(), t);
    --size;
    if (!linked) { q.popThis(); }
    if (rqm.livePool != null) { rqm.livePool.decrementUsage(this); }
    q.qdrop(t);
    return true;
  }

  /**
   * stuckTime is now minus timeoutEst; with timeoutEst 3000 at t=10000 it is 7000, so a request
   * that departed at 6500 is stuck. The pointer is moved only when stuckTime changed.
   */
  public void updateStuckTime(long t) {
    long newstuck = t - timeoutEst;
    if (stuckTime != newstuck) {
      stuckTime = newstuck;
      updateStuckPointer(t);
    }
  }

  /**
   * Moves lastuck forward while the next element departed at or before stuckTime, raising
   * numStuck. It then moves back while lastuck departed after stuckTime, which happens when
   * timeoutEst grew. Both loops rely on departure order, which checkDepartimes enforces by
   * throwing.
   */
  public void updateStuckPointer(long t) {
    qElement oldlast = lastuck;
    validateExecr(oldlast, lastuck, 0);
    qElement qn = lastuck.getNext();
    while ((qn != dumExec) && checkDepartimes(lastuck, qn) && (qn.getDepartTime() <= stuckTime)) {
      if (logger.isDebugEnabled()) logger.debug("Advancing lastuck from " + lastuck + " to " + qn);
      lastuck = qn;
      validateExecr(oldlast, lastuck, 0);
      ++numStuck;
      qn = lastuck.getNext();
    }
    qn = lastuck.getPrev();
    while ((lastuck != dumExec) && checkDepartimes(qn, lastuck) && (lastuck.getDepartTime() > stuckTime)) {
      if (logger.isDebugEnabled()) logger.debug("Retreating lastuck from " + lastuck + " to " + qn);
      lastuck = qn;
      validateExecr(oldlast, lastuck, 1);
      --numStuck;
      qn = lastuck.getPrev();
    }
    if (logger.isDebugEnabled()) {
      qn = lastuck.getNext();
      logger.debug("stuckTime=" + WsmmUtils.fmtTime(stuckTime) + ", numStuck=" + numStuck + ((lastuck == oldlast) ? (", lastuck=" + lastuck) : "") + ", lastuck.depart=" + WsmmUtils.fmtTime(lastuck.getDepartTime()) + ", 1st-nonstuck=" + qn + ", depart=" + WsmmUtils.fmtTime(qn.getDepartTime()) + ", dumExec=" + dumExec);
    }
    noteNumStuck(t);
  }

  /**
   * A dummy on either side always passes. A departure-order violation is logged and thrown, so the
   * method never returns false.
   */
  private boolean checkDepartimes(qElement before, qElement after) {
    if (before == dumExec) { return true; }
    if (after == dumExec) { return true; }
    long b = before.getDepartTime();
    long a = after.getDepartTime();
    if (b > a) {
      RuntimeException x = new RuntimeException(before  + ".departime=" + b + "=" + WsmmUtils.fmtTime(b) +
                                                " followed by " + after + ".departime=" + a +
                                                " in " + this + " for " + name + " in " + rqm.getRqmId());
      logger.error("WCORE_GENLERR", new Object[] { "departure order", WsmmUtils.fmt(x) });
      throw x;
    }
    return true;
  }

  /**
   * minStuck is 1 when numStuck is about to be decremented, so the count cannot go negative
   * unnoticed.
   */
  private void validateExecr(qElement old, qElement r, int minStuck) {
    if (!r.isLinked() || (numStuck < minStuck)) {
      IllegalStateException x = new IllegalStateException("Executing set for " + name + " is malformed!");
      logger.error("WCORE_GENLERR", new Object[] { new Object[] { name,
                                                   old.baseIxn, old, WsmmUtils.fmtTime(old.getArriveTime()), WsmmUtils.fmtTime(old.getDepartTime()),
                                                   r.baseIxn, r, WsmmUtils.fmtTime(r.getArriveTime()), WsmmUtils.fmtTime(r.getDepartTime()),
                                                   new Integer(numStuck) }, x });
      throw x;
    }
  }

  public boolean isEmpty() { return (size == 0); }

  public boolean isIdle() { return dumExec.isEmpty(); }

  /**
   * Service time runs from departure and response time from arrival; arrive 1000, depart 1400,
   * finish 2000 gives st=600 and rt=1000.
   */
  public void finishedExecuting(qElement q, long t, NodeData nData, boolean timeout, boolean erred) {
    QueueCounters qc = q.getSubCounts();
    long bt = q.getArriveTime();
    long st = t - q.getDepartTime();
    long rt = t - bt;
    String scname = q.getSubClass();

    // counts on the q
    checkDepartimes(q, q.getNext());
    checkDepartimes(q.getPrev(), q);
    // If q is lastuck, the pointer steps back to its predecessor before q is unlinked below;
    // otherwise a q that departed at or before stuckTime lies inside the stuck prefix, so only the
    // count drops.
    if (q == lastuck) {
      validateExecr(q, lastuck, 1);
      --numStuck;
      lastuck = lastuck.getPrev();
      validateExecr(q, lastuck, 0);
      if (logger.isDebugEnabled()) { logger.debug("lastuck " + q + " finishedExecuting; numStuck := " + numStuck); }
    }
    else if (q.getDepartTime() <= stuckTime) {
      validateExecr(lastuck, q, 1);
      --numStuck;
      if (logger.isDebugEnabled()) { logger.debug("stuck " + q + " finishedExecuting; numStuck := " + numStuck); }
    }
    else {
      if (logger.isDebugEnabled()) { logger.debug("nonstuck " + q + " finishedExecuting; numStuck=" + numStuck); }
    }
    noteNumStuck(t);
    q.setReplyTime(t);
    // A service time over the subclass's goodServiceTimeLimit counts as a timeout even when the
    // caller did not report one.
    timeout |= (st > q.getSubclassParms().goodServiceTimeLimit);
    if (timeout) { lastTimeoutTime = t; }
    // With minRtTarget at its default of Integer.MAX_VALUE, no response counts as above goal.
    qc.countComplete(rt, st, t, rt > minRtTarget, timeout, erred);
    // timeoutEst is the ceiling of timeoutFactor times the larger mark; factor 2.0 with max1 1200
    // and max2 900 gives 2400.
    if (max1svctm < qc.grades.max1servicetm) {
      max1svctm = qc.grades.max1servicetm;
      timeoutEst = (long) Math.ceil(timeoutFactor * Math.max(max1svctm, max2svctm));
      if (logger.isDebugEnabled()) { logger.debug("For queue " + name + ", max1st=" + max1svctm + ", max2st=" + max2svctm + ", T-O-est=" + timeoutEst); }
    }

    // counts by Node and ServerName
    String serverName = q.getServerName();
    if (nData != null) {
      if (serverName != null) {
        qc = (nData.getServer(serverName, q.getModule())).getSubclassCounters(scname, (SubclassParms) scps.get(scname));
        qc.countComplete(rt, st, t, rt > minRtTarget, timeout, erred);
      }
    }

    // pop it and drop its usage, finally
    q.popThis();
    --numExec;
    // After the unlink, an empty executing list makes the queue idle.
    if (dumExec.isEmpty()) { rqm.changeIdle(this, true); }
    else { rqm.insistIdle(this, false); }
    rqm.livePool.decrementUsage(this);
  }

  /**
   * A time earlier than the last sample is ignored, so the integral never gets a negative term.
   */
  private void noteNumStuck(long t) {
    if (t < lastStuckTime) { return; }
    numStuckInt += (lastNumStuck * (t - lastStuckTime));
    lastStuckTime = t;
    lastNumStuck = numStuck;
  }

  public int getSize() { return size; }
  public int getNumExec() { return numExec; }

  public long getLastTimeoutTime() { return lastTimeoutTime; }

  /**
   * Fills the parallel arrays of qs in visiting order; they must have room for every subclass
   * added.
   */
  public static class StatsFiller {
    public final QStats qs;
    public int nextSubclass = 0;
    public StatsFiller(QStats qs) { this.qs = qs; }

    public void addSubclass(SubclassParms scp, gradeStats gs) {
      qs.subclassParms[nextSubclass] = scp;
      qs.subclassStats[nextSubclass] = gs;
      ++nextSubclass;
    }
  }

  /**
   * currentLen is summed here as well as through ans.add.
   */
  public static void add(gradeStats ans, gradeStats other) {
    ans.currentLen += other.currentLen;
    ans.add(other);
  }

  public boolean hwm1IsEmpty() { return (max1svctm == 0); }

  /**
   * Sums every subclass and also groups the sums by scp.module into moduleStats. insert always
   * creates the scps entry before the counters, so scp exists here.
   */
  public gradeStats getStats(long t, boolean fresh, StatsFiller sf, HashMap moduleStats) {
    gradeStats ans = new gradeStats();
    Iterator itor = subqs.keySet().iterator();
    while (itor.hasNext()) {
      String scname = (String) itor.next();
      gradeStats gs = ((QueueCounters) subqs.get(scname)).getStats(t, logger, fresh);
      add(ans, gs);
      SubclassParms scp = (SubclassParms) scps.get(scname);
      sf.addSubclass(scp, gs);
      String module = scp.module;
      gradeStats sgs = (gradeStats) moduleStats.get(module);
      if (sgs == null) {
        sgs = new gradeStats();
        moduleStats.put(module, sgs);
      }
      add(sgs, gs);
    }
    // With fresh set, the high-water marks age: max2 takes max1, max1 restarts at 0, and
    // timeoutEst uses max2 alone until a larger service time arrives.
    if (fresh) {
      max2svctm = max1svctm;
      max1svctm = 0;
      timeoutEst = (long)Math.ceil(timeoutFactor * max2svctm);
      if (logger.isDebugEnabled()) { logger.debug("For queue " + name + ", aging HWMarks: max2st=" + max2svctm + ", T-O-est=" + timeoutEst); }
    }
    // The stuck integral is closed at t, handed out as stuckInt, and restarted from t.
    noteNumStuck(t);
    ans.stuckInt = numStuckInt;
    numStuckInt = 0;
    lastStuckTime = t;
    if (dolog) { logger.debug("" + name + "'s arrivals=" + ans.arrivals, null); }
    return ans;
  }

  public int getNumSubclasses() { return subqs.size(); }
  public int getLengthLimit() { return lengthLimit; }
  public int getNumStuck() { return numStuck; }

  /**
   * Indexes from any other heap are ignored here, and getHeapIndex throws for them.
   */
  public void setHeapIndex(BinaryHeap bh, int index) {
    if (bh == theHeap) { theHeapIndex = index; }
  }

  public int getHeapIndex(BinaryHeap bh) {
    if (bh == theHeap) { return theHeapIndex; }
    throw new IllegalArgumentException("getHeapIndex(wrong heap)");
  }

  /**
   * Drops the oldest waiter. Its WhenConsumer is told first, then the request manager ejects it; a
   * waiter without a WhenConsumer throws.
   */
  public boolean loseOne() {
    if (size < 1) { return false; }
    qElement q = dumWaiter.popNext();
    WhenConsumer wc = q.getWhenConsumer();
    if (wc == null) { throw new IllegalStateException("Not implemented: drop a request with no WhenConsumer"); }
    if (logger.isDebugEnabled()) { logger.debug("Dropping rrixn=" + q + ", wc=" + wc + " from " + this + " = " + name); }
    wc.drop();
    rqm.ejectFromQueue(this, q, q.baseIxn, true);
    return true;
  }

  public int getUsage() { return usage; }

  /**
   * Unlike setAlloc, a usage change notifies the pool so the heap can reorder this queue.
   */
  public void deltaUsage(int delta) {
    usage += delta;
    heapValue = alloc - usage;
    rqm.livePool.changed(this);
  }

  public int getAlloc() { return alloc; }

  public void setAlloc(int na) { alloc = na; heapValue = alloc - usage; }

  /**
   * A MinQ or null always ranks below this queue. Otherwise the heapValues are subtracted: alloc
   * 10 and usage 4 (6) against 3 gives a positive result.
   */
  public int compareTo(Object o) {
    if (o instanceof MinQ) { return 1; }
    if (o == null) { return 1; }
    Queue q = (Queue) o;
    return heapValue - q.heapValue;
  }

  public int getHeapValue() { return heapValue; }
}
