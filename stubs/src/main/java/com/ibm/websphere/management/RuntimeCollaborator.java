package com.ibm.websphere.management;

/**
 * Stand-in for the host's base class of MBean implementations: the public methods a subclass
 * declares become the MBean's operations (see MBeanFactory).
 */
public class RuntimeCollaborator {
}
