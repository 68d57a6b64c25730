package com.ibm.websphere.models.config.autonomicrequestflowmanager;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/** Stand-in for the host's factory of the AutonomicRequestFlowManager model. */
public class AutonomicrequestflowmanagerFactory extends EFactoryImpl {

    public AutonomicRequestFlowManager createAutonomicRequestFlowManager() {
        return (AutonomicRequestFlowManager) create(AutonomicrequestflowmanagerPackage.eINSTANCE.arfm);
    }

    public EObject create(EClass eClass) {
        if (eClass == AutonomicrequestflowmanagerPackage.eINSTANCE.arfm)
            return new Impl(eClass);
        return super.create(eClass);
    }

    private static class Impl extends DynamicEObjectImpl implements AutonomicRequestFlowManager {
        private static final AutonomicrequestflowmanagerPackage p = AutonomicrequestflowmanagerPackage.eINSTANCE;

        Impl(EClass eClass) {
            super(eClass);
        }

        public int getAggregationPeriod() {
            return ((Integer) eGet(p.aggregationPeriod)).intValue();
        }

        public Enumerator getAggregationPeriodUnits() {
            return (Enumerator) eGet(p.aggregationPeriodUnits);
        }

        public int getControlCycleMinimumLength() {
            return ((Integer) eGet(p.controlCycleMinimumLength)).intValue();
        }

        public Enumerator getControlCycleMinimumLengthUnits() {
            return (Enumerator) eGet(p.controlCycleMinimumLengthUnits);
        }

        public int getSmoothingWindow() {
            return ((Integer) eGet(p.smoothingWindow)).intValue();
        }

        public int getMaximumQueueLength() {
            return ((Integer) eGet(p.maximumQueueLength)).intValue();
        }

        public int getMaximumCPUUtilization() {
            return ((Integer) eGet(p.maximumCPUUtilization)).intValue();
        }
    }
}
