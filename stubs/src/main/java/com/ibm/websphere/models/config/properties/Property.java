package com.ibm.websphere.models.config.properties;

import org.eclipse.emf.ecore.EObject;

/** Stand-in for the host's repository model of a custom property: a name and a value. */
public interface Property extends EObject {
    String getName();

    String getValue();
}
