/*
 * Starts host.Host in a separate JVM inside a temporary copy of the example folder and reads its
 * merged output until the mantle component reports it started. It then checks that wsmm.properties
 * was logged as loaded with HwPeriods=30 and that no exception or error-level line appeared. A
 * watchdog thread and the finally block bound how long the child runs.
 */
package com.ibm.ws.xd.arfm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wsmm.proxy.GwHarness;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program starts as the README starts it: the host stand-in run from inside a copy of example/
 * activates the mantle component, which loads that folder's wsmm.properties, with no error.
 */
class HostStartsMantleTest {
    @TempDir
    Path dir;

    @Test
    void hostActivatesMantleWhichLoadsTheProperties() throws Exception {
        GwHarness.copyExample(dir);
        Path settings = dir.resolve("host.properties");
        Files.write(settings, (new String(Files.readAllBytes(settings), "UTF-8") + "\nhttpPort=0\n").getBytes("UTF-8"));
        // The test's class path is passed on, plus the loader's URLs when the loader is a
        // URLClassLoader; otherwise java.class.path alone is used.
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (getClass().getClassLoader() instanceof URLClassLoader)
            for (URL u : ((URLClassLoader) getClass().getClassLoader()).getURLs())
                cp.append(File.pathSeparator).append(new File(u.toURI()));
        // The copy is both the working directory and the "." argument, and debug trace is asked
        // for WsmmConfigFactory so its load message reaches the output.
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", cp.toString(), "-Dwsmm.trace=debug=com.ibm.ws.xd.arfm.config.WsmmConfigFactory", "host.Host", ".")
            .directory(dir.toFile()).redirectErrorStream(true).start();
        // Without this, readLine would block forever if the host hung before printing its start
        // line or closing its output.
        Thread watchdog = new Thread(() -> {
            try {
                if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
            } catch (InterruptedException e) {
                p.destroyForcibly();
            }
        });
        watchdog.setDaemon(true);
        watchdog.start();
        StringBuilder out = new StringBuilder();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // The start line is checked before each read, so reading stops right after it is
            // appended, or when the stream ends.
            for (String line; !out.toString().contains("Started com.ibm.ws.xd.arfm.WsmmMantleComponent") && (line = r.readLine()) != null;)
                out.append(line).append('\n');
        } finally {
            p.destroyForcibly();
            p.waitFor(30, TimeUnit.SECONDS);
        }
        String log = out.toString();
        assertTrue(log.contains("Started com.ibm.ws.xd.arfm.WsmmMantleComponent"), log);
        assertTrue(log.contains("From file wsmm.properties, loaded props {") && log.contains("HwPeriods=30"), log);
        assertFalse(log.contains("Exception") || log.contains(" E "), log);
    }
}
