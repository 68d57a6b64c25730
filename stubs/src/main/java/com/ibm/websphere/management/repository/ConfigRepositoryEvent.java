package com.ibm.websphere.management.repository;

/** Stand-in for the host's repository change event: an id and the documents it changed. */
public class ConfigRepositoryEvent {
    private final long id;
    private final ConfigChangeNotifier[] changes;

    public ConfigRepositoryEvent(long id, ConfigChangeNotifier[] changes) {
        this.id = id;
        this.changes = changes;
    }

    public long getId() {
        return id;
    }

    public ConfigChangeNotifier[] getChanges() {
        return changes;
    }

    public String toString() {
        return "ConfigRepositoryEvent#" + id + java.util.Arrays.asList(changes);
    }
}
