/*
 * Holds the autonomic request flow manager settings for one cell and node group, read from two
 * repository documents. The ARFM document supplies the statistics period, the control cycle
 * length, the smoothing window, the queue limit and the CPU limit. Custom properties in the node
 * group document override tuning fields through a table of setters keyed by property name. The
 * static initialize() must run before any instance is built, because the constructor loads both
 * documents at once. Loading goes from extract, to an EMF load, to the first root object, to a
 * synchronized read method that copies values into inherited fields. Load failures are caught and
 * traced rather than passed to the caller.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.exception.DocumentNotFoundException;
import com.ibm.websphere.management.repository.ConfigRepository;
import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.websphere.management.repository.DocumentContentSource;
import com.ibm.websphere.models.config.autonomicrequestflowmanager.AutonomicRequestFlowManager;
import com.ibm.websphere.models.config.autonomicrequestflowmanager.AutonomicrequestflowmanagerPackage;
import com.ibm.websphere.models.config.properties.Property;
import com.ibm.websphere.models.config.topology.nodegroup.NodeGroup;
import com.ibm.websphere.resource.WASResourceSetImpl;
import com.ibm.ws.xd.util.TimeConversionHelper;
import com.ibm.wsmm.common.WsmmUtils;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class DirectConfigTracker extends ConfigTrackerBase {

    private static final TraceComponent tc = Tr.register(DirectConfigTracker.class, "WSMM", "com.ibm.wsmm.proxy.nls.MantleMessages");

    /**
     * Any value other than "true", in any letter case, sets false: "TRUE" gives true, while "yes"
     * or "1" give false.
     */
    private static abstract class BoolSetter implements Setter {

        abstract void setBool(DirectConfigTracker dct, boolean v);

        public void set(DirectConfigTracker dct, String v) {
            setBool(dct, v.equalsIgnoreCase("true"));
        }
    }

    /**
     * A malformed value makes Float.parseFloat throw NumberFormatException, and readNg does not
     * catch it.
     */
    private static abstract class FloatSetter implements Setter {

        abstract void setFloat(DirectConfigTracker dct, float v);

        public void set(DirectConfigTracker dct, String v) {
            setFloat(dct, Float.parseFloat(v));
        }
    }

    /**
     * Double.parseDouble also accepts forms like "1e-3". A malformed value throws out through
     * readNg.
     */
    private static abstract class DoubleSetter implements Setter {

        abstract void setDouble(DirectConfigTracker dct, double v);

        public void set(DirectConfigTracker dct, String v) {
            setDouble(dct, Double.parseDouble(v));
        }
    }

    /**
     * Integer.parseInt rejects fractional text such as "2.5" with NumberFormatException, which
     * propagates through readNg.
     */
    private static abstract class IntSetter implements Setter {

        abstract void setInt(DirectConfigTracker dct, int v);

        public void set(DirectConfigTracker dct, String v) {
            setInt(dct, Integer.parseInt(v));
        }
    }

    /**
     * Freshly created model object holding the factory's default attribute values. loadAndReadArfm
     * substitutes it for a document that could not be loaded. It stays null until initialize runs.
     */
    private static AutonomicRequestFlowManager emptyARFM;

    /**
     * One instance per recognised custom property. It receives the target tracker and the raw
     * property string.
     */
    private static interface Setter {

        void set(DirectConfigTracker dct, String v);
    }

    /**
     * Maps exact, case-sensitive property names to setters. It is filled only by initialize and
     * read by readNg, so a property named with different case is ignored.
     */
    private static HashMap setters = new HashMap();

    /**
     * The ARFM EPackage must already be registered under this namespace URI in the global EMF
     * registry. Otherwise getEPackage yields null and building emptyARFM fails.
     */
    public static void initialize() {
        emptyARFM = ((AutonomicrequestflowmanagerPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ibm.com/websphere/appserver/schemas/6.0/autonomicrequestflowmanager.xmi")).getAutonomicrequestflowmanagerFactory().createAutonomicRequestFlowManager();
        // The mode is stored as the raw string, with no parsing or validation.
        setters.put("arfmMode", new Setter() {

            public void set(DirectConfigTracker dct, String v) {
                dct.arfmMode = v;
            }
        });
        setters.put("magicN", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.magicN = v;
            }
        });
        setters.put("magicNMode", new BoolSetter() {

            public void setBool(DirectConfigTracker dct, boolean v) {
                dct.magicNMode = v;
            }
        });
        setters.put("boostCPUThreshold", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.boostCPUThreshold = v;
            }
        });
        setters.put("profilerPeriod", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.profilerPeriod = v;
            }
        });
        setters.put("insignificantLambdaFraction", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.insignificantLambdaFraction = v;
            }
        });
        setters.put("profilerResetHalfLives", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerResetHalfLives = v;
            }
        });
        setters.put("profilerMaxGoodness", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerMaxGoodness = v;
            }
        });
        setters.put("profilerGoodnessBlend0", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerGoodnessBlend0 = v;
            }
        });
        setters.put("profilerGoodnessBlend1", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerGoodnessBlend1 = v;
            }
        });
        setters.put("profilerHalfLife", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.profilerHalfLife = v;
            }
        });
        setters.put("profilerAlphaSmoothingHalfLife", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.profilerAlphaSmoothingHalfLife = v;
                // Marks an explicit value so that readNg does not overwrite it with
                // profilerHalfLife after the property loop.
                dct.profilerAlphaSmoothingHalfLifeSet = true;
            }
        });
        setters.put("useODRs", new BoolSetter() {

            public void setBool(DirectConfigTracker dct, boolean v) {
                dct.useODRs = v;
            }
        });
        setters.put("useProcessCPU", new BoolSetter() {

            public void setBool(DirectConfigTracker dct, boolean v) {
                dct.useProcessCPU = v;
            }
        });
        setters.put("useOverhead", new BoolSetter() {

            public void setBool(DirectConfigTracker dct, boolean v) {
                dct.useOverhead = v;
            }
        });
        setters.put("profilerGoodnessThreshold", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerGoodnessThreshold = v;
                // Marks an explicit value so that readNg does not replace it with
                // goodnessWeightThreshold after the property loop.
                dct.profilerGoodnessThresholdSet = true;
            }
        });
        setters.put("goodnessWeightThreshold", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.goodnessWeightThreshold = v;
            }
        });
        setters.put("goodnessWeightFactor", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.goodnessWeightFactor = v;
            }
        });
        setters.put("rhoWeightThreshold", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.rhoWeightThreshold = v;
            }
        });
        setters.put("rhoWeightFactor", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.rhoWeightFactor = v;
            }
        });
        setters.put("profilerServerRunningDelay", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.profilerServerRunningDelay = v;
            }
        });
        setters.put("profilerDefaultWorkfactor", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerDefaultWorkfactor = v;
            }
        });
        setters.put("profilerDefaultGoodness", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerDefaultGoodness = v;
            }
        });
        setters.put("profilerHiLowFactor", new DoubleSetter() {

            public void setDouble(DirectConfigTracker dct, double v) {
                dct.profilerHiLowFactor = v;
            }
        });
        setters.put("profilerHiLowFactor2", new IntSetter() {

            public void setInt(DirectConfigTracker dct, int v) {
                dct.profilerHiLowFactor2 = v;
            }
        });
        setters.put("timeoutFactor", new FloatSetter() {

            public void setFloat(DirectConfigTracker dct, float v) {
                dct.timeoutFactor = v;
            }
        });
        setters.put("timeoutRelaxMinutes", new FloatSetter() {

            public void setFloat(DirectConfigTracker dct, float v) {
                dct.timeoutRelaxMinutes = v;
            }
        });
        setters.put("stuckTension", new FloatSetter() {

            public void setFloat(DirectConfigTracker dct, float v) {
                dct.stuckTension = v;
            }
        });
    }
    
    /**
     * Repository-relative folder: cell "c1" and node group "ng1" give "cells/c1/nodegroups/ng1",
     * from which both document URIs below are built.
     */
    private final String ngDir;
    private final String arfmURI;
    private final String ngURI;
    
    /**
     * These flags are cleared by resetCustomProps, set by two setters, and checked at the end of
     * readNg. They let a derived default follow another property regardless of property order.
     */
    private boolean profilerAlphaSmoothingHalfLifeSet = false;
    private boolean profilerGoodnessThresholdSet = false;

    /**
     * Reads the ARFM document first, with a missing document not accepted, and then the node group
     * document, with a missing document accepted. Both pass the reason "creation", which appears
     * in the trace output.
     */
    protected DirectConfigTracker(String cell, String nodegroup) {
        super(cell, nodegroup);
        // Formatting a new Throwable records the creating call stack in the debug trace.
        if (tc.isDebugEnabled()) Tr.debug(tc, "DirectConfigTracker being created by " + WsmmUtils.fmt(new Throwable()));
        ngDir = "cells/" + cell + "/nodegroups/" + nodegroup;
        arfmURI = ngDir + "/autonomicrequestflowmanager.xml";
        ngURI = ngDir + "/nodegroup.xml";
        ConfigRepository proxy = ConfigRepositoryFactory.getConfigRepository();
        loadAndReadArfm(proxy, false, false, new Object[] { "creation" });
        loadAndReadNg(proxy, true, false, new Object[] { "creation" });
    }

    /**
     * Any exception from extraction, loading or the cast, including a missing document, an empty
     * contents list or a root of another type, lands in the catch. There arfm falls back to
     * emptyARFM, so readArfm always runs with a non-null model. Whether the outcome is traced as a
     * warning or as debug depends on the two flags and on whether the exception is
     * DocumentNotFoundException.
     */
    protected void loadAndReadArfm(ConfigRepository proxy, boolean okIfDocumentNotFound, boolean okIfDifferentDocType, Object[] why) {
        boolean suppressException = true;
        Throwable suppressed = null;
        AutonomicRequestFlowManager arfm;
        try {
            DocumentContentSource extraction = proxy.extract(arfmURI);
            ResourceSet rset = new WASResourceSetImpl();
            // The file URI only names the resource. The content is read from
            // extraction.getSource(), and the empty options map leaves EMF load defaults in place.
            Resource resource = rset.createResource(URI.createFileURI(extraction.getDocument().getURI()));
            resource.load(extraction.getSource(), new HashMap());
            List wholeDocList = resource.getContents();
            // Only the first root object is used. A root of another type throws ClassCastException
            // into the catch.
            arfm = (AutonomicRequestFlowManager) wholeDocList.get(0);
            suppressException = !okIfDifferentDocType;
        } catch (Exception e) {
            suppressed = e;
            arfm = emptyARFM;
            suppressException = !okIfDocumentNotFound && (e instanceof DocumentNotFoundException);
        }
        // The warning's first argument is the reason array with the cell and node group names
        // appended.
        if (!suppressException) Tr.warning(tc, "WMAN_GENLWRN", new Object[] { WsmmUtils.fmt(WsmmUtils.concat_OA(why, new Object[] { cellName, ngName })), WsmmUtils.fmt(suppressed) });
        else if (suppressed != null && tc.isDebugEnabled()) Tr.debug(tc, "loadAndReadArfm caught harmless throwable" + "; called because " + WsmmUtils.fmt(why) + " for cell " + cellName + ", NG " + ngName + ", throwable = " + WsmmUtils.fmt(suppressed));
        readArfm(arfm, why);
    }

    /**
     * Unlike the ARFM load, there is no fallback model. On any failure ng stays null, and readNg
     * then keeps every custom property at its previous value.
     */
    protected void loadAndReadNg(ConfigRepository proxy, boolean okIfDocumentNotFound, boolean okIfDifferentDocType, Object[] why) {
        boolean suppressException = true;
        Throwable suppressed = null;
        NodeGroup ng = null;
        try {
            DocumentContentSource extraction = proxy.extract(ngURI);
            ResourceSet rset = new WASResourceSetImpl();
            Resource resource = rset.createResource(URI.createFileURI(extraction.getDocument().getURI()));
            resource.load(extraction.getSource(), new HashMap());
            List wholeDocList = resource.getContents();
            // If the cast fails, the assignment never happens and ng remains null.
            ng = (NodeGroup) wholeDocList.get(0);
            suppressException = !okIfDifferentDocType;
        } catch (Exception e) {
            suppressed = e;
            suppressException = !okIfDocumentNotFound && (e instanceof DocumentNotFoundException);
        }
        if (!suppressException) Tr.warning(tc, "WMAN_GENLWRN", new Object[] { WsmmUtils.fmt(WsmmUtils.concat_OA(why, new Object[] { cellName, ngName })), WsmmUtils.fmt(suppressed) });
        else if (suppressed != null && tc.isDebugEnabled()) Tr.debug(tc, "loadAndReadNg caught harmless throwable" + "; called because " + WsmmUtils.fmt(why) + " for cell " + cellName + ", NG " + ngName + ", throwable = " + WsmmUtils.fmt(suppressed));
        readNg(ng, why);
    }

    /**
     * Converts the two period settings to milliseconds using each one's own unit field. It is
     * synchronized on this, like readNg, so the two readers never interleave their field updates.
     */
    private synchronized void readArfm(AutonomicRequestFlowManager arfm, Object[] why) {
        arfmStatsPeriod = TimeConversionHelper.convertTimeToMilliseconds(arfm.getAggregationPeriod(), arfm.getAggregationPeriodUnits());
        arfmCtlCycleMinLength = TimeConversionHelper.convertTimeToMilliseconds(arfm.getControlCycleMinimumLength(), arfm.getControlCycleMinimumLengthUnits());
        arfmSmoothingWindow = arfm.getSmoothingWindow();
        maxArfmQueueLength = arfm.getMaximumQueueLength();
        cpuLimit = arfm.getMaximumCPUUtilization();
        if (tc.isDebugEnabled()) Tr.debug(tc, "DirectConfig(" + WsmmUtils.fmt(why) + " for " + cellName + ", " + ngName + ") = " + listToString());
    }

    /**
     * Restores defaults before the properties are applied, so a property removed from the document
     * reverts instead of keeping its old value. Settings not listed here, such as magicN,
     * boostCPUThreshold or timeoutFactor, keep whatever value they last had.
     */
    private void resetCustomProps() {
        arfmMode = "Automatic";
        magicNMode = false;
        profilerPeriod = ConfigTracker.profilerPeriodDefault;
        // The float default is widened to double. The stored value is therefore about
        // 9.99999975E-6, not exactly 1e-5.
        insignificantLambdaFraction = ConfigTracker.insignificantLambdaFractionDefault;
        profilerResetHalfLives = ConfigTracker.profilerResetHalfLivesDefault;
        profilerMaxGoodness = ConfigTracker.profilerMaxGoodnessDefault;
        profilerGoodnessBlend0 = ConfigTracker.profilerGoodnessBlend0Default;
        profilerGoodnessBlend1 = ConfigTracker.profilerGoodnessBlend1Default;
        profilerHalfLife = ConfigTracker.profilerHalfLifeDefault;
        // This is provisional. readNg copies it again after the loop, so it follows a configured
        // profilerHalfLife.
        profilerAlphaSmoothingHalfLife = profilerHalfLife;
        profilerAlphaSmoothingHalfLifeSet = false;
        useODRs = true;
        useProcessCPU = false;
        useOverhead = false;
        goodnessWeightThreshold = ConfigTracker.goodnessWeightThresholdDefault;
        goodnessWeightFactor = ConfigTracker.goodnessWeightFactorDefault;
        // The initial value wanted is the current value
        // of goodnessWeightThreshold, not a fixed default value.
        profilerGoodnessThreshold = goodnessWeightThreshold;
        profilerGoodnessThresholdSet = false;
        rhoWeightThreshold = ConfigTracker.rhoWeightThresholdDefault;
        rhoWeightFactor = ConfigTracker.rhoWeightFactorDefault;
        profilerServerRunningDelay = ConfigTracker.profilerServerRunningDelayDefault;
    }

    /**
     * Example: with properties profilerHalfLife=40 and no profilerAlphaSmoothingHalfLife, the loop
     * sets the half-life to 40 and the check below copies 40 into the alpha half-life. If
     * profilerAlphaSmoothingHalfLife=10 is also present, in either order, its flag is set and 10
     * stays. For duplicate names, the later one in iteration order wins.
     */
    private synchronized void readNg(NodeGroup ng, Object[] why) {
        if (ng != null) {
            resetCustomProps();
            for (
                Iterator propIter = ng.getProperties().iterator();
                propIter.hasNext();
                ) {
                Property prop = (Property) propIter.next();
                String name = prop.getName();
                Setter setter = (Setter) setters.get(name);
                // Unknown names are skipped. A parse error thrown here leaves fields partly
                // updated, with the reset already done.
                if (setter != null) setter.set(this, prop.getValue());
            }
            // These checks run after the loop, so they see the final values whatever order the
            // properties came in.
            if(this.profilerAlphaSmoothingHalfLifeSet == false)
            {
            	this.profilerAlphaSmoothingHalfLife = this.profilerHalfLife;
            }
            if(this.profilerGoodnessThresholdSet == false)
            {
            	this.profilerGoodnessThreshold = this.goodnessWeightThreshold;
            }
        }
        if (tc.isDebugEnabled()) Tr.debug(tc, "DirectConfig(" + WsmmUtils.fmt(why) + " for " + cellName + ", " + ngName + ") = " + listToString());
    }

    /**
     * Wraps whatever list writes for this tracker in braces, for the debug trace lines.
     */
    private String listToString() {
        StringWriter sw = new StringWriter();
        sw.write("{");
        list(sw, false);
        sw.write("}");
        return sw.toString();
    }

    /**
     * Codes 0, 2 and 1 map to added, modified and deleted. Any other code, such as 5, gives
     * "(unexpected type, code=5)".
     */
    private static String describeChangeType(int fileUpdateType) {
        if (fileUpdateType == 0) return "DOCUMENT_ADDED";
        if (fileUpdateType == 2) return "DOCUMENT_MODIFIED";
        if (fileUpdateType == 1) return "DOCUMENT_DELETED";
        return "(unexpected type, code=" + fileUpdateType + ")";
    }
}
