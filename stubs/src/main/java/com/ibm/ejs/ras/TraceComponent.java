package com.ibm.ejs.ras;

import java.util.ResourceBundle;

/**
 * Stand-in for the host's trace API: one registered trace client (a class or a named logger).
 * Debug and entry/exit tracing are off unless the system property {@code wsmm.trace} turns them
 * on: "debug" for debug lines, "all" for debug and entry/exit; "debug=prefix" or "all=prefix"
 * limits that to the names starting with the prefix.
 */
public class TraceComponent {
    final String name;
    final String group;
    final ResourceBundle bundle;

    TraceComponent(String name, String group, ResourceBundle bundle) {
        this.name = name;
        this.group = group;
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public boolean isEntryEnabled() {
        return enabled("all");
    }

    public boolean isDebugEnabled() {
        return enabled("debug") || enabled("all");
    }

    private boolean enabled(String level) {
        String spec = System.getProperty("wsmm.trace");
        if (spec == null)
            return false;
        int eq = spec.indexOf('=');
        String lvl = eq < 0 ? spec : spec.substring(0, eq);
        return lvl.equalsIgnoreCase(level) && (eq < 0 || name.startsWith(spec.substring(eq + 1)));
    }
}
