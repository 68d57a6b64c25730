package com.ibm.websphere.management.repository;

import java.io.File;

/**
 * Stand-in for the host's configuration repository factory: the one repository of the process. Its
 * root folder is the system property wsmm.host.repositoryRoot, else "config"; the host program
 * sets it with ConfigRepository.setRoot.
 */
public class ConfigRepositoryFactory {
    private static ConfigRepository repository;

    public static synchronized ConfigRepository getConfigRepository() {
        if (repository == null)
            repository = new ConfigRepository(new File(System.getProperty("wsmm.host.repositoryRoot", "config")));
        return repository;
    }
}
