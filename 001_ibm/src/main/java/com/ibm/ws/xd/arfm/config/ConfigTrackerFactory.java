/*
 * Keeps one ConfigTracker per cell and nodegroup pair in a two-level static map and hands it out,
 * creating it on first request. innerGetOdc creates a TreeConfigTracker and getDirect a
 * DirectConfigTracker, but both share the same map under maplock, so whichever call comes first
 * for a pair fixes the tracker type returned to later callers of either method.
 * initDirectConfigRepoListener has to run before getDirect so that new direct trackers are
 * registered for repository change events.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.wsmm.common.WsmmUtils;

import java.util.HashMap;

public class ConfigTrackerFactory {

    private static final TraceComponent tc;
    protected static Object maplock;
    /**
     * Maps cell name to a HashMap of nodegroup name to tracker; this class touches both levels
     * only while holding maplock.
     */
    protected static final HashMap map;
    protected static DirectConfigRepoListener dcrl;

    static {
        tc = Tr.register(ConfigTrackerFactory.class, "WSMM",
                         "com.ibm.wsmm.proxy.nls.MantleMessages");
        maplock = new MapLock();
        map = new HashMap();
        dcrl = null;
    }


    public static ConfigTracker innerGetOdc(String cellName, String ngName) {
        synchronized (maplock) {
            HashMap nodegroups = (HashMap) map.get(cellName);
            if (nodegroups == null) {
                nodegroups = new HashMap();
                map.put(cellName, nodegroups);
            }
            ConfigTracker result = (ConfigTracker) nodegroups.get(ngName);
            if (result == null) {
                result = new TreeConfigTracker(cellName, ngName);
                nodegroups.put(ngName, result);
            }
            return result;
        }
    }


    public static ConfigTracker getDirect(String cellName, String ngName) {
        synchronized (maplock) {
            HashMap nodegroups = (HashMap) map.get(cellName);
            if (nodegroups == null) {
                nodegroups = new HashMap();
                map.put(cellName, nodegroups);
            }
            ConfigTracker result = (ConfigTracker) nodegroups.get(ngName);
            if (result == null) {
                result = new DirectConfigTracker(cellName, ngName);
                nodegroups.put(ngName, result);
                // Registration happens only when the tracker is created, so a tracker created
                // before the listener exists stays cached unregistered and later calls do not
                // retry.
                if (dcrl == null) {
                    Tr.error(tc, "WMAN_GENLERR", new Object[] { "DirectConfigRepoListener was not initialized before calling ConfigTracker.getDirect() for cell=" + cellName +
                                                                " and nodegroup=" + ngName,
                                                                WsmmUtils.fmt(new Exception()) });
                } else {
                    dcrl.put((DirectConfigTracker) result, cellName, ngName);
                }
            }
            return result;
        }
    }


    public static KappaOverrideSource innerGetOdcKappaOverride(String cellName, String ngName) {
        synchronized (maplock) {
            return KappaOverrideFromOdc.getWithTreeLocked(cellName, ngName);
        }
    }


    public static void initDirectConfigRepoListener() {
        if (dcrl == null) {
            dcrl = new DirectConfigRepoListener();
        }
    }


    private static class MapLock {
    }
}
