/*
 * Supplies the English-locale ARFM message table, whose keys and texts match the base bundle word
 * for word.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Lookup for an English locale stops here before it reaches the base bundle. An English text
 * edited only in the base class would therefore not reach English-locale users, so the two tables
 * must be changed together.
 */
public class MantleMessages_en extends ListResourceBundle {

   /**
    * Returns the static table itself to ListResourceBundle, which builds its key-to-text lookup
    * from these pairs.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Each message begins with an ID such as ARFM5004E, then a colon and a space. That ID is the
    * same in every language, so it must never be changed in one file alone. Argument counts differ
    * by key: WCF_LoadFailed uses four, {0} to {3}, and TCT_BadEventType uses none.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: " + "ARFM found no ODC vertex for the cell named {0}."
         },
         {
            "WCF_NoNg",
            "ARFM5005E: " + "ARFM found no ODC vertex for the node group named {1} in the cell {0}."
         },
         {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "Failed to get ODC Tree: {0}"
         },
         {
            "WCF_FileErr",
            "ARFM5001E: " + "ARFM suffered unexpected exception parsing internal config from properties file {0}: {1}."
         },
         {
            "WCF_FindNgFailed",
            "ARFM5003E: " + "ARFM suffered unexpected exception looking up the ODC vertex for node group {1} in cell {0}: {2}."
         },
         {
            "WCF_LoadFailed",
            "ARFM5006E: " + "ARFM for node group {1} in cell {0} suffered unexpected exception parsing config "
                  + "(some from ODC, some from file {2}): {3}."
         },

         {
            "WCF_Loaded",
            "ARFM5007I: " + "ARFM configuration for node group {1} in cell {0} is {2}."
         },
         {
            "TCT_OdcInitFailed",
            "ARFM5021E: " + "ARFM suffered unexpected failure during ODC setup: {0}"
         },
         {
            "TCT_EventErr",
            "ARFM5024E: " + "ARFM suffered unexpected exception while handling ODC event: {0}."
         },
         {
            "TCT_BadEventType",
            "ARFM5023E: " + "ARFM got unexpected ODC event type."
         },
         {
            "TCT_ReadFailed",
            "ARFM5022E: " + "ARFM suffered unexpected failure while looking up and reading configuration from ODC vertex for node group {1} in cell {0}: {2}."
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: " + "Something unexpected happened in ARFM; data is {0}, and the exception (if any) is {1}."
         },
         {
            "WMAN_GENLWRN",
            "ARFM5998W: " + "Something suspicious happened in ARFM; data is {0}, and the exception (if any) is {1}."
         }

   };

}
