package com.ibm.websphere.resource;

import com.ibm.websphere.models.config.autonomicrequestflowmanager.AutonomicrequestflowmanagerPackage;
import com.ibm.websphere.models.config.properties.PropertiesPackage;
import com.ibm.websphere.models.config.topology.nodegroup.NodegroupPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * Stand-in for the host's resource set of repository documents: "*.xml" documents are read as
 * XMI, and attributes or elements the model does not know are kept aside, not failed on.
 */
public class WASResourceSetImpl extends ResourceSetImpl {

    public WASResourceSetImpl() {
        getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new XMIResourceFactoryImpl() {
            public Resource createResource(URI uri) {
                XMIResourceImpl r = new XMIResourceImpl(uri);
                r.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
                return r;
            }
        });
    }

    /** Host side: registers the repository model packages, as the host does when it starts. */
    public static void registerPackages() {
        // each package registers itself when its class is initialized
        Object[] packages = { AutonomicrequestflowmanagerPackage.eINSTANCE, PropertiesPackage.eINSTANCE, NodegroupPackage.eINSTANCE };
    }
}
