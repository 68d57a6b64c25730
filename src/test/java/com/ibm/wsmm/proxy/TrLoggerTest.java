package com.ibm.wsmm.proxy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.ibm.wsmm.log.Logger;

class TrLoggerTest {

    private static String captureErr(Runnable r) {
        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setErr(old);
        }
        return buf.toString();
    }

    @Test
    void keyIsLookedUpInTheBundleAndFormattedWithItsArguments() {
        Logger log = new TrLoggerFactory().register(TrLoggerTest.class, "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");
        String out = captureErr(() -> log.error("WCF_NoNg", new Object[] {"cellA", "ngB"}));
        assertTrue(out.contains("ARFM5005E: ARFM found no ODC vertex for the node group named ngB in the cell cellA."), out);
        assertTrue(out.contains("TrLoggerTest E "), out);
    }

    @Test
    void textThatIsNoKeyIsPrintedWithItsArgumentAndDebugStaysOffByDefault() {
        Logger log = new TrLoggerFactory().register("detail.x", "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");
        String out = captureErr(() -> {
            log.warning("plain text", new int[] {1, 2});
            log.debug("hidden");
        });
        assertTrue(out.contains("W plain text {1, 2}"), out);
        assertTrue(!out.contains("hidden") && !log.isDebugEnabled(), out);
    }
}
