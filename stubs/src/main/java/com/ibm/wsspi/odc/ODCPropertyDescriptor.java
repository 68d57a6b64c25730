package com.ibm.wsspi.odc;

/**
 * Stand-in for the host topology tree's property descriptor: a named property of one node type,
 * with the class of its values (Integer, Long, Float, Boolean or String).
 */
public class ODCPropertyDescriptor implements ODCEventType {
    private final String name;
    private final ODCNodeType nodeType;
    private final Class valueClass;

    ODCPropertyDescriptor(String name, ODCNodeType nodeType, Class valueClass) {
        this.name = name;
        this.nodeType = nodeType;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public ODCNodeType getNodeType() {
        return nodeType;
    }

    /** @return the value the text stands for, of this property's class */
    Object parse(String text) {
        if (valueClass == Integer.class) return Integer.valueOf(text.trim());
        if (valueClass == Long.class) return Long.valueOf(text.trim());
        if (valueClass == Float.class) return Float.valueOf(text.trim());
        if (valueClass == Boolean.class) return Boolean.valueOf(text.trim());
        return text;
    }

    boolean accepts(Object value) {
        return value == null || valueClass.isInstance(value);
    }

    public String toString() {
        return name;
    }
}
