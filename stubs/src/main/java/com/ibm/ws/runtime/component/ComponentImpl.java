package com.ibm.ws.runtime.component;

import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;
import com.ibm.ws.exception.ConfigurationWarning;
import com.ibm.ws.exception.RuntimeError;
import com.ibm.ws.exception.RuntimeWarning;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's component base class. The host program creates each listed component,
 * calls initialize and then start; services a component looks up with getService are the ones the
 * host registered with registerService.
 */
public class ComponentImpl {
    private static final Map services = new ConcurrentHashMap();

    /** Host side: makes service available to every component's getService(type). */
    public static void registerService(Class type, Object service) {
        services.put(type, service);
    }

    public void initialize(Object config) throws ConfigurationWarning, ConfigurationError, ComponentDisabledException {
    }

    public void start() throws RuntimeWarning, RuntimeError {
    }

    /** @return the service registered for type, or null */
    protected Object getService(Class type) {
        return services.get(type);
    }
}
