/*
 * Supplies Italian texts for the ARFM message keys, for Italian locales, with each ID prefix left
 * as in the base bundle.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * A key absent here would resolve through the parent chain to the base bundle's English text.
 */
public class MantleMessages_it extends ListResourceBundle {

   /**
    * Returns the static table directly, and ListResourceBundle builds its key lookup from these
    * pairs.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Apostrophes are doubled, as in un''eccezione, because MessageFormat treats a lone quote as
    * the start of quoted text, which would hide the placeholders after it. The formatted output
    * shows one apostrophe. WCF_Loaded joins two literals into one string with a space before {2}.
    * Accented letters are literal characters, so the build's source encoding must match this file.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: "
                  + "ARFM non ha individuato alcun vertice per la cella denominata {0}."
         },
         {
            "WCF_NoNg",
            "ARFM5005E: "
                  + "ARFM non ha individuato alcun vertice ODC per il gruppo di nodi {1} nella cella {0}."
         }, {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "Impossibile richiamare l''albero ODC: {0}"
         }, {
            "WCF_FileErr",
            "ARFM5001E: "
                  + "ARFM ha incontrato un''eccezione imprevista durante l''analisi della configurazione interna dal file delle proprietà {0}: {1}."
         }, {
            "WCF_FindNgFailed",
            "ARFM5003E: "
                  + "ARFM ha incontrato un''eccezione imprevista durante la ricerca del vertice ODC per il gruppo di nodi {1} nella cella {0}: {2}."
         }, {
            "WCF_LoadFailed",
            "ARFM5006E: "
                  + "ARFM per il gruppo di nodi {1} nella cella {0} ha incontrato un''eccezione imprevista durante l''analisi della configurazione (alcune da ODC, alcune dal file {2}): {3}."
         },

         {
            "WCF_Loaded",
            "ARFM5007I: " + "La configurazione ARFM per il gruppo di nodi {1} nella cella {0} è" + " {2}."
         }, {
            "TCT_OdcInitFailed",
            "ARFM5021E: "
                  + "ARFM ha incontrato un errore imprevisto durante l''impostazione di ODC: {0}"
         }, {
            "TCT_EventErr",
            "ARFM5024E: "
                  + "ARFM ha incontrato un''eccezione imprevista durante la gestione dell''evento ODC: {0}."
         }, {
            "TCT_BadEventType",
            "ARFM5023E: " + "ARFM ha ottenuto un tipo di evento ODC imprevisto."
         }, {
            "TCT_ReadFailed",
            "ARFM5022E: "
                  + "ARFM ha incontrato un''eccezione imprevista durante la ricerca e la lettura dal vertice ODC per il gruppo di nodi {1} nella cella {0}: {2}."
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: "
                  + "Si è verificato un evento imprevisto in ARFM; i dati sono {0} e l''eccezione (se si è verificata) è {1}."
         }, {
            "WMAN_GENLWRN",
            "ARFM5998W: "
                  + "Si è verificato un evento poco chiaro in ARFM; i dati sono {0} e l''eccezione (se si è verificata) è {1}."
         }

   };

}
