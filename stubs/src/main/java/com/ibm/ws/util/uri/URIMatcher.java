package com.ibm.ws.util.uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's URI matcher: patterns in which '*' stands for any run of characters,
 * each with a value. match gives the value of the matching pattern with the most fixed
 * characters (an exact pattern beats a wildcard one), or null.
 */
public class URIMatcher {
    private final String name;
    private final Map<String, Object> patterns = new LinkedHashMap<String, Object>();

    public URIMatcher(String name) {
        this.name = name;
    }

    public synchronized void put(String pattern, Object value) {
        patterns.put(pattern, value);
    }

    public synchronized Object match(String uri) {
        Object best = null;
        int bestLen = -1;
        for (Map.Entry<String, Object> e : patterns.entrySet()) {
            String p = e.getKey();
            int fixed = p.replace("*", "").length() * 2 + (p.indexOf('*') < 0 ? 1 : 0);
            if (fixed > bestLen && matches(p, 0, uri, 0)) {
                best = e.getValue();
                bestLen = fixed;
            }
        }
        return best;
    }

    private static boolean matches(String p, int pi, String s, int si) {
        if (pi == p.length())
            return si == s.length();
        if (p.charAt(pi) == '*') {
            for (int k = si; k <= s.length(); k++)
                if (matches(p, pi + 1, s, k))
                    return true;
            return false;
        }
        return si < s.length() && p.charAt(pi) == s.charAt(si) && matches(p, pi + 1, s, si + 1);
    }

    public String toString() {
        return "{URIMatcher " + name + " " + patterns.keySet() + "}";
    }
}
