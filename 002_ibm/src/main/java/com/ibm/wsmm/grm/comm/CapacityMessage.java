package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.WsmmUtils;

import java.io.Serializable;
import java.io.StringWriter;

/**
Used to broadcast the capacity of a collection of application servers.
*/
public class CapacityMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized messages readable as long as the fields stay
     * compatible.
     */
    static final long serialVersionUID = -30343427612338418L;

    public final String command;

    public final String[] serverIds;

    public final int[] numThreads;

    public final boolean[][] instancePlacement;

    public final float[] nodeSpeeds;

    public final int[] numCPUs;

    public final String[] nodeNames;

    public final String[] moduleNames;

    /**
     * The only non-final field; it carries the timeToLive given at construction.
     */
    public long liveLimit = 0;

    /**
       Constructs a CapacityMessage object based on the specified parameters.
       The arrays passed to this constructor are
       NOT cloned but are simply assigned to the corresponding
       fields of the resulting CapacityMessage object.
    */
    public CapacityMessage(String cmd,
                           String[] sids,
                           int[] caps,
                           boolean[][] instPlmt,
                           float[] nodeSpeeds,
                           int[] numCPUs,
                           String[] nodeNames,
                           String[] modNames,
                           long timeToLive) {
        this.command = cmd;
        // The arrays are shared with the caller, so later changes by the caller show through this
        // message.
        this.serverIds = sids; this.numThreads = caps;
        this.instancePlacement = instPlmt;
        this.nodeSpeeds = nodeSpeeds; this.numCPUs = numCPUs; this.moduleNames = modNames;
        this.nodeNames = nodeNames;
        this.liveLimit = timeToLive;
    }
    /**
       This method returns an human readable representation of
       the contents of this message.
       @return an human readable representation of the contents of this
       message, suitable only for printing in a human readable form

    */
    public String toString() {
        StringWriter buffer = new StringWriter();
        buffer.write ("{CapMsg:");
        buffer.write(" cmd="); buffer.write(command);
        buffer.write(" sids="); buffer.write(WsmmUtils.fmt(serverIds));
        buffer.write(" caps="); buffer.write(WsmmUtils.fmt(numThreads));
        buffer.write(" instPlmt="); buffer.write(WsmmUtils.fmt(instancePlacement));
        buffer.write(" nodeSpeeds="); buffer.write(WsmmUtils.fmt(nodeSpeeds));
        buffer.write(" nodeNames="); buffer.write(WsmmUtils.fmt(nodeNames));
        buffer.write(" modNames="); buffer.write(WsmmUtils.fmt(moduleNames));
        buffer.write(" liveLim=" + liveLimit);
        buffer.write(" }");
        return buffer.toString();
    }
}
