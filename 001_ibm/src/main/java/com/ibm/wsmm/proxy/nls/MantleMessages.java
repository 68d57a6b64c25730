/*
 * Supplies the default table of ARFM message templates as a list resource bundle: each entry pairs
 * a short key with a message-ID prefix followed by text that holds numbered {n} placeholders.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * This is the base bundle. ResourceBundle.getBundle falls back to it when no locale variant
 * matches, and each variant in this package has it as parent, so a key missing from a variant
 * resolves to this English text.
 */
public class MantleMessages extends ListResourceBundle {

   /**
    * Returns the shared static table itself, and ListResourceBundle builds its key lookup from
    * these pairs.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Each row is a key/text pair. The thirteen keys must stay the same in every locale file, and a
    * placeholder index means the same argument everywhere: in WCF_NoNg, {0} is the cell and {1}
    * the node group.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell", "ARFM5004E: " + "ARFM found no ODC vertex for the cell named {0}."
         },
         {
            "WCF_NoNg", "ARFM5005E: " + "ARFM found no ODC vertex for the node group named {1} in the cell {0}."
         }, {
            "WCF_FindTreeFailed", "ARFM5002E: " + "Failed to get ODC Tree: {0}"
         }, {
            "WCF_FileErr", "ARFM5001E: " + "ARFM suffered unexpected exception parsing internal config from properties file {0}: {1}."
         }, {
            "WCF_FindNgFailed",
            "ARFM5003E: " + "ARFM suffered unexpected exception looking up the ODC vertex for node group {1} in cell {0}: {2}."
         }, {
            "WCF_LoadFailed",
            "ARFM5006E: " + "ARFM for node group {1} in cell {0} suffered unexpected exception parsing config "
                  + "(some from ODC, some from file {2}): {3}."
         },

         {
            "WCF_Loaded", "ARFM5007I: " + "ARFM configuration for node group {1} in cell {0} is {2}."
         }, {
            "TCT_OdcInitFailed", "ARFM5021E: " + "ARFM suffered unexpected failure during ODC setup: {0}"
         }, {
            "TCT_EventErr", "ARFM5024E: " + "ARFM suffered unexpected exception while handling ODC event: {0}."
         }, {
            "TCT_BadEventType", "ARFM5023E: " + "ARFM got unexpected ODC event type."
         }, {
            "TCT_ReadFailed",
            "ARFM5022E: " + "ARFM suffered unexpected failure while looking up and reading configuration from ODC vertex for node group {1} in cell {0}: {2}."
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: " + "Something unexpected happened in ARFM; data is {0}, and the exception (if any) is {1}."
         }, {
            "WMAN_GENLWRN",
            "ARFM5998W: " + "Something suspicious happened in ARFM; data is {0}, and the exception (if any) is {1}."
         }

   };

}
