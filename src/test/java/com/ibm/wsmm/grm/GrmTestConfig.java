/*
 * Builds a GRMConfig as a dynamic proxy that answers each method by looking its name up in a map,
 * ignoring any arguments. Defaults are loaded first and the caller's name/value pairs are put
 * afterwards, so a caller's pair replaces a default and a later pair replaces an earlier one. A
 * name with no entry returns null, which the proxy turns into a NullPointerException when the
 * method returns a primitive.
 */
package com.ibm.wsmm.grm;

import com.ibm.wsmm.grm.parsers.GRMConfig;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** A controller config answering from a map of getter names; unset getters give the product defaults below. */
public final class GrmTestConfig {
    private GrmTestConfig() {
    }

    /**
     * Takes alternating names and values; an odd count fails on the last name, and each value must
     * box to the getter's return type or the call throws ClassCastException.
     */
    public static GRMConfig of(Object... nameValue) {
        final Map<String, Object> v = new HashMap<>();
        Object[] defaults = { "getQueueType", "MMM", "getUtilityType", "RELATIVE", "getOptimizerCriterion", "EQUALIZE",
            "getWeightModel", "UNIFORM", "getWindowSizeInPeriods", 12, "getControlCycle", 0, "getUtilityParameterAlpha", 1f,
            "getUtilityParameterBeta", 1f, "getVirtualToPhysicalRatio", 1f, "getLiveAllocOffset", 25, "getWeightScale", 1f,
            "getIsConvex", true, "getIsMagicN", false, "getMagicNOverride", -1, "getCputilThresh", 0.9f, "isNearlyManual", false,
            "getNeededSpeedFromMHat", true, "getMaxImportance", 100, "getUseJms", false };
        for (int i = 0; i < defaults.length; i += 2)
            v.put((String) defaults[i], defaults[i + 1]);
        for (int i = 0; i < nameValue.length; i += 2)
            v.put((String) nameValue[i], nameValue[i + 1]);
        // Only toString is special-cased; equals and hashCode are looked up like getters, find no
        // entry and fail, because they return primitives.
        return (GRMConfig) Proxy.newProxyInstance(GRMConfig.class.getClassLoader(), new Class<?>[] { GRMConfig.class },
            (p, m, a) -> m.getName().equals("toString") ? "GrmTestConfig" + v : v.get(m.getName()));
    }
}
