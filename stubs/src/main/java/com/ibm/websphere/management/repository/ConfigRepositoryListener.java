package com.ibm.websphere.management.repository;

/** Stand-in for the host's configuration repository listener interface. */
public interface ConfigRepositoryListener {
    void onRepositoryLock();

    void onRepositoryUnlock();

    void onChangeStart(ConfigRepositoryEvent event);

    void onChangeCompletion(ConfigRepositoryEvent event);

    void onRepositoryEpochRefresh();
}
