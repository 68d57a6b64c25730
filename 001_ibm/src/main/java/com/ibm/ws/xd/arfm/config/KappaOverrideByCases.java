/*
 * Parses a text spec of pattern-to-value cases and answers speed factor override lookups by first
 * match over the sc, tc, app and mod arguments. The constructor hands the spec to ByCasesSpec,
 * turns the vector from parseCases into a fixed array, and get scans that array in order,
 * memoizing the outcome. get returns -2 when no case matches, -1 for a case valued "none", and
 * otherwise the case's number.
 */
package com.ibm.ws.xd.arfm.config;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

public class KappaOverrideByCases extends ByCasesSpec {
    
    private final String nodeGroup;
    
    /**
     * A null pattern field prints as "*".
     */
    private static class Case {
        
        public String sc;
        public String tc;
        public String app;
        public String mod;
        
        public float value;
        
        public void print(PrintWriter pw) {
            pw.print("sc="); pw.print(fmt(sc));
            pw.print(", tc="); pw.print(fmt(tc));
            pw.print(", app="); pw.print(fmt(app));
            pw.print(", mod="); pw.print(fmt(mod));
            pw.println(" => "+value);
        }
        
        private String fmt(String s) {return s==null? "*" : s;}
        
    }
    
    private final Case[] cases;
    
    private final HashMap cache = new HashMap();
    
    /**
     * Sentinel cached for an rtype with no matching case. get recognises it by identity, so it
     * never confuses it with a real case.
     */
    private final Case missed = new Case();
    
    void parseCase(Vector cases) {
        Case c = new Case();
        parsePattern(c);
        // this.c is the inherited field, not the local Case named c.
        if (gettok() != TT_special || this.c != '=') 
            syntaxError("Expected equals after pattern");
        c.value = parseValue();
        cases.add(c);
    }
    
    private void parsePattern(Case c) {
        c.sc = parseStep(); parseSep();
        c.tc = parseStep(); parseSep();
        c.app= parseStep(); parseSep();
        c.mod= parseStep();
    }
    
    /**
     * "none" in any letter case gives -1, and "1.5" gives 1.5f. The final return is reached only
     * if syntaxError returns.
     */
    private float parseValue() {
        if (gettok() != TT_name)
            syntaxError("Expected number or 'none'");
        if (tok.equalsIgnoreCase("none"))
            return -1f;
        try {
            return Float.parseFloat(tok);
        } catch (NumberFormatException e) {
            syntaxError("Malformed number ("+e+")");
        }
        return -1f;
    }
    
    public KappaOverrideByCases(String nodeGroup, String spec) {
        super("speed factor override", spec);
        this.nodeGroup = nodeGroup;
        Vector casesVector = parseCases();
        this.cases = (Case[]) 
                casesVector.toArray(new Case[casesVector.size()]);
        // This value is never returned, because get answers -2 whenever missed is chosen.
        missed.value = -1f;
    }
    
    public float get(
        String rtype,
        String cls,
        String app, 
        String mod, 
        String sc, 
        String tc
    ) {
        // Results are cached by rtype alone, so later calls with the same rtype get the first result
        // whatever the other arguments are. cls is never read.
        Case chosen = (Case) cache.get(rtype);
        // A cached sentinel must still return -2 on later calls, so the identity test is made
        // before the scan.
        boolean useMissed = (chosen == missed);
        if (chosen == null) {
            int leni = cases.length;
            int i = 0; 
            for (; i<leni; i++) {
                chosen = cases[i];
                if (match(sc, chosen.sc)
                &&  match(tc, chosen.tc)
                &&  match(app,chosen.app)
                &&  match(mod,chosen.mod)
                ) break;
             }
            // The loop ran out without a break, so no case matched. The sentinel is cached and
            // returned.
            if (i>=leni) {
                chosen = missed;
                useMissed = true;
            }
            cache.put(rtype, chosen);
        }
        // Example: if no case matches, the result is -2. If the first matching case was written "=
        // none", the result is -1. If it was written "= 0.8", the result is 0.8f.
        return useMissed? -2f : chosen.value;
    }
    
    public void print(PrintWriter pw) {
        pw.println(""+cases.length+" cases:");
        for (int i=0; i<cases.length; i++) cases[i].print(pw);
        pw.flush();
    }
    
    /**
     * Command-line check of a spec against one sc, tc, app and mod. It prints the parsed cases and
     * then the lookup result, using a fixed rtype and cls.
     */
    public static void main(String[] args) {
        if (args.length != 5) {
            System.err.println(
                "Usage: KappaOverrideByCases spec sc tc app mod"
            );
            return;
        }
        String spec = args[0];
        String sc   = args[1];
        String tc   = args[2];
        String app  = args[3];
        String mod  = args[4];
        KappaOverrideByCases test = 
            new KappaOverrideByCases("myNG", spec);
        test.print(new PrintWriter(System.out, true));
        float answer = test.get("myMetg", "myDC", app, mod, sc, tc);
        System.out.println("Answer is "+answer);
    }
    
}
