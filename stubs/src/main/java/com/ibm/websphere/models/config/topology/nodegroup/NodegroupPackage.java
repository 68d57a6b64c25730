package com.ibm.websphere.models.config.topology.nodegroup;

import com.ibm.websphere.models.config.properties.PropertiesPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Stand-in for the host's repository model package of NodeGroup, built in code and registered in
 * the global package registry under its namespace URI when first used (eINSTANCE).
 */
public class NodegroupPackage extends EPackageImpl {
    public static final String eNS_URI = "http://www.ibm.com/websphere/appserver/schemas/6.0/nodegroup.xmi";
    public static final NodegroupPackage eINSTANCE = new NodegroupPackage();

    final EClass nodeGroup;
    final EAttribute name;
    final EReference properties;

    private NodegroupPackage() {
        super(eNS_URI, new Factory());
        setName("nodegroup");
        setNsPrefix("nodegroup");
        EcoreFactory f = EcoreFactory.eINSTANCE;
        nodeGroup = f.createEClass();
        nodeGroup.setName("NodeGroup");
        getEClassifiers().add(nodeGroup);
        name = f.createEAttribute();
        name.setName("name");
        name.setEType(EcorePackage.Literals.ESTRING);
        properties = f.createEReference();
        properties.setName("properties");
        properties.setEType(PropertiesPackage.eINSTANCE.property);
        properties.setContainment(true);
        properties.setUpperBound(-1);
        nodeGroup.getEStructuralFeatures().add(name);
        nodeGroup.getEStructuralFeatures().add(properties);
        EPackage.Registry.INSTANCE.put(eNS_URI, this);
    }

    private static class Factory extends EFactoryImpl {
        public EObject create(EClass eClass) {
            if (eClass == eINSTANCE.nodeGroup)
                return new Impl(eClass);
            return super.create(eClass);
        }
    }

    private static class Impl extends DynamicEObjectImpl implements NodeGroup {
        Impl(EClass eClass) {
            super(eClass);
        }

        public String getName() {
            return (String) eGet(eINSTANCE.name);
        }

        public EList getProperties() {
            return (EList) eGet(eINSTANCE.properties);
        }
    }
}
