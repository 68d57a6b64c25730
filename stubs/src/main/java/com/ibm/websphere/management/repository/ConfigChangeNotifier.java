package com.ibm.websphere.management.repository;

/** Stand-in for the host's description of one changed repository document. */
public class ConfigChangeNotifier {
    public static final int DOCUMENT_ADDED = 0;
    public static final int DOCUMENT_DELETED = 1;
    public static final int DOCUMENT_MODIFIED = 2;

    private final String uri;
    private final int changeType;

    public ConfigChangeNotifier(String uri, int changeType) {
        this.uri = uri;
        this.changeType = changeType;
    }

    /** @return the document's path relative to the repository root, e.g. cells/c1/nodegroups/ng1/nodegroup.xml */
    public String getUri() {
        return uri;
    }

    public int getChangeType() {
        return changeType;
    }

    public String toString() {
        return changeType + ":" + uri;
    }
}
