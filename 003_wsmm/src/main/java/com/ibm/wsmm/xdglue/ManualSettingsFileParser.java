package com.ibm.wsmm.xdglue;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.ManualSettings;

import java.io.InputStream;
import java.util.Properties;

/**
 * Manual-mode settings of one cell and node group, read from the configuration repository
 * document cells/&lt;cell&gt;/nodegroups/&lt;ng&gt;/arfmmanualsettings.properties. Each line
 * "&lt;module&gt;/&lt;class&gt;=&lt;n&gt;" gives the requests the class of the module may have
 * outstanding in the node group, shared evenly by the proxies that carry it.
 */
public class ManualSettingsFileParser implements ManualSettings {
    private static final TraceComponent tc = Tr.register(ManualSettingsFileParser.class, "WSMM",
                                                         "com.ibm.wsmm.nls.Messages");

    private final String uri;
    private Properties settings = new Properties();

    public ManualSettingsFileParser(String cell, String nodeGroup) {
        uri = "cells/" + cell + "/nodegroups/" + nodeGroup + "/arfmmanualsettings.properties";
        refresh();
    }

    public synchronized void refresh() {
        Properties p = new Properties();
        try {
            InputStream in = ConfigRepositoryFactory.getConfigRepository().extract(uri).getSource();
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Tr.error(tc, "FMM_ReadCfgFailed", new Object[] { uri, WsmmUtils.fmt(e) });
        }
        settings = p;
    }

    public synchronized int getNumOutstanding(String proxyId, String moduleName, String className,
                                              ProxyCounter counter) {
        String v = settings.getProperty(moduleName + "/" + className);
        if (v == null) return 0;
        int total = Integer.parseInt(v.trim());
        int n = counter.numProxies(className, moduleName);
        return n <= 1 ? total : (total + n - 1) / n;
    }
}
