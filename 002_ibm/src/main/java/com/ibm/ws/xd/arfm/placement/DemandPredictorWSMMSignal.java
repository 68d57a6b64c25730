package com.ibm.ws.xd.arfm.placement;

import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;
import com.ibm.wsmm.rqm.QStats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The demand signal of one node group: per gateway and module, the seats the controller asks for
 * (exponentially smoothed with factor alpha, with their smoothed variance) and the module's unit
 * capacity (kappa) from the gateway's evaluated stats. Each gateway's QStats must come in order
 * and back to back; others are rejected.
 */
public class DemandPredictorWSMMSignal {
    private final Logger logger;
    private final String nodeGroup, cell;
    private final float alpha;
    /** gateway -> end time of its last QStats */
    private final Map lastEnd = new HashMap();
    /** gateway + '\n' + module -> Entry */
    private final Map entries = new HashMap();

    static final class Entry {
        final String module;
        float kappa = 1, mean, var;
        boolean seen;

        Entry(String module) {
            this.module = module;
        }
    }

    public DemandPredictorWSMMSignal(String nodeGroup, String cell, float alpha, LoggerFactory lf) {
        this.nodeGroup = nodeGroup;
        this.cell = cell;
        this.alpha = alpha;
        logger = lf.register(getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
    }

    private Entry entry(String gw, String module) {
        String key = gw + '\n' + module;
        Entry e = (Entry) entries.get(key);
        if (e == null)
            entries.put(key, e = new Entry(module));
        return e;
    }

    /** Takes a gateway's QStats with its evaluation; the kappas are kept when the QStats fits. */
    public synchronized void takeStats(String gw, QStats stats, EvaldStats es) {
        Long prev = (Long) lastEnd.get(gw);
        if (prev != null && stats.endTime < prev.longValue()) {
            logger.warning("DPSe_OldQStats", new Object[] { gw, WsmmUtils.fmtTime(stats.endTime), WsmmUtils.fmtTime(prev.longValue()) });
            return;
        }
        if (prev != null && stats.endTime == prev.longValue())
            return;
        lastEnd.put(gw, new Long(stats.endTime));
        if (prev != null && stats.beginTime != prev.longValue()) {
            logger.warning("DPSe_WrongQStats", new Object[] { gw, WsmmUtils.fmtTime(stats.beginTime), WsmmUtils.fmtTime(prev.longValue()) });
            return;
        }
        if (es == null || es.moduleNames == null || es.natModuleSpeeds == null)
            return;
        for (int k = 0; k < es.moduleNames.length && k < es.natModuleSpeeds.length; k++) {
            if (es.natModuleSpeeds[k] > 0)
                entry(gw, es.moduleNames[k]).kappa = es.natModuleSpeeds[k];
        }
    }

    /** Takes the seats the controller gives a gateway, per module. */
    public synchronized void takeConcReqs(String gw, String[] modules, float[] seats, QStats stats) {
        for (int k = 0; k < modules.length; k++) {
            Entry e = entry(gw, modules[k]);
            float x = seats[k];
            if (!e.seen) {
                e.mean = x;
                e.var = 0;
                e.seen = true;
            } else {
                float d = x - e.mean;
                e.mean += alpha * d;
                e.var = (1 - alpha) * (e.var + alpha * d * d);
            }
        }
        if (logger.isDebugEnabled())
            logger.debug("Demand signal of " + cell + "/" + nodeGroup + " after " + gw + ": " + WsmmUtils.fmt(seats));
    }

    /** Per module: the sum over gateways of kappa * (smoothed seats + margin * their deviation). */
    synchronized float[] demand(String[] modules, float margin) {
        float[] d = new float[modules.length];
        for (Iterator it = entries.values().iterator(); it.hasNext();) {
            Entry e = (Entry) it.next();
            int m = WsmmUtils.indexOf_SA(modules, e.module);
            if (m >= 0 && e.seen)
                d[m] += e.kappa * (e.mean + margin * (float) Math.sqrt(e.var));
        }
        return d;
    }
}
