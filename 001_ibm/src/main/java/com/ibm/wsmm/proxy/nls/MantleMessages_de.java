/*
 * Supplies German texts for the same ARFM message keys as the base bundle, for German locales,
 * keeping each message-ID prefix unchanged and translating only the text after it.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * The _de suffix ties this class to the German locale during bundle lookup. Any key absent here
 * falls back to the base bundle's English text.
 */
public class MantleMessages_de extends ListResourceBundle {

   /**
    * Hands the same static table to ListResourceBundle on every call, and the bundle builds its
    * key lookup from it.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Placeholder indices follow the caller's argument order, not word order: WCF_NoNg names {1},
    * the node group, before {0}, the cell, yet callers still pass the cell first. Non-ASCII
    * letters are written as Unicode escapes, which Java turns into the actual characters while
    * reading the source, so these texts do not depend on the source encoding used at build time.
    * Any new text with such letters should use the same escapes.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: " + "ARFM hat keinen ODC-Scheitelpunkt f\u00FCr die Zelle {0} gefunden."
         },
         {
            "WCF_NoNg",
            "ARFM5005E: "
                  + "ARFM hat keinen ODC-Scheitelpunkt f\u00FCr die Knotengruppe {1} in der Zelle {0} gefunden."
         }, {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "Fehler beim Abrufen der ODC-Baumstruktur: {0}"
         }, {
            "WCF_FileErr",
            "ARFM5001E: "
                  + "Bei der Syntaxanalyse der internen Konfiguration aus der Merkmaldatei {0} ist in ARFM eine unerwartete Ausnahme eingetreten: {1}"
         }, {
            "WCF_FindNgFailed",
            "ARFM5003E: "
                  + "Beim Ermitteln des ODC-Scheitelpunkts f\u00FCr Knotengruppe {1} in Zelle {0} ist eine unerwartete Ausnahme in ARFM eingetreten: {2}"
         }, {
            "WCF_LoadFailed",
            "ARFM5006E: "
                  + "Es ist eine unerwartete Ausnahme in ARFM f\u00FCr die Knotengruppe {1} in der Zelle {0} aufgetreten, als versucht wurde, die Konfiguration "
                  + "(zum Teil aus ODC, zum Teil aus der Datei {2}) zu analysieren: {3}"
         },

         {
            "WCF_Loaded",
            "ARFM5007I: "
                  + "Die ARFM-Konfiguration f\u00FCr die Knotengruppe {1} in der Zelle {0} ist {2}."
         }, {
            "TCT_OdcInitFailed",
            "ARFM5021E: "
                  + "Bei der ODC-Konfiguration ist ein unerwarteter Fehler in ARFM aufgetreten: {0}"
         }, {
            "TCT_EventErr",
            "ARFM5024E: "
                  + "Beim Bearbeiten des ODC-Ereignisses ist eine unerwartete Ausnahme in ARFM eingetreten: {0}"
         }, {
            "TCT_BadEventType",
            "ARFM5023E: " + "ARFM hat einen unerwarteten ODC-Ereignistyp empfangen."
         }, {
            "TCT_ReadFailed",
            "ARFM5022E: "
                  + "Beim Suchen und Lesen der Konfiguration aus dem ODC-Scheitelpunkt f\u00FCr die Knotengruppe {1} in der Zelle {0} ist ein unerwarteter Fehler in ARFM aufgetreten: {2}"
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: "
                  + "Es ist ein unerwartetes Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}"
         }, {
            "WMAN_GENLWRN",
            "ARFM5998W: "
                  + "Es ist ein nicht einsch\u00E4tzbares Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}"
         }

   };

}
