/*
 * Supplies the message templates that ResourceBundle.getBundle selects for a Portuguese locale. It
 * is also the parent of MantleMessages_pt_BR in getBundle's candidate chain, so a key missing from
 * that table would be resolved here. ListResourceBundle calls getContents on the first lookup and
 * builds a key map from the pairs; a null key or value in the table throws a NullPointerException
 * at that point.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

public class MantleMessages_pt extends ListResourceBundle {


    /**
     * Hands back the shared static array, so ListResourceBundle builds its map from exactly these
     * 13 pairs.
     */
    public Object[][] getContents() { return resources; }

    /**
     * Placeholders are numbered by argument index, not by position. TCT_ReadFailed shows {1}
     * before {0} here, so callers pass the same argument order in every locale.
     */
    private static final Object[][] resources = {
        {"TCT_BadEventType", "ARFM5023E: ARFM got unexpected ODC event type."},
        {"TCT_EventErr", "ARFM5024E: ARFM suffered unexpected exception while handling ODC event: {0}."},
        {"TCT_OdcInitFailed", "ARFM5021E: ARFM suffered unexpected failure during ODC setup: {0}"},
        {"TCT_ReadFailed", "ARFM5022E: ARFM suffered unexpected failure while looking up and reading configuration from ODC vertex for node group {1} in cell {0}: {2}."},
        {"WCF_FileErr", "ARFM5001E: ARFM suffered unexpected exception parsing internal config from properties file {0}: {1}."},
        {"WCF_FindNgFailed", "ARFM5003E: ARFM suffered unexpected exception looking up the ODC vertex for node group {1} in cell {0}: {2}."},
        {"WCF_FindTreeFailed", "ARFM5002E: Failed to get ODC Tree: {0}"},
        {"WCF_LoadFailed", "ARFM5006E: ARFM for node group {1} in cell {0} suffered unexpected exception parsing config (some from ODC, some from file {2}): {3}."},
        {"WCF_Loaded", "ARFM5007I: ARFM configuration for node group {1} in cell {0} is {2}."},
        {"WCF_NoCell", "ARFM5004E: ARFM found no ODC vertex for the cell named {0}."},
        {"WCF_NoNg", "ARFM5005E: ARFM found no ODC vertex for the node group named {1} in the cell {0}."},
        {"WMAN_GENLERR", "ARFM5999E: Something unexpected happened in ARFM; data is {0}, and the exception (if any) is {1}."},
        {"WMAN_GENLWRN", "ARFM5998W: Something suspicious happened in ARFM; data is {0}, and the exception (if any) is {1}."}
    };

}
