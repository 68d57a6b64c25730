package com.ibm.ws.xd.arfm.config;

import java.util.Vector;

/**
 * Parses comma-separated cases "sc:tc:app:mod=value", as KappaOverrideByCases does. Each step is
 * a name or "*", and value is an integer number of milliseconds or "none" (the caller's default),
 * e.g. "gold:*:shop:* = 2000, *:*:*:* = none". The first matching case wins; when none matches,
 * the caller's default is returned.
 */
public class TimeLimitByCases extends ByCasesSpec {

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

    void parseCase(Vector cases) {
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
        super("time limit", spec);
        Vector casesVector = parseCases();
        this.cases = (Case[]) casesVector.toArray(new Case[casesVector.size()]);
    }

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

    public String toString() {
        StringBuffer sb = new StringBuffer(cases.length + " cases: ");
        for (int i = 0; i < cases.length; i++) sb.append(i == 0 ? "" : "; ").append(cases[i]);
        return sb.toString();
    }
}
