/*
 * Supplies Italian message patterns for the ARFM component as a Java resource bundle, which
 * ResourceBundle.getBundle picks for an Italian locale because of the _it suffix on the class
 * name. Callers look a pattern up by its key and fill its numbered placeholders with their own
 * arguments. The only state is one static two-column table. It reaches the ListResourceBundle base
 * class through getContents, and the base class builds its key lookup from it.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour beyond the table: ListResourceBundle supplies getString, getObject and key
 * enumeration, and answers each call by looking the key up in the rows from getContents. A key
 * missing here is looked up in the parent bundle that ResourceBundle.getBundle chains in.
 * getString throws MissingResourceException when no bundle in the chain has the key. The class is
 * found by its name at run time, so renaming it or moving its package stops it being picked for
 * the Italian locale.
 */
public class Messages_it extends ListResourceBundle {
  /**
   * Each row is a pair: first the String key that callers pass, then the pattern text. Every
   * pattern starts with an ARFM message number and a one-letter suffix, E, W or I. Placeholders
   * index the argument array, not their place in the text. RQM_NqsWrongCell names {1} before {0},
   * so the arguments (cellA, ng1, cellB, n2) read gruppo di nodi ng1 nella cella cellA. Accented
   * letters are written as Unicode escapes, such as the one for è.
   */
  private static final Object[][] resources = new Object[][] {  
    { "Ctl_BadCapMsgA", 
      "ARFM1101E: ARFM Controller {0} ha ricevuto un''impostazione di funzione con formato non corretto: plmt={1}, nodeSpeeds={2}, moduleNames={3}"},
    { "Ctl_DidntUseAll",
      "ARFM1102W: ARFM Controller {0} ha scelto di utilizzare solo {1} posti anche se ne erano disponibili {2}."},
    { "Ctl_OptFailed",
      "ARFM1103E: ARFM Controller {0} ha incontrato un''eccezione imprevista durante la risoluzione dell''ottimizzazione (per le variabili {1} ): {2}"},
    { "Ctl_OptFailed1", 
      "ARFM1104E: il modello {0} era {1}"},
    { "Ctl_OptFailed2",
      "ARFM1105E: l''allocazione {0} era {1}"},
    { "Ctl_CreateLogFailed",
      "ARFM1106E: ARFM Controller {0} ha tentato di creare il file di log delle statistiche denominato {1} ma l''operazione non \u00e8 riuscita: {2}"},
    { "Ctl_Initted",
      "ARFM1107I: ARFM Controller per {0} \u00e8 stato attivato su questa macchina; la lunghezza del ciclo di controllo \u00e8 di {1} millisecondi."},
    { "Ctl_Stopped",
      "ARFM1108I: ARFM Controller per {0} \u00e8 stato arrestato su questa macchina."},
    { "Ctl_NoRhos",
      "ARFM1109W: ARFM Controller per {0} ha incontrato un errore interno imprevisto (per generare gli utilizzi della CPU per cluster)."},
    { "Ctl_BadRho",
      "ARFM1110W: ARFM Controller per {0} ha incontrato un errore interno imprevisto: la frazione di uso CPU per il cluster {1} era {2}."},
    { "Ctl_NoCap",
      "ARFM1111W: ARFM Controller ha ignorato un ciclo di ottimizzazione a causa della mancanza completa di informazioni sulla capacit\u00e0."},
    { "Ctl_CANotImplemented",
      "ARFM1112W: ARFM Controller \u00e8 stato configurato per utilizzare la funzione obsoleta nota come Concurrency Adjuster --- ignorato."},
    { "Ctl_CBNotImplemented",
      "ARFM1113W: ARFM Controller \u00e8 stato configurato per utilizzare la funzione obsoleta nota come Concurrency Bounder --- ignorato."},
      
    { "RQM_UnkLocalHost",
      "ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() ha inviato UnknownHostException: {0}"},
    { "RQM_CfgIoExn",
      "ARFM1002E: problema IO durante la lettura del file config del gateway ARFM {0}: {1}"},
    { "RQM_CfgParseExn",
      "ARFM1003E: problema durante l''analisi del file config del gateway ARFM {0}: {1}"},
    { "RQM_WeightForUnkQueue",
      "ARFM1004E: il gateway ARFM {0} ha ricevuto un peso di annullamento coda per una classe servizio sconosciuta ({1})."},
    { "RQM_LogStatsCreateFailed",
      "ARFM1005E: un gateway ARFM non \u00e8 riuscito a creare un file di log delle statistiche denominato {0}: {1}"},
    { "RQM_StatsReporterDied",
      "ARFM1006E: le statistiche che generano il processo in ARFM Gateway {0} sono terminate a causa dell''errore {1}."},
    { "RQM_NqsWrongCell",
      "ARFM1007E: a un gateway ARFM per il gruppo di nodi {1} nella cella {0} \u00e8 stato richiesto di produrre NodeQStats per il nodo {3} nella cella {2}."},
    { "RQM_BadGoalKind",
      "ARFM1008E: tipo di obiettivo imprevisto fornito da RQM {0} da ClassLoader {1}."},
    
    { "GWD_MultiDT",
      "ARFM1221E: ARFM Controller per {0} ha ricevuto i dati dal gateway {1} che cita pi\u00f9 di una destinazione di distribuzione; {2} e {3} sono due di esse."},
    
    { "DPSe_OldQStats",
      "ARFM1241W: Il regolatore di richieste di velocit\u00e0 per il gateway {0} ha respinto la chiusura QStats {1} poich\u00e9 \u00e8 meno recente del precedente QStats (chiuso a {2})."},
    { "DPSe_WrongQStats",
      "ARFM1242W: Il regolatore di richieste per il gateway {0} ha respinto l''inizio QStats {1} poich\u00e9 non corrisponde alla fine del precedente QStats (che era {2})."},
      
    { "FMM_ReadCfgFailed",
      "ARFM1201E: tentativo di leggere config dal file {0} non riuscito: {1}"},

    { "MgP_StartupDied",
      "ARFM1081E: JMS MessagePuller {0} interrotto all''avvio a causa dell''eccezione {1}"},
    { "MgP_ClientFailed",
      "ARFM1082E: JMS MessagePuller {0} ha catturato un''eccezione dal client: {1}"},
    { "MgP_RcvFailed",
      "ARFM1083E: JMS MessagePuller {0} ha catturato un''eccezione interna durante la ricezione di un messaggio: {1}"},

    { "NSS_SendFailed",
      "ARFM2401E: invio di un messaggio NomeQStats ARFM non riuscito: {0}"},
    { "NSSO_StartupDied",
      "ARFM2421E: un mittente di messaggi NodeQStats ARFM basati su JMS non \u00e8 stato in grado di inizializzare: {0}"},
    { "NSSO_SendFailed",
      "ARFM2422E: invio basato su JMS di un messaggio ARFM NodeQStats non riuscito: {0}"},

    { "NSRO_HandleFailed",
      "ARFM2381E: {0} ha rilevato un''eccezione imprevista durante la gestione del messaggio ricevuto: {1}"},

    { "StSO_StartupDied",
      "ARFM2581E: impossibile inizializzare il mittente del messaggio basato su JMS ARFM QStats per la cella + GruppoNodi {0}, ODR {1}: {2}"},
    { "StSO_SendFailed",
      "ARFM2582E: l''invio basato su JMS di un messaggio ARFM QStats per la cella + GruppoNodi {0}, ODR {1}, non \u00e8 riuscito: {2}"},

    { "WtSO_StartupDied",
      "ARFM2661E: impossibile inizializzare il mittente del messaggio di pesi ARFM basato su ARFM per la cella + gruppo di nodi {0}: {1}"},
    { "WtSO_SetArgsLengths",
      "ARFM2662E: al mittente di messaggi di pesi ARFM vengono forniti arg incoerenti: w.length={0}, classNames.size={1}"},
    { "WtSO_SendJmsFailed",
      "ARFM2663E: l''invio basato su JMS di un messaggi di pesi ARFM nella cella + GruppoNodi {0} al gateway ARFM {1} ha incontrato un errore JMS: {2}"},
    { "WtSO_SendFailed",
      "ARFM2664E: l''invio basato su JMS di un messaggio di pesi ARFM nella cella + GruppoNodi {0} al gateway ARFM {1} non \u00e8 riuscito: {2}"},

    { "WtRO_HandleFailed",
      "ARFM2623E: {0}, nella cella + Gruppo di nodi {1}, ha rilevato un''eccezione imprevista durante la gestione del messaggio ricevuto: {2}"},
    { "WtRO_RejectUnkMsg",
      "ARFM2622W: {0}, nella cella + gruppo di nodi {1}, ha ricevuto un tipo imprevisto di messaggio JMS: {2}"},
    { "WtRO_RejectUnkObj",
      "ARFM2621W: {0}, nella cella + gruppo di nodi {1}, ha ricevuto un tipo imprevisto dell''oggetto: {2}"},

    { "AlRO_HandleFailed",
      "ARFM2061E: AllocReceiver {0} per la cella + Gruppo di nodi {1} hanno incontrato un''eccezione imprevista durante la gestione del messaggio ricevuto: {2}"},
      
    { "AlS_SendFailed",
      "ARFM2721E: invio di un messaggio di stima di lavoro ARFM non riuscito: {0}"},
    { "AlSO_StartupDied",
      "ARFM2741E: un mittente di messaggi di stima del fattore lavoro ARFM basata su JMS non \u00e8 stato in grado di inizializzare: {0}"},
    { "AlSO_SendFailed",
      "ARFM2742E: invio basato su JMS di un messaggio di stima di fattore lavoro ARFM non riuscito: {0}"},
      
    { "MDS_SendFailed",
      "ARFM2321E: invio di un messaggi in modalit\u00e0 ARFM non riuscito: {1}"},
    { "MDSO_StartupDied",
      "ARFM2341E: un mittente di messaggi in modalit\u00e0 ARFM basata su JMS non \u00e8 stato in grado di inizializzare: {0}"},
    { "MDSO_SendFailed",
      "ARFM2342E: invio di un messaggio in modalit\u00e0 ARFM non riuscito: {0}"},

    { "AlSq_OtherDealloc",
      "ARFM1983W: {0} ha notato la deallocazione da un''altra origine (numInst={1}, desAlloc[i]={2})."},
    { "AlSq_RejectAllocUnk",
      "ARFM1982W: {0} allocazione ignorata per server sconosciuto {1}."},
    { "AlSq_RejectAckUnk",
      "ARFM1981W: {0} riconoscimento allocazione ignorata da server sconosciuto {1}."},

    { "ApRO_HandleFailed",
      "ARFM2701E: {0} ha rilevato un''eccezione imprevista durante la gestione del messaggio ricevuto: {1}"},
      
    { "ESSI_SendFailed",
      "ARFM2241E: Invio basato su BB di un messaggio ARFM EvaldStats per cella + Gruppo di nodi {0} non riuscito: {1}"},

    { "ESSO_StartupDied",
      "ARFM2261E: non \u00e8 stato possibile creare l''istanza del mittente del messaggio ARFM EvaldStats basato su JMS per la cella + Gruppo di nodi {0}: {1}"},
    { "ESSO_SendFailed",
      "ARFM2262E: Invio basato su JMS di un messaggio ARFM EvaldStats per cella + Gruppo di nodi {0} non riuscito: {1}"},
      
    { "WRSI_SendFailed",
      "ARFM2801E: Invio basato su JMS di un messaggio di risultati ARFM per cella + Gruppo di nodi {0} non riuscito: {1}"},
    { "WRSO_StartupDied",
      "ARFM2821E: Impossibile inizializzare mittente messaggio risultati ARFM basato su JMS per cella + gruppo di nodi {0}: {1}"},
    { "WRSO_SendFailed",
      "ARFM2822E: Invio di un messaggio risultati ARFM basato su JMS in cella + gruppo di nodi {0} al gateway ARFM {1} non riuscito: {2}"},
    { "WCORE_GENLWRN",
      "ARFM4998W: Si \u00e8 verificato un evento poco chiaro in ARFM; i dati sono {0} e l''eccezione (se si \u00e8 verificata) \u00e8 {1}."},
    { "WCORE_GENLERR",
      "ARFM4999E: Si \u00e8 verificato un evento imprevisto in ARFM; i dati sono {0} e l''eccezione (se si \u00e8 verificata) \u00e8 {1}."}
  };

  /**
   * ARFM code calls getString on the bundle, not this method. ListResourceBundle reads the rows on
   * the first lookup into its own key-to-value map and answers later lookups from that map. A null
   * key or value in any row makes that first lookup throw NullPointerException.
   */
  public Object[][] getContents() {
    // Returns the static array itself rather than a new one, so every instance of this bundle
    // shares one table and each call makes no copy. The field being final fixes only the
    // reference; the rows stay reachable through the returned array.
    return resources;
  }
}
