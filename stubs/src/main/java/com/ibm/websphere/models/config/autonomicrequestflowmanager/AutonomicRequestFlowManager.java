package com.ibm.websphere.models.config.autonomicrequestflowmanager;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the host's repository model of a node group's request-flow manager settings
 * (document autonomicrequestflowmanager.xml), with the attributes this project reads. The units
 * are literals of the package's TimeUnits enumeration.
 */
public interface AutonomicRequestFlowManager extends EObject {
    int getAggregationPeriod();

    Enumerator getAggregationPeriodUnits();

    int getControlCycleMinimumLength();

    Enumerator getControlCycleMinimumLengthUnits();

    int getSmoothingWindow();

    int getMaximumQueueLength();

    int getMaximumCPUUtilization();
}
