package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * English base bundle of the controller start-up, used for every locale without a variant of its
 * own. It holds the keys the start-up component logs.
 */
public class Messages extends ListResourceBundle {

   public Object[][] getContents() { return resources; }

   private static final Object[][] resources = {

      { "HAC_ControllerFailed",
        "ARFM8027E: An unexpected failure occurred while trying to instantiate the ARFM controller for node group {0} in cell {1}: {2}." },

      { "HAC_FindTreeFailed",
        "ARFM8021E: Failed to get the On Demand Configuration (ODC) tree: {0}." },

      { "HAC_ReadTreeFailed",
        "ARFM8022E: Failed to read the On Demand Configuration (ODC) tree: {0}." },
   };
}
