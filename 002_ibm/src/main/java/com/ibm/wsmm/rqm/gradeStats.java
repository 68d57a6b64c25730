/*
 * Holds one grade's queue and service statistics as public fields that are filled in elsewhere,
 * printed by toString, copied by clone, merged by add and cleared by reset. Most fields are counts
 * or sums that add adds and reset zeroes, while the error and timeout times and the two service
 * maxima are combined by earliest or latest value and outlive an ordinary reset. A new field
 * therefore needs a matching line in toString, clone, add and reset.
 */
package com.ibm.wsmm.rqm;

import java.io.Serializable;

public class gradeStats implements Serializable
{
  /**
   * Changing this value makes instances serialized before the change fail to deserialize.
   */
  static final long serialVersionUID = 6186083618281102644L;

  public int currentLen; // instantaneous

  public long lengthInt;
  public long executingInt;
  public long arrivals;
  public long departs;
  public long dropped;
  public long qlen;
  public long waittm;
  public long resptm = 0;
  public long resptm2 = 0;
  public long servicetm = 0;
  public long servicetm2 = 0;
  public long serviced = 0;
  public long abvgoal = 0;
  public long timedOut = 0;
  public long respOutTime = 0;
  public long respOutTime2 = 0;
  public long serviceOutTime = 0;
  public long serviceOutTime2 = 0;
  public long erred = 0;
  public long firstErrTime = 0;
  public long lastErrTime = 0;
  public long lastTimeoutTime = 0;
  public int max1servicetm = 0;
  public int max2servicetm = 0;

  public long stuckInt = 0;
  public int qdropped = 0;
  public long qdroptm = 0;
  public long qdroptm2 = 0;
  public int currentExecuting = 0;

  public String toString() {
    return "{gradeStats: curLen=" + currentLen
      + ", lengthInt=" + lengthInt
      + ", execInt=" + executingInt
      + ", arrivals=" + arrivals
      + ", departs=" + departs
      + ", drops=" + dropped
      + ", qlen=" + qlen
      + ", waittm=" + waittm
      + ", svctm=" + servicetm
      + ", resptm=" + resptm
      + ", serviced=" + serviced
      + ", abovegoal=" + abvgoal
      + ", svctm^2=" + servicetm2
      + ", rsptm^2=" + resptm2
      + ", TOd=" + timedOut
      + ", respOT=" + respOutTime
      + ", respOT2=" + respOutTime2
      + ", svcOT=" + serviceOutTime
      + ", svcOT2=" + serviceOutTime2
      + ", errd=" + erred
      + ", firstErr=" + firstErrTime
      + ", lastErr=" + lastErrTime
      + ", lastTO=" + lastTimeoutTime
      + ", max1st=" + max1servicetm
      + ", max2st=" + max2servicetm
      + ", stuckInt=" + stuckInt
      + ", qdrop=" + qdropped
      + ", qdroptm=" + qdroptm
      + ", qdroptm2=" + qdroptm2
      + ", curExec=" + currentExecuting
      + "}";
  }

  /**
   * Builds a fresh instance and copies each field by hand instead of calling super.clone, so it
   * works without Cloneable; every field is a primitive, so the copy shares nothing with this
   * object.
   */
  public Object clone() {
    gradeStats gs = new gradeStats();
    gs.currentLen = this.currentLen;
    gs.lengthInt = lengthInt;
    gs.executingInt = executingInt;
    gs.arrivals = arrivals;
    gs.departs = departs;
    gs.dropped = dropped;
    gs.qlen = qlen;
    gs.waittm = waittm;
    gs.resptm = resptm;
    gs.resptm2 = resptm2;
    gs.servicetm = servicetm;
    gs.servicetm2 = servicetm2;
    gs.serviced = serviced;
    gs.abvgoal = abvgoal;
    gs.timedOut = timedOut;
    gs.respOutTime = respOutTime;
    gs.respOutTime2 = respOutTime2;
    gs.serviceOutTime = serviceOutTime;
    gs.serviceOutTime2 = serviceOutTime2;
    gs.erred = erred;
    gs.firstErrTime = firstErrTime;
    gs.lastErrTime = lastErrTime;
    gs.lastTimeoutTime = lastTimeoutTime;
    gs.max1servicetm = max1servicetm;
    gs.max2servicetm = max2servicetm;
    gs.stuckInt = stuckInt;
    gs.qdropped = qdropped;
    gs.qdroptm = qdroptm;
    gs.qdroptm2 = qdroptm2;
    gs.currentExecuting = currentExecuting;
    return gs;
  }

  /**
   * Merges another instance into this one in place; gs is only read. Counters and sums are added,
   * and currentLen is not touched, so the result keeps this object's value.
   */
  public void add(gradeStats gs) {
    lengthInt += gs.lengthInt;
    executingInt += gs.executingInt;
    arrivals += gs.arrivals;
    departs += gs.departs;
    dropped += gs.dropped;
    qlen += gs.qlen;
    waittm += gs.waittm;
    resptm += gs.resptm;
    resptm2 += gs.resptm2;
    servicetm += gs.servicetm;
    servicetm2 += gs.servicetm2;
    serviced += gs.serviced;
    abvgoal += gs.abvgoal;
    timedOut += gs.timedOut;
    respOutTime += gs.respOutTime;
    respOutTime2 += gs.respOutTime2;
    serviceOutTime += gs.serviceOutTime;
    serviceOutTime2 += gs.serviceOutTime2;
    erred += gs.erred;
    // A zero is treated as unset when taking the earliest error time: this 0 and gs 500 gives 500,
    // this 300 and gs 500 keeps 300, and a gs value of 0 never replaces anything.
    if (gs.firstErrTime > 0 && (firstErrTime == 0 || gs.firstErrTime < firstErrTime))
      firstErrTime = gs.firstErrTime;
    if (gs.lastErrTime > lastErrTime)
      lastErrTime = gs.lastErrTime;
    // Latest timeout time and the largest service times are combined by max, not summed.
    lastTimeoutTime = Math.max(lastTimeoutTime, gs.lastTimeoutTime);
    max1servicetm = Math.max(max1servicetm, gs.max1servicetm);
    max2servicetm = Math.max(max2servicetm, gs.max2servicetm);
    stuckInt += gs.stuckInt;
    qdropped += gs.qdropped;
    qdroptm += gs.qdroptm;
    qdroptm2 += gs.qdroptm2;
    currentExecuting += gs.currentExecuting;
  }

  /**
   * Zeroes the per-interval counters and sums; firstErrTime, lastErrTime and lastTimeoutTime keep
   * their values through every reset.
   */
  public void reset(boolean erasing) {
    currentExecuting = 0;
    currentLen = 0;
    stuckInt = qlen = lengthInt = executingInt = 0;
    dropped = departs = arrivals = 0;
    resptm2 = resptm = waittm = servicetm2 = servicetm = 0;
    timedOut = abvgoal = serviced = serviceOutTime = respOutTime = 0;
    serviceOutTime2 = respOutTime2 = erred = 0;
    // Erasing shifts the maxima back one step: max1servicetm 40 and max2servicetm 25 become 0 and
    // 40. Without erasing both are kept.
    if (erasing) {
      max2servicetm = max1servicetm;
      max1servicetm = 0;
    }
    qdroptm2 = qdroptm = 0;
    qdropped = 0;
  }
};
