/*
 * Supplies the Italian text of the ARFM proxy's log and error messages as a
 * java.util.ListResourceBundle. A caller looks a message up by a short key such as RQF_Init. The
 * pattern it gets back starts with an ARFM message ID, followed by text with numbered placeholders
 * for details such as the cell, node group, node, server or exception. The only behaviour here is
 * handing the static key/value table to the ListResourceBundle machinery, which does all lookup
 * and caching.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through its _it suffix when the requested locale's
 * language is Italian. A key missing from this table is looked up in the parent bundle of the same
 * family, if one exists. If no bundle in the chain has the key, getObject throws
 * MissingResourceException.
 */
public class Messages_it extends ListResourceBundle {
    
    
    /**
     * ListResourceBundle calls this to build its key-to-value map once and then reuses that map,
     * so changes to the table after the first lookup are not seen. Every row must be a two-element
     * pair whose first element is a String key. If a key is listed twice, only one of its values
     * ends up in the map.
     */
    public Object[][] getContents () {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle hands out the same table.
        return resources;
    }


    /**
     * Placeholders are positional and need not appear in order, so a caller's argument order has
     * to match these slot numbers. For example, WTR_NoServersForNode puts the cell at {0} and the
     * node at {1}, so arguments passed as (cellName, nodeName) land in the right slots.
     * WTR_NoNodeForSingleton uses {0} for the cell, {1} for the singleton target and {2} for the
     * node. The doubled apostrophes, as in un''eccezione, follow java.text.MessageFormat quoting
     * and print as one apostrophe when formatted. A single apostrophe would open a quoted section,
     * and the placeholders after it would not be replaced.
     */
    private static final Object[][] resources = {
    
    {"RQF_RQMConsFailed", "ARFM0005E: Il filtro ARFM ha provocato un''eccezione imprevista {0} costruendo un "  + 
                          "ReqQMgr per gestire la richiesta {1} per la destinazione di distribuzione {2} " + 
                          "e il gruppo di nodi {3} nella cella {4}."},
    {"RQF_RQMConsFailedBefore", "ARFM0006E: Il filtro ARFM ha provocato un''eccezione imprevista precedentemente, " + 
                          "costruendo un ReqQMgr per gestire la richiesta precedente ed ora trasmetter\u00e0 la " + 
                          "richiesta in ritardo {0} per la destinazione di distribuzione {1} e il gruppo di nodi " + 
                          "{2} nella cella {3}."},
    {"RQF_Init",          "ARFM0004I: Inizializzazione del filtro ARFM."},

    {"RQF_Read0",         "ARFM0003E: impossibile."},
    
    {"RQF_UnkLocalHost",  "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() ha inviato " +   
                          "UnknownHostException: {0}"},
    
    {"RQF_NoMapReqFilt", "ARFM0001E: MapRequestFilter non configurato (il contesto della richiesta "
            + "era {0})."},

    {"RSP_NoId",          "ARFM0021E: Nessun ID ARFM collegato alla risposta {0}"},
    {"RSP_NullRqm",       "ARFM0022E: Nessun ReqQMgr collegato alla risposta {0}"},

    {"WFLT_GENLERR",      "ARFM0999E: Si \u00e8 verificato un evento imprevisto in ARFM; i dati sono {0} "  + 
                          "e l''eccezione (se si \u00e8 verificata) \u00e8 {1}."},
    {"WFLT_GENLWRN",      "ARFM0998W: Si \u00e8 verificato un evento poco chiaro in ARFM; i dati sono {0} "  + 
                          "e l''eccezione (se si \u00e8 verificata) \u00e8 {1}."},
    
    {"WTR_Stacked",       "ARFM0086E: nel gruppo di nodi  {0} nella cella {1}, il nodo {2} ha più server "        + 
                          "per il cluster {3}; uno dei server è {4}."},

    {"WTR_SvrInMultClust",  "ARFM0084E: Il server {0} del gruppo di nodi {1} nella cella {2} appare "             + 
                            "in più cluster, {3} è uno e {4} è un altro."},

    {"WTR_NoServersForNode", "ARFM0095E: Per il nodo {1} nella cella {0}, getNodes(odc.server) "                  + 
                             "ha restituito null."},

    {"WTR_NoNodeForSingleton", "ARFM0094E: Impossibile trovare il nodo {2} nella cella "                           + 
                               "{0}.  Il nodo viene cercato a causa del riferimento "                              +
                               "alla destinazione di distribuzione singleton {1}."},  
    {"WTR_NodeToGroupFailed",  "ARFM0093E: Per il nodo {0} nella cella {1}, nella ricerca del "                    + 
                               "gruppo di nodi si è verificata un''eccezione {2} non prevista."},
    {"WTR_NoCluster",        "ARFM0090E: Impossibile individuare il cluster {0} nella cella {1}."},  

    {"WTR_BadOdcExn",        "ARFM0099E: ODCException imprevista durante l''analisi del server "                    + 
                             "{0} sul nodo {1} nella cella {2}: {3}"},
    {"WTR_NodeAlarmFailed",  "ARFM0097E: Il processo di produzione statistiche backstop per il nodo "               + 
                             "{1} nella cella {0} è terminato in modo imprevisto a causa dell''errore {2}."},
    {"WTR_UnclusteredServerInGroupedNode", 
                             "ARFM0098W: Si ignora il server non con cluster {2} nel nodo dei gruppi {1} nella "    + 
                             "cella {0}."},
     
    {"WTR_StaticClusterInGroupedNode", 
                             "ARFM0100W: Si ignora  il cluster {2} sul nodo dei gruppi {1} durante la valutazione "  + 
                             "dell''importanza del gruppo di nodi {3} nella cella {0}."},
    
    {"WTR_ReadClusterCpuFailed", 
                            "ARFM0096E: Durante la lettura degli utilizzi di CPU per i cluster "                    + 
                            "{1} nella cella {0}, nel controller ARFM si è verificata un''eccezione "               + 
                            "non prevista: {2}."},
   
    {"WTR_TreeChanged_n",
                            "ARFM0088E: Nel gruppo di nodi  {0} nella cella {1}, l''albero "                        +
                            "ODC è stato modificato mentre era bloccato per la lettura: numero nodi iniziali= {2}, " +
                            "numero finale = {3}"},

    {"WTR_FindTreeFailed", "ARFM0081E: Impossibile richiamare l''albero ODC: {0}"},

    {"WTR_CrunchFailed",    "ARFM0089E: il controller ARFM per il gruppo di nodi {0} nella cella {1} ha rilevato "  + 
                            "un''eccezione non prevista durante il calcolo del potere computazionale disponibile "    + 
                            "nel gruppo di nodi; l''eccezione è {2}."},
    
    {"WTR_NoCell",          "ARFM0082E: Impossibile trovare la cella {0} nell''albero ODC."},

    {"WTR_NoNG",            "ARFM0083E: Impossibile trovare il gruppo di nodi {0} nella cella {1} "                  + 
                            "nell''albero ODC."},

    {"WTR_SvrUnkClust",     "ARFM0085E: L''albero ODC è stato modificato mentre era bloccato per "                  +
                            "la lettura: nel gruppo di nodi {0} nella cella {1}, il server {2} ha un "              +
                            "cluster precedentemente sconosciuto {3}."},

    {"NSW_ConsFailed", "ARFM0142E: La produzione NodeQStats backstop non avverr\u00e0 perch\u00e9 "
                       + "si è verificata un''eccezione imprevista: {0}."},

    {"NSW_ListNodesFailed", "ARFM0141E: Eccezione ODC imprevista: {0}."},

    {"NUI_NoUtil", "ARFM0101W: Il nodo {0} non ha riportato "
                       + "l''utilizzo della CPU entro gli ultimi {1} secondi."},

    {"WOM_BuildFailed", "ARFM0041E: Un''eccezione imprevista ha interrotto la compilazione della "
                       + "politica di classificazione; {0}"},
    
    {"WOM_MapFailed", "ARFM0042E: Un''eccezione imprevista ha interrotto la classificazione della "
                       + "richiesta; uriNode={0}, context={1}, exn={2}"},
    
    {"WOM_ServerLacksNode", "ARFM0043E: L''albero ODC non ha un nodo per il server {2}, che è la "
                           + "destinazione per il modulo Web {1}, che gestisce URI del formato {0}."},
    
    {"WOM_WebModuleNotDeployed", "ARFM0044E: L''albero ODC non ha una destinazione di distribuzione "
                                + "per il modulo Web {1}, che gestisce URI del formato {0}."},
   
    {"WSV_getFmsFailed", "ARFM0061W: Eccezione imprevista durante la ricerca di "
                       + "FilterManagerService: {0}"},    
    {"WSV_noFMS", "ARFM0062I: ARFM Gateway disabilitato perch\u00E9 questo non \u00E8 "
                       + "un processo ODR."},    

    {"RqSt_ResumeFailed", "ARFM0122E: ripresa non riuscita per il contesto {0}, con attributi {1}: "
                        + "{2}."},

    {"RqSt_LBExn", "ARFM0121E: Un''eccezione ha interrotto il bilanciamento "
                        + "del carico del contesto di richiesta {0}, " 
                        + "con attributi {1}: {2}."},

    {"RqSt_TdToNodeFailed", "ARFM0124E: ARFM non è stato in grado di mappare "
                          + "TargetDescriptor {0}, per il contesto {1} "
                          + "con attributi {2}, a un nodo: {3}."},

    {"RqSt_NoODC", "ARFM0123E: ARFM non è riuscito a richiamare un ODCHelper: {2}."},

    {"TT1_err",  "ARFM0501E: errore con un parm, {0}"},


};
}
