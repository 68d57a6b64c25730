/*
 * Listens to the configuration repository and reloads DirectConfigTracker instances when their
 * documents change. put maps two document paths per tracker, its nodegroup's
 * autonomicrequestflowmanager.xml and nodegroup.xml, in static maps shared by every listener
 * instance; the constructor registers the listener with the repository. onChangeCompletion looks
 * up each changed URI and calls the matching tracker's ARFM or nodegroup loader, and
 * onRepositoryEpochRefresh reloads every registered tracker. All map access and loads in this
 * class run while holding mapsLock.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.repository.ConfigChangeNotifier;
import com.ibm.websphere.management.repository.ConfigRepository;
import com.ibm.websphere.management.repository.ConfigRepositoryEvent;
import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.websphere.management.repository.ConfigRepositoryListener;

import java.util.HashMap;
import java.util.Iterator;

public class DirectConfigRepoListener implements ConfigRepositoryListener {

    /**
     * Both maps are keyed by repository path and are static, so trackers registered through any
     * instance share them.
     */
    protected static HashMap arfmMap;
    protected static HashMap ngMap;
    /**
     * Serves as the monitor for both maps; its element is not read here.
     */
    protected static int[] mapsLock = { 1 };
    private static final TraceComponent tc;

    static {
        arfmMap = new HashMap();
        ngMap = new HashMap();
        tc = Tr.register(DirectConfigRepoListener.class, "WSMM",
                         "com.ibm.wsmm.proxy.nls.MantleMessages");
    }


    protected DirectConfigRepoListener() {
        ConfigRepository configRepository = ConfigRepositoryFactory.getConfigRepository();
        configRepository.addListener(this);
    }


    public void put(DirectConfigTracker dct, String cellName, String ngName) {
        // You need the following in NG name: cells/cellname/nodegroups/NODEGROUP/autonomicrequestflowmanager.xml
        String prefix = "cells/" + cellName + "/nodegroups/" + ngName;
        String arfmPath = prefix + "/autonomicrequestflowmanager.xml";
        String ngPath = prefix + "/nodegroup.xml";
        synchronized (mapsLock) {
            arfmMap.put(arfmPath, dct);
            ngMap.put(ngPath, dct);
        }
    }


    private static String describeChangeType(int type) {
        String changeTypeString;
        // Used only for trace and message text; onChangeCompletion tests the same codes separately
        // for its flags.
        if (type == 0) {
            changeTypeString = "DOCUMENT_ADDED";
        } else if (type == 2) {
            changeTypeString = "DOCUMENT_MODIFIED";
        } else if (type == 1) {
            changeTypeString = "DOCUMENT_DELETED";
        } else {
            changeTypeString = "(unexpected type, code=" + type + ")";
        }
        return changeTypeString;
    }


    @Override
    public void onRepositoryLock() {
    }


    @Override
    public void onRepositoryUnlock() {
    }


    @Override
    public void onChangeStart(ConfigRepositoryEvent event) {
        // nothing needs to be for these
    }


    @Override
    public void onChangeCompletion(ConfigRepositoryEvent event) {
        if (tc.isEntryEnabled()) {
            Tr.entry(tc, "onChangeCompletion", new Object[] { event });
        }
        ConfigRepository repos = ConfigRepositoryFactory.getConfigRepository();
        String id = String.valueOf(event.getId());
        ConfigChangeNotifier[] changes = event.getChanges();
        if (tc.isDebugEnabled()) {
            Tr.debug(tc, "onChangeCompletion: Event ID = " + id + "; Iterating through changes, # of Notifications = "
                         + changes.length);
        }
        for (int i = 0; i < changes.length; i++) {
            ConfigChangeNotifier notification = changes[i];
            String uri = notification.getUri();
            int type = notification.getChangeType();
            String changeTypeString = describeChangeType(type);
            if (tc.isDebugEnabled()) {
                Tr.debug(tc, "type = " + changeTypeString + ", uri = " + uri);
            }
            // An unrecognized code leaves both addedOrModified and deleted false, so the loader is
            // still called, with the same false flags that onRepositoryEpochRefresh passes.
            boolean added = type == 0;
            boolean modified = type == 2;
            boolean addedOrModified = added || modified;
            boolean deleted = type == 1;
            // Carries event, id, notification, type name and uri into the loader; the refresh path
            // passes a one-element array instead.
            Object[] message = new Object[] { event, id, notification, changeTypeString, uri };
            DirectConfigTracker dct;
            synchronized (mapsLock) {
                // arfmMap is checked first, so a URI found there never reaches ngMap; the loader
                // runs inside mapsLock, so a concurrent put waits until it finishes.
                dct = (DirectConfigTracker) arfmMap.get(uri);
                if (dct != null) {
                    dct.loadAndReadArfm(repos, addedOrModified, deleted, message);
                } else {
                    dct = (DirectConfigTracker) ngMap.get(uri);
                    if (dct != null) {
                        dct.loadAndReadNg(repos, addedOrModified, deleted, message);
                    } else {
                        if (tc.isDebugEnabled()) {
                            Tr.debug(tc, "DirectConfigTracker(" + uri + ") not interested.");
                        }
                    }
                }
            }
        }
        if (tc.isEntryEnabled()) {
            Tr.exit(tc, "onChangeCompletion", new Object[] { event });
        }
    }


    @Override
    public void onRepositoryEpochRefresh() {
        ConfigRepository configRepos = ConfigRepositoryFactory.getConfigRepository();
        // Holds mapsLock across all reloads, so neither map can change through put while it is
        // being iterated.
        synchronized (mapsLock) {
            for (Iterator it = arfmMap.keySet().iterator(); it.hasNext();) {
                DirectConfigTracker dct = (DirectConfigTracker) arfmMap.get(it.next());
                dct.loadAndReadArfm(configRepos, false, false, new Object[] { "repository refresh" });
            }
            for (Iterator it = ngMap.keySet().iterator(); it.hasNext();) {
                DirectConfigTracker dct = (DirectConfigTracker) ngMap.get(it.next());
                dct.loadAndReadNg(configRepos, false, false, new Object[] { "repository refresh" });
            }
        }
    }
}
