/*
 * Runtime component whose initialize step, traced on entry and exit when entry tracing is on,
 * calls WsmmConfigFactory.initialize so configuration setup happens when the runtime initializes
 * this component.
 */
package com.ibm.ws.xd.arfm;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.runtime.component.ComponentImpl;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;

public class WsmmMantleComponent extends ComponentImpl {
    private final TraceComponent tc = Tr.register(WsmmMantleComponent.class, "WSMM",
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
}
