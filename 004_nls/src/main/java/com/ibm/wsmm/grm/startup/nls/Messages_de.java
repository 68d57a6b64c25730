/*
 * Supplies the German texts for a set of message keys through the standard ResourceBundle
 * mechanism. ResourceBundle.getBundle finds this class by the _de suffix on the base name when a
 * German locale is requested, and ListResourceBundle calls getContents to load the key/value pairs
 * into its lookup table. Keys missing here are resolved through the parent bundle chain. The
 * values are templates with numbered placeholders such as {0}, which callers fill with message
 * arguments.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * Holds no instance state. Every instance serves the same static table, so the class needs only
 * the implicit public no-argument constructor that getBundle uses to create it.
 */
public class Messages_de extends ListResourceBundle {

   /**
    * ListResourceBundle calls this when it first builds its lookup map and puts each pair into a
    * hash map. Row order therefore has no effect, a repeated key would keep only the later value,
    * and a null key or value would throw NullPointerException during that load.
    */
   public Object[][] getContents() { return resources; }

   private static final Object[][] resources = {

      { "GRM_GetFmsFailed", 
        "ARFM8003W: Beim Suchen des FilterManagerService ist eine unerwartete Ausnahme eingetreten: {0}" },

      { "GRM_NoConfigFile", 
        "ARFM8001E: Die Konfigurationsdatei des ARFM-Controllers {0} kann nicht gelesen werden." },

      { "GRM_NoFMS", 
        "ARFM8004I: Das ARFM-Controller wurde inaktiviert, weil dies kein ODR-Prozess ist." },

      { "GRM_NotStandAlone", 
        "ARFM8005I: Der ARFM-Controller wurde inaktiviert, weil er f\u00fcr die Ausf\u00fchrung im HTTP-Proxy-Filter konfiguriert ist." },

      { "GRM_Read0", 
        "ARFM8002E: Dieser Fehler darf nicht auftreten." },

      { "HAC_ControllerFailed", 
        "ARFM8027E: Bei dem Versuch, den ARFM-Controller f\u00fcr die Knotengruppe {0} in der Zelle {1} zu initialisieren, ist ein unerwarteter Fehler aufgetreten: {2}" },

      { "HAC_FindTreeFailed", 
        "ARFM8021E: Fehler beim Abrufen der ODC-Baumstruktur: {0}" },

      { "HAC_GrpAbleFail", 
        "ARFM8030E: Beim Aktivieren oder Inaktivieren der ARFM-Controller in der Zelle {0} ist eine unerwartete Ausnahme eingetreten (Anmerkung: Die zentrale Zelle ist {1} und die anderen verbundenen Zellen sind {2}): {3}" },

      { "HAC_HamStarting", 
        "ARFM8023I: Der ARFM-Controller f\u00fcr die Zelle {0} wird auf Anweisung des HA-Managers gestartet." },

      { "HAC_HamStopping", 
        "ARFM8024I: Der ARFM-Controller f\u00fcr die Zelle {0} wird auf Anweisung des HA-Managers gestoppt." },

      { "HAC_OdcStarting", 
        "ARFM8028I: Der ARFM-Controller f\u00fcr die Zelle {0} wird aufgrund einer ODC-\u00c4nderung (On Demand Configuration) gestartet." },

      { "HAC_OdcStopping", 
        "ARFM8029I: Der ARFM-Controller f\u00fcr die Zelle {0} wird aufgrund einer ODC-\u00c4nderung (On Demand Configuration) gestoppt." },

      { "HAC_ReadTreeFailed", 
        "ARFM8022E: Fehler beim Lesen der ODC-Baumstruktur: {0}" },

      { "HAC_UnknownChange", 
        "ARFM8026W: Unbekanntes Ereignis {0} f\u00fcr Topologie\u00e4nderung." },

      { "HAC_UnknownEdge", 
        "ARFM8025W: Unbekanntes Ereignis {0} f\u00fcr Edge-\u00c4nderung." },

      { "TT1_err", 
        "ARFM8501E: Fehler beim Parameter {0}" },

      { "WCSP_LocErr", 
        "ARFM8101E: Im ARFM f\u00fcr die Zelle {0} ist eine unerwartete Ausnahme bzw. ein unerwarteter Fehler aufgetreten, als versucht wurde, die Position der MBean mit dem Controller zu finden. Ausnahme/Fehler: {1}" },

      { "WCSP_MBCallFail", 
        "ARFM8102E: Im Komponentenstatusprovider f\u00fcr ARFM ist eine unerwartete Ausnahme beim Abfragen der MBean des ARFM-Controllers aufgetreten: {0}" },

      { "WCSP_NoResNoActive", 
        "Es ist keine aktivierte MBean-Instanz des ARFM-Controllers vorhanden." },

      { "WCSP_NoResWPing", 
        "Es wurden keine Ergebnisse vom ARFM-Controller empfangen." },

      { "WCSP_NoResultsNoPing", 
        "Es wurden keine Ergebnisse vom ARFM-Controller empfangen. Die Ping-Abfrage ist mit {0} gescheitert." },

      { "WCSP_ReptCentCell", 
        "Die zentrale Zelle ist {0}." },

      { "WCSP_ReptCentCellUnk", 
        "Die Zellentopologie ist noch nicht bekannt." },

      { "WCSP_ReptOthrCell", 
        "Die nicht zentrale Zelle ist {0}." },

      { "WCSP_ResultPerClass", 
        "F\u00fcr die Service-Policy {0} war das Leistungsergebnis {1} und der Dienstprogrammwert {2}." },

      { "WCSP_ResultsIntro", 
        "Die letzten Ergebnisse vom ARFM-Controller wurden am {0} empfangen und umfassen {1} Service-Policys." },

      { "WCTL_GENLERR", 
        "ARFM8999E: Es ist ein unerwartetes Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}" },

      { "WCTL_GENLWRN", 
        "ARFM8998W: Es ist ein nicht einsch\u00e4tzbares Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}" },

   };
}
