/*
 * Gives the Italian translations for the message keys, which ResourceBundle.getBundle locates
 * through the _it suffix when an Italian locale is requested. Lookups for keys not found here pass
 * to the parent bundle. ListResourceBundle pulls the pairs from getContents once and then serves
 * them by key. Adding a message therefore means adding one row whose key matches the other
 * locales.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * Acts as a plain data holder that overrides only getContents. It inherits key lookup, key
 * enumeration and parent delegation from ListResourceBundle.
 */
public class Messages_it extends ListResourceBundle {

   /**
    * Hands back the static table. That array is created during class initialization, so every
    * instance and every call returns the same rows.
    */
   public Object[][] getContents() { return resources; }

   /**
    * Apostrophes are doubled for MessageFormat, so HAC_ControllerFailed formatted with ("ng1",
    * "cellA", err) reads "...creare un'istanza del controller ARFM per il gruppo di nodi ng1 nella
    * cella cellA ...". Accented letters are written as Unicode escapes, for example for è, which
    * javac converts before parsing, keeping the source ASCII. The WCSP_ status texts without an
    * ARFM code are plain sentences, and their placeholders follow the same numbering as in the
    * other locales.
    */
   private static final Object[][] resources = {

      { "GRM_GetFmsFailed", 
        "ARFM8003W: \u00c8 stata rilevata un''eccezione imprevista durante la ricerca di FilterManagerService: {0}" },

      { "GRM_NoConfigFile", 
        "ARFM8001E: Impossibile leggere il file di configurazione {0} del controller ARFM." },

      { "GRM_NoFMS", 
        "ARFM8004I: Controller ARFM disabilitato perch\u00e9 questo non \u00e8 un processo ODR." },

      { "GRM_NotStandAlone", 
        "ARFM8005I: Controller ARFM disabilitato perch\u00e9 \u00e8 configurato per essere eseguito nel filtro proxy HTTP." },

      { "GRM_Read0", 
        "ARFM8002E: Non pu\u00f2 verificarsi." },

      { "HAC_ControllerFailed", 
        "ARFM8027E: Il tentativo di creare un''istanza del controller ARFM per il gruppo di nodi {0} nella cella {1} ha incontrato un errore imprevisto: {2}." },

      { "HAC_FindTreeFailed", 
        "ARFM8021E: Impossibile ottenere la struttura ad albero ODC: {0}" },

      { "HAC_GrpAbleFail", 
        "ARFM8030E: Si \u00e8 verificata un''eccezione non prevista durante l''abilitazione o la disabilitazione dei controller ARFM nella cella {0} (nota: la cella centrale \u00e8 {1} e le altre celle collegate sono {2}): {3}." },

      { "HAC_HamStarting", 
        "ARFM8023I: Avvio del controller ARFM per la cella {0} a causa dell''attivazione da HA-Manager." },

      { "HAC_HamStopping", 
        "ARFM8024I: Arresto del controller ARFM per la cella {0} a causa della disattivazione da HA-Manager." },

      { "HAC_OdcStarting", 
        "ARFM8028I: Avvio del controller ARFM per la cella {0} a causa della modifica ODC (On-Demand Configuration)." },

      { "HAC_OdcStopping", 
        "ARFM8029I: Arresto del controller ARFM per la cella {0} a causa della modifica ODC (On-Demand Configuration)." },

      { "HAC_ReadTreeFailed", 
        "ARFM8022E: Impossibile leggere la struttura ad albero ODC: {0}" },

      { "HAC_UnknownChange", 
        "ARFM8026W: Evento di modifica topologia sconosciuto {0}." },

      { "HAC_UnknownEdge", 
        "ARFM8025W: Evento di modifica margine sconosciuto {0}." },

      { "TT1_err", 
        "ARFM8501E: Errore con un parametro, {0}" },

      { "WCSP_LocErr", 
        "ARFM8101E: L''ARFM per la cella {0} ha incontrato un errore imprevisto durante il tentativo di individuare l''ubicazione del MBean contenente i propri controller; l''errore \u00e8 {1}." },

      { "WCSP_MBCallFail", 
        "ARFM8102E: Il provider sullo stato componente per l''ARFM ha incontrato un''eccezione imprevista durante il tentativo di interrogare l''MBean dei controller ARFM: {0}." },

      { "WCSP_NoResNoActive", 
        "Nessuna istanza MBean dei controller ARFM attivata." },

      { "WCSP_NoResWPing", 
        "Nessun risultato \u00e8 stato ricevuto dal controller ARFM." },

      { "WCSP_NoResultsNoPing", 
        "Nessun risultato \u00e8 stato ricevuto dal controller ARFM, il ping non \u00e8 riuscito con {0}." },

      { "WCSP_ReptCentCell", 
        "La cella centrale \u00e8 {0}." },

      { "WCSP_ReptCentCellUnk", 
        "La topologia della cella non \u00e8 ancora nota." },

      { "WCSP_ReptOthrCell", 
        "Una cella non centrale \u00e8 {0}." },

      { "WCSP_ResultPerClass", 
        "Per la politica di servizio {0}, il risultato delle prestazioni \u00e8 stato {1} e il valore del programma di utilit\u00e0 \u00e8 stato {2}." },

      { "WCSP_ResultsIntro", 
        "Sono stati ricevuti i risultati pi\u00f9 recenti dal controller ARFM {0} e incluse le politiche di servizio {1}." },

      { "WCTL_GENLERR", 
        "ARFM8999E: Si \u00e8 verificato un evento sospetto in ARFM; i dati sono {0} e l''eccezione (se presente) \u00e8 {1}." },

      { "WCTL_GENLWRN", 
        "ARFM8998W: Si \u00e8 verificato un evento sospetto in ARFM; i dati sono {0} e l''eccezione (se presente) \u00e8 {1}." },

   };
}
