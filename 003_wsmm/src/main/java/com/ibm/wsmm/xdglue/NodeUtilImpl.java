package com.ibm.wsmm.xdglue;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCNode;

import java.util.HashSet;

/**
 * Reads a node's last CPU reading (nodeCpuUtil, taken at nodeCpuUtilTime) from the tree. A
 * missing or stale reading gives the default, with NUI_NoUtil logged once until the node reports
 * again.
 */
public class NodeUtilImpl implements NodeUtil {
    private static final TraceComponent tc = Tr.register(NodeUtilImpl.class, "WSMM",
                                                         "com.ibm.wsmm.proxy.nls.Messages");

    private final HashSet warned = new HashSet();

    public float getCPUUtilization(ODCNode cell, ODCNode node, float dflt, long windowMs) {
        String key = cell.getName() + "/" + node.getName();
        try {
            ODCHelper odc = ODCHelper.getInstance();
            Float util = (Float) node.getProperty(odc.nodeCpuUtil);
            Long at = (Long) node.getProperty(odc.nodeCpuUtilTime);
            if (util != null && at != null && at.longValue() >= System.currentTimeMillis() - windowMs) {
                synchronized (warned) {
                    warned.remove(key);
                }
                return util.floatValue();
            }
        } catch (Exception e) {
            Tr.error(tc, "NSW_ListNodesFailed", WsmmUtils.fmt(e));
        }
        synchronized (warned) {
            if (warned.add(key))
                Tr.warning(tc, "NUI_NoUtil", new Object[] { key, Long.valueOf(windowMs / 1000) });
        }
        return dflt;
    }
}
