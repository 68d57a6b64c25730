/*
 * Serializable snapshot of one node's queue statistics for the span from beginTime to endTime,
 * with subclass parameters and counters per server, plus a toString that prints them for logs.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;
import java.io.StringWriter;

public class NodeQStats implements Serializable {
    /**
     * Fixed so the serialized form's version check does not change with edits to the class.
     */
    static final long serialVersionUID = 3144362685199653401L;

    public String cellName;
    public String nodeName;
    public String nodeGroupName;
    public String constellation;
    public String proxyId;
    public String gwId;
    public String gwModule;
    
    public long beginTime;
    public long endTime;
    // two most recent measurement start times. 
    public long hwm1Time = 0;
    public long hwm2Time = 0;
    /**
     * servers[j] owns row j of the two arrays below, whose entries pair a subclass's parameters
     * with its counters by index.
     */
    public ServerParms[] servers;
    public SubclassParms[][] subclassParmses;
    public gradeStats[][] subclassStatses;

     /** display this.
     *  @return string representation
     */
    public String toString() {
        final int initialSize = 600;
        final StringWriter sw = new StringWriter(initialSize);
        sw.write("{NodeQStats: cell="+cellName);
        sw.write(" node="+nodeName);
        sw.write(" nodeGroup="+nodeGroupName);
        sw.write(" proxy="+proxyId);
        sw.write(" mod="+gwModule);
        sw.write(" gwId="+gwId);
        sw.write("\n begin = "+WsmmUtils.fmtTime(beginTime));
        sw.write("\n end   = "+WsmmUtils.fmtTime(endTime));
        sw.write("\n hwm1Time = "+WsmmUtils.fmtTime(hwm1Time));
        sw.write("\n hwm2Time = "+WsmmUtils.fmtTime(hwm2Time));

        // A null servers array is printed as a marker; when it is set, both row arrays must have
        // at least as many rows as servers.
        if(servers == null) {
            sw.write("\n servers=null!");
        } else {
            for(int i=0; i<servers.length; i++) {
                sw.write("\n for server "+servers[i]+": ");
                sw.write("\n   subcl parms = "+
                         WsmmUtils.fmt(subclassParmses[i]));
                sw.write("\n   subcl stats = "+WsmmUtils.fmt(subclassStatses[i]));
            }
        }
        sw.write("}");
        return sw.toString();
    }
}
