package com.ibm.websphere.models.config.autonomicrequestflowmanager;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Stand-in for the host's repository model package of AutonomicRequestFlowManager, built in code
 * and registered in the global package registry under its namespace URI when first used
 * (eINSTANCE). Unset attributes take the defaults given here.
 */
public class AutonomicrequestflowmanagerPackage extends EPackageImpl {
    public static final String eNS_URI = "http://www.ibm.com/websphere/appserver/schemas/6.0/autonomicrequestflowmanager.xmi";
    public static final AutonomicrequestflowmanagerPackage eINSTANCE = new AutonomicrequestflowmanagerPackage();

    final EClass arfm;
    final EEnum timeUnits;
    final EAttribute aggregationPeriod, aggregationPeriodUnits, controlCycleMinimumLength,
        controlCycleMinimumLengthUnits, smoothingWindow, maximumQueueLength, maximumCPUUtilization;

    private AutonomicrequestflowmanagerPackage() {
        super(eNS_URI, new AutonomicrequestflowmanagerFactory());
        setName("autonomicrequestflowmanager");
        setNsPrefix("autonomicrequestflowmanager");
        EcoreFactory f = EcoreFactory.eINSTANCE;
        timeUnits = f.createEEnum();
        timeUnits.setName("TimeUnits");
        String[] units = { "MILLISECONDS", "SECONDS", "MINUTES", "HOURS", "DAYS" };
        for (int i = 0; i < units.length; i++) {
            EEnumLiteral l = f.createEEnumLiteral();
            l.setName(units[i]);
            l.setValue(i);
            timeUnits.getELiterals().add(l);
        }
        getEClassifiers().add(timeUnits);
        arfm = f.createEClass();
        arfm.setName("AutonomicRequestFlowManager");
        getEClassifiers().add(arfm);
        EDataType eint = EcorePackage.Literals.EINT;
        aggregationPeriod = attr("aggregationPeriod", eint, "5");
        aggregationPeriodUnits = attr("aggregationPeriodUnits", timeUnits, "SECONDS");
        controlCycleMinimumLength = attr("controlCycleMinimumLength", eint, "1");
        controlCycleMinimumLengthUnits = attr("controlCycleMinimumLengthUnits", timeUnits, "MINUTES");
        smoothingWindow = attr("smoothingWindow", eint, "5");
        maximumQueueLength = attr("maximumQueueLength", eint, "1000");
        maximumCPUUtilization = attr("maximumCPUUtilization", eint, "90");
        EPackage.Registry.INSTANCE.put(eNS_URI, this);
    }

    private EAttribute attr(String name, EDataType type, String dflt) {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        a.setDefaultValueLiteral(dflt);
        arfm.getEStructuralFeatures().add(a);
        return a;
    }

    public AutonomicrequestflowmanagerFactory getAutonomicrequestflowmanagerFactory() {
        return (AutonomicrequestflowmanagerFactory) getEFactoryInstance();
    }
}
