package com.ibm.websphere.models.config.topology.nodegroup;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the host's repository model of a node group (document nodegroup.xml): its name and
 * custom properties.
 */
public interface NodeGroup extends EObject {
    String getName();

    /** @return the Property objects */
    EList getProperties();
}
