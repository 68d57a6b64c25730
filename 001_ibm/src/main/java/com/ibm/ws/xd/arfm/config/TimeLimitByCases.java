package com.ibm.ws.xd.arfm.config;

import java.util.Vector;

/**
 * Parses comma-separated cases "sc:tc:app:mod=value", as KappaOverrideByCases does. Each step is
 * a name or "*", and value is an integer number of milliseconds or "none" (the caller's default),
 * e.g. "gold:*:shop:* = 2000, *:*:*:* = none". The first matching case wins; when none matches,
 * the caller's default is returned.
 */
public class TimeLimitByCases {

    private static class Case {
        public String sc;
        public String tc;
        public String app;
        public String mod;
        /** null for "none" */
        public Integer value;

        public String toString() {
            return "sc=" + fmt(sc) + ", tc=" + fmt(tc) + ", app=" + fmt(app) + ", mod=" + fmt(mod)
                + " => " + (value == null ? "none" : value.toString());
        }

        private String fmt(String s) {return s==null? "*" : s;}
    }

    private final Case[] cases;

    private final static int TT_special = 1;
    private final static int TT_name    = 2;
    private final static int TT_EOF     = 3;

    private final String spec;
    private       int    pos = 0;
    private final int    specLen;
    private       char   c;
    private       String tok;

    private int gettok() {
        while (pos < specLen
            && Character.isWhitespace(c = spec.charAt(pos))
        ) pos++;
        if (pos>=specLen) {
            pos = specLen + 1;
            return TT_EOF;
        }
        boolean special = true;
        int nextPos = pos;
        while (!(    c == ':'
                ||   c == '='
                ||   c == ','
                ||   c == '*'
                || Character.isWhitespace(c)
        )) {
            special = false;
            if (++nextPos >= specLen) break;
            c = spec.charAt(nextPos);
        }
        if (special) {
            pos ++;
            return TT_special;
        }
        tok = spec.substring(pos, nextPos);
        pos = nextPos;
        return TT_name;
    }

    private void syntaxError(String why) {
        throw new IllegalArgumentException(
            "time limit spec '" + spec + "' has syntax error at " + (pos - 1) + ": " + why);
    }

    private void parseCase(Vector cases) {
        Case c = new Case();
        c.sc = parseStep(); parseSep();
        c.tc = parseStep(); parseSep();
        c.app= parseStep(); parseSep();
        c.mod= parseStep();
        if (gettok() != TT_special || this.c != '=')
            syntaxError("Expected equals after pattern");
        c.value = parseValue();
        cases.add(c);
    }

    private String parseStep() {
        int ttype = gettok();
        if (ttype == TT_name) return tok;
        if (ttype == TT_special && c=='*') return null;
        syntaxError("Expected star or name");
        return null;
    }

    private void parseSep() {
        if (gettok() != TT_special || c!=':')
            syntaxError("Expected colon");
    }

    private Integer parseValue() {
        if (gettok() != TT_name)
            syntaxError("Expected number or 'none'");
        if (tok.equalsIgnoreCase("none"))
            return null;
        try {
            return Integer.valueOf(tok);
        } catch (NumberFormatException e) {
            syntaxError("Malformed number ("+e+")");
        }
        return null;
    }

    public TimeLimitByCases(String spec) {
        this.spec = spec;
        this.specLen = spec.length();
        Vector casesVector = new Vector();
        parseCase(casesVector);
        while (gettok() != TT_EOF) {
            if (c != ',') syntaxError("Expected comma or end of spec");
            parseCase(casesVector);
        }
        this.cases = (Case[]) casesVector.toArray(new Case[casesVector.size()]);
    }

    public String getSpec() {return spec;}

    /**
     * rtype and cls are not part of a case; they are accepted for symmetry with
     * KappaOverrideByCases.get.
     */
    public int get(String rtype, String cls, String app, String mod, String scls, String tcls, int dflt) {
        for (int i = 0; i < cases.length; i++) {
            Case k = cases[i];
            if (match(scls, k.sc) && match(tcls, k.tc) && match(app, k.app) && match(mod, k.mod))
                return (k.value == null) ? dflt : k.value.intValue();
        }
        return dflt;
    }

    private static boolean match(String actual, String pattern) {
        return pattern==null || pattern.equals(actual);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(cases.length + " cases: ");
        for (int i = 0; i < cases.length; i++) sb.append(i == 0 ? "" : "; ").append(cases[i]);
        return sb.toString();
    }
}
