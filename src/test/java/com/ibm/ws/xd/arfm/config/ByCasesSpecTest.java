package com.ibm.ws.xd.arfm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The spec rules of time limits and kappa overrides: first match, wildcards, defaults, syntax. */
class ByCasesSpecTest {

    @Test
    void timeLimitFirstMatchWildcardAndDefault() {
        TimeLimitByCases t = new TimeLimitByCases("Gold:tcFast:app1:* = 2000, Gold:*:*:* = 3000, *:*:app2:mod = none");
        // get(rtype, cls, app, mod, scls, tcls, dflt)
        assertEquals(2000, t.get("metg", "dt", "app1", "m", "Gold", "tcFast", 7));
        assertEquals(3000, t.get("metg", "dt", "app1", "m", "Gold", "tcSlow", 7));
        assertEquals(7, t.get("metg", "dt", "app2", "mod", "Silver", "tcSlow", 7));
        assertEquals(9, t.get("metg", "dt", "app3", "mod", "Silver", "tcSlow", 9));
        assertEquals("Gold:tcFast:app1:* = 2000, Gold:*:*:* = 3000, *:*:app2:mod = none", t.getSpec());
    }

    @Test
    void timeLimitBadSpecs() {
        assertThrows(IllegalArgumentException.class, () -> new TimeLimitByCases(""));
        assertThrows(IllegalArgumentException.class, () -> new TimeLimitByCases("a:b:c=1"));
        assertThrows(IllegalArgumentException.class, () -> new TimeLimitByCases("a:b:c:d=1.5"));
        assertThrows(IllegalArgumentException.class, () -> new TimeLimitByCases("a:b:c:d=1 e:f:g:h=2"));
    }

    @Test
    void kappaOverrideFirstMatchNoneAndMiss() {
        // get(rtype, cls, app, mod, sc, tc); answers are cached per rtype
        KappaOverrideByCases k = new KappaOverrideByCases("ng1", "Gold:*:app1:* = 1.5, *:*:app1:* = none");
        assertEquals(1.5f, k.get("m1", "dt", "app1", "mod", "Gold", "tc"));
        assertEquals(-1f, k.get("m2", "dt", "app1", "mod", "Silver", "tc"));
        assertEquals(-2f, k.get("m3", "dt", "app2", "mod", "Gold", "tc"));
        // a cached miss is still a miss, not the explicit none
        assertEquals(-2f, k.get("m3", "dt", "app2", "mod", "Gold", "tc"));
        assertThrows(IllegalArgumentException.class, () -> new KappaOverrideByCases("ng1", "*:*:*:*=fast"));
    }
}
