package com.ibm.websphere.models.config.properties;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Stand-in for the host's repository model package of Property, built in code and registered in
 * the global package registry under its namespace URI when first used (eINSTANCE).
 */
public class PropertiesPackage extends EPackageImpl {
    public static final String eNS_URI = "http://www.ibm.com/websphere/appserver/schemas/6.0/properties.xmi";
    public static final PropertiesPackage eINSTANCE = new PropertiesPackage();

    public final EClass property;
    final EAttribute name, value;

    private PropertiesPackage() {
        super(eNS_URI, new Factory());
        setName("properties");
        setNsPrefix("properties");
        EcoreFactory f = EcoreFactory.eINSTANCE;
        property = f.createEClass();
        property.setName("Property");
        getEClassifiers().add(property);
        name = f.createEAttribute();
        name.setName("name");
        name.setEType(EcorePackage.Literals.ESTRING);
        value = f.createEAttribute();
        value.setName("value");
        value.setEType(EcorePackage.Literals.ESTRING);
        property.getEStructuralFeatures().add(name);
        property.getEStructuralFeatures().add(value);
        EPackage.Registry.INSTANCE.put(eNS_URI, this);
    }

    private static class Factory extends EFactoryImpl {
        public EObject create(EClass eClass) {
            if (eClass == eINSTANCE.property)
                return new Impl(eClass);
            return super.create(eClass);
        }
    }

    private static class Impl extends DynamicEObjectImpl implements Property {
        Impl(EClass eClass) {
            super(eClass);
        }

        public String getName() {
            return (String) eGet(eINSTANCE.name);
        }

        public String getValue() {
            return (String) eGet(eINSTANCE.value);
        }
    }
}
