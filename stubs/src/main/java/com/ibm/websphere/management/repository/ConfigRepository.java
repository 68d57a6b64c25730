package com.ibm.websphere.management.repository;

import com.ibm.websphere.management.exception.DocumentNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's configuration repository: documents are the files under a root folder,
 * named by their path relative to it. checkForChanges compares the files with what it saw last and
 * hands the added, modified and deleted documents to the listeners as one change event; the host
 * program calls it periodically.
 */
public class ConfigRepository {
    private File root;
    private final List listeners = new ArrayList();
    private Map seen;
    private long nextId = 1;

    ConfigRepository(File root) {
        this.root = root;
        seen = scan();
    }

    /** Host side: serves the documents under root from now on, with no change events. */
    public synchronized void setRoot(File root) {
        this.root = root;
        seen = scan();
    }

    public synchronized void addListener(ConfigRepositoryListener listener) {
        listeners.add(listener);
    }

    public DocumentContentSource extract(String uri) throws DocumentNotFoundException, IOException {
        File f = new File(root, uri);
        if (!f.isFile())
            throw new DocumentNotFoundException(uri);
        return new DocumentContentSource(new Document(uri), new ByteArrayInputStream(Files.readAllBytes(f.toPath())));
    }

    /** Tells the listeners about every document changed since the last check. */
    public synchronized void checkForChanges() {
        Map now = scan();
        List changes = new ArrayList();
        for (Iterator it = now.keySet().iterator(); it.hasNext();) {
            String uri = (String) it.next();
            Object was = seen.get(uri);
            if (was == null)
                changes.add(new ConfigChangeNotifier(uri, ConfigChangeNotifier.DOCUMENT_ADDED));
            else if (!was.equals(now.get(uri)))
                changes.add(new ConfigChangeNotifier(uri, ConfigChangeNotifier.DOCUMENT_MODIFIED));
        }
        for (Iterator it = seen.keySet().iterator(); it.hasNext();) {
            String uri = (String) it.next();
            if (!now.containsKey(uri))
                changes.add(new ConfigChangeNotifier(uri, ConfigChangeNotifier.DOCUMENT_DELETED));
        }
        seen = now;
        if (changes.isEmpty())
            return;
        ConfigRepositoryEvent event = new ConfigRepositoryEvent(nextId++,
            (ConfigChangeNotifier[]) changes.toArray(new ConfigChangeNotifier[changes.size()]));
        for (int i = 0; i < listeners.size(); i++)
            ((ConfigRepositoryListener) listeners.get(i)).onChangeStart(event);
        for (int i = 0; i < listeners.size(); i++)
            ((ConfigRepositoryListener) listeners.get(i)).onChangeCompletion(event);
    }

    /** uri -> content hash of every file under the root */
    private Map scan() {
        Map m = new TreeMap();
        scan(root, "", m);
        return m;
    }

    private void scan(File dir, String prefix, Map m) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            String uri = prefix + files[i].getName();
            if (files[i].isDirectory())
                scan(files[i], uri + "/", m);
            else
                try {
                    m.put(uri, Integer.valueOf(Arrays.hashCode(Files.readAllBytes(files[i].toPath()))));
                } catch (IOException e) {
                    // unreadable for now: counts as absent until the next check
                }
        }
    }
}
