/*
 * Splits a spec into tokens and drives a subclass's one-case parser over it. parseCases calls
 * parseCase, then requires a comma before each further case until gettok reports the end. gettok
 * shares its result through fields: pos moves past the token, c holds a special character and tok
 * holds a name, which parseStep and parseSep then check. Any mismatch throws
 * IllegalArgumentException through syntaxError.
 */
package com.ibm.ws.xd.arfm.config;

import java.util.Vector;

/**
 * The spec syntax that KappaOverrideByCases and TimeLimitByCases share: comma-separated cases
 * "sc:tc:app:mod=value", where each step is a name or "*". A subclass parses one case, value
 * included, in parseCase.
 */
abstract class ByCasesSpec {
    
    final static int TT_special = 1;
    final static int TT_name    = 2;
    final static int TT_EOF     = 3;
    
    /** Names the kind of spec in syntax error messages. */
    private final String kind;
    final String spec;
    int    pos = 0;
    final int    specLen;
    char   c;
    String tok;
    
    ByCasesSpec(String kind, String spec) {
        this.kind = kind;
        this.spec = spec;
        this.specLen = spec.length();
    }
    
    abstract void parseCase(Vector cases);
    
    /** Parses the whole spec into cases, in spec order. */
    Vector parseCases() {
        Vector casesVector = new Vector();
        parseCase(casesVector);
        while (gettok() != TT_EOF) {
            if (c != ',') syntaxError("Expected comma or end of spec");
            parseCase(casesVector);
        }
        return casesVector;
    }
    
    int gettok() {
        while (pos < specLen 
            && Character.isWhitespace(c = spec.charAt(pos))
        ) pos++;
        if (pos>=specLen) {
            // Moving one past the end makes syntaxError's pos - 1 report specLen.
            pos = specLen + 1;
            return TT_EOF;
        }
        boolean special = true;
        int nextPos = pos;
        // A name runs up to the next ':', '=', ',', '*' or whitespace, so at "gold:*" tok becomes
        // "gold" and pos stops at ':'. A special first character skips this loop and is consumed
        // on its own.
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
    
    void syntaxError(String why) {
        // pos - 1 is the index of the last character consumed.
        throw new IllegalArgumentException(
            kind
          + " spec '"
          + spec
          + "' has syntax error at "
          + (pos - 1)
          + ": "
          + why
        );
    }
    
    String parseStep() {
        int ttype = gettok();
        if (ttype == TT_name) return tok;
        // null stands for '*', and match accepts any actual value for it.
        if (ttype == TT_special && c=='*') return null;
        syntaxError("Expected star or name");
        return null;
    }
    
    void parseSep() {
        if (gettok() != TT_special || c!=':') 
            syntaxError("Expected colon");
    }
    
    public String getSpec() {return spec;}
    
    static boolean match(String actual, String pattern) {
        return pattern==null || pattern.equals(actual);
    }
}
