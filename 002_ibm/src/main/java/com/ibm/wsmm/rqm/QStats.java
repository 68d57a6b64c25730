/*
 * Serializable snapshot of a queue's statistics for one period, grouped by service class, subclass
 * and module, with a toString that prints every group for logs.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Vector;

/** Information encapsulating the statistics of a queue.
 **/

public class QStats implements Serializable {
    static final long serialVersionUID = 6248546310930226800L;

    public String gwId;
    public String constellation;
    public String proxyId;
    public String gwModule;
    public String cellName;
    public String nodeGroupName;
    public long   period;
    public long   beginTime;
    public long   endTime;
    /**
     * Both high-water-mark times stay 0 unless a producer sets them.
     */
    public long   hwm1Time = 0L;
    public long   hwm2Time = 0L;
    /**
     * Printed as the service class names, with params and Q printed as their parameters and stats.
     */
    public String[] grades;
    public Vector params;
    public gradeStats[] Q;
    /**
     * Printed as the total executing at the end of the period.
     */
    public int pending;

    /**
     * Printed next to subclassStats, just as moduleParms is printed next to moduleStats.
     */
    public SubclassParms[] subclassParms;
    public gradeStats[] subclassStats;
    public ModuleParms[] moduleParms;
    public gradeStats[] moduleStats;

    /**
     * Each array or vector goes through WsmmUtils.fmt, and the end time is printed both formatted
     * and as its raw long value.
     */
    public String toString() {
        final int initialSize = 600;
        final StringWriter sw = new StringWriter(initialSize);
        sw.write("{QStats: const="+constellation);
        sw.write(" proxy="+proxyId);
        sw.write(" gwId="+gwId);
        sw.write("\n period = "+period);
        sw.write("\n begin = "+WsmmUtils.fmtTime(beginTime));
        sw.write("\n end   = "+WsmmUtils.fmtTime(endTime)+" = "+endTime);
        sw.write("\n hwm1Time = "+WsmmUtils.fmtTime(hwm1Time));
        sw.write("\n hwm2Time   = "+WsmmUtils.fmtTime(hwm2Time));
        sw.write("\n svclasses = "+WsmmUtils.fmt(grades));
        sw.write("\n svcl params = "+WsmmUtils.fmt(params));
        sw.write("\n svcl stats = "+WsmmUtils.fmt(Q));
        sw.write("\n tot exec at end = "+pending);
        sw.write("\n subcl parms = "+ WsmmUtils.fmt(subclassParms));
        sw.write("\n subcl stats = "+WsmmUtils.fmt(subclassStats));
        sw.write("\n module parms = "+WsmmUtils.fmt(moduleParms));
        sw.write("\n module stats = "+WsmmUtils.fmt(moduleStats));
        sw.write("}");
        return sw.toString();
    }
}
