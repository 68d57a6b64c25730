package com.ibm.ws.xd.arfm;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;

/**
 * Startup component; its only work is initializing WsmmConfigFactory.
 */
public class WsmmMantleComponent extends ComponentImpl {
    private final TraceComponent tc = Tr.register(class$("com.ibm.ws.xd.arfm.WsmmMantleComponent"), "WSMM",
                                                  "com.ibm.wsmm.proxy.nls.MantleMessages");


    public void initialize(Object context) {
        if (this.tc.isEntryEnabled()) {
            Tr.entry(this.tc, "initialize");
        }
        WsmmConfigFactory.initialize();
        if (this.tc.isEntryEnabled()) {
            Tr.exit(this.tc, "initialize");
        }
    }


    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, keeping
     * the original exception as its cause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
