/*
 * Supplies French text for a fixed set of message keys through the standard Java resource-bundle
 * lookup, so that asking for the bundle whose base name is com.ibm.wsmm.nls.Messages with a French
 * locale resolves to this class by its _fr suffix. The class holds one static two-column table and
 * hands it to ListResourceBundle, which does the key lookup and key enumeration. Callers get back
 * a template by key and fill its numbered placeholders with their own arguments. No other state is
 * kept, and nothing here formats, sends or logs a message. The templates only read correctly after
 * MessageFormat-style substitution.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; getObject, getString and getKeys come from ListResourceBundle. The
 * parent class builds its own key-to-value map from the table on first use and answers later
 * lookups from that map. A key not listed here is searched for in the parent bundle, if getBundle
 * linked one, and a key found in neither raises MissingResourceException rather than returning
 * null. Each key must therefore be spelled exactly as the caller spells it, case included, or the
 * caller silently gets another bundle's text or an exception.
 */
public class Messages_fr extends ListResourceBundle {

  /**
   * ListResourceBundle reads this result when a lookup first needs it, not when the class is
   * loaded. So every row must be a two-element array with a String key at index 0 and the message
   * text at index 1. A row that breaks this shape only shows up as a failure at that first lookup,
   * not at compile time. Because the contents are loaded into the parent's own map at that point,
   * editing the table is only picked up on a fresh bundle load.
   */
  public Object[][] getContents() {
    // Returns the same shared static array on every call rather than a new one, so all instances
    // of this bundle see one table.
    return resources;
  }

  private static final Object[][] resources = new Object[][] {
      {"WtRO_RejectUnkObj",
          "ARFM2621W: {0}, dans la cellule et le groupe de noeuds {1}, a re\u00e7u un type d''objet inattendu : {2}"},
      {"WtRO_RejectUnkMsg",
          "ARFM2622W: {0}, dans la cellule et le groupe de noeuds {1}, a re\u00e7u un type de message JMS inattendu : {2}"},
      {"WtRO_HandleFailed",
          "ARFM2623E: {0}, dans la cellule et le groupe de noeuds {1}, a rencontr\u00e9 une exception inattendue lors du traitement du message re\u00e7u : {2}"},
      {"MgP_StartupDied",
          "ARFM1081E: L''extracteur de messages JMS {0} s''est arr\u00eat\u00e9 au d\u00e9marrage en raison de l''exception {1}"},
      {"MgP_ClientFailed",
          "ARFM1082E: L''extracteur de messages JMS {0} a rencontr\u00e9 une exception sur le client : {1}"},
      {"MgP_RcvFailed",
          "ARFM1083E: L''extracteur de messages JMS {0} a rencontr\u00e9 une exception lors de la r\u00e9ception d''un message : {1}"},
      {"AlS_SendFailed",
          "ARFM2721E: L''envoi d''un message d''estimation de travail du gestionnaire autonome de flux de demandes a \u00e9chou\u00e9 : {0}"},
      {"AlSO_StartupDied",
          "ARFM2741E: L''\u00e9metteur du message d''estimation du facteur de travail du gestionnaire autonome de flux de demandes bas\u00e9 sur JMS n''a pas pu \u00eatre initialis\u00e9 : {0}"},
      {"AlSO_SendFailed",
          "ARFM2742E: L''envoi JMS d''un message d''estimation de facteur de travail du gestionnaire autonome de flux de demandes a \u00e9chou\u00e9 : {0}"},
      {"AlRO_HandleFailed",
          "ARFM2061E: L''objet AllocReceiver {0} de la cellule et du groupe de noeuds {1} a rencontr\u00e9 une exception inattendue lors du traitement du message re\u00e7u : {2}"},
      {"WRSO_StartupDied",
          "ARFM2821E: L''\u00e9metteur des messages de r\u00e9sultats du gestionnaire autonome de flux de demandes fond\u00e9s sur JMS pour la cellule et le groupe de noeuds {0} n''a pas pu \u00eatre initialis\u00e9 : {1}"},
      {"WRSO_SendFailed",
          "ARFM2822E: L''envoi JMS d''un message de r\u00e9sultats du gestionnaire autonome de flux de demandes de la cellule et du groupe de noeuds {0} vers la passerelle du gestionnaire autonome de flux de demandes {1} a \u00e9chou\u00e9 : {2}"},
      {"WRSI_SendFailed",
          "ARFM2801E: L''envoi JMS d''un message de r\u00e9sultats du gestionnaire autonome de flux de demandes pour la cellule et le groupe de noeuds {0} a \u00e9chou\u00e9 : {1}"},
      {"MDS_SendFailed",
          "ARFM2321E: L''envoi d''un message en mode de gestionn autonome de flux de demandes a \u00e9chou\u00e9 : {1}"},
      {"MDSO_SendFailed",
          "ARFM2342E: L''envoi d''un message en mode de gestion autonome de flux de demandes a \u00e9chou\u00e9 : {0}"},
      {"MDSO_StartupDied",
          "ARFM2341E: L''\u00e9metteur de message en mode de gestion autonome de flux de demandes bas\u00e9 sur JMS n''a pas pu \u00eatre initialis\u00e9 : {0}"},
      {"NSS_SendFailed",
          "ARFM2401E: L''envoi d''un message NodeQStats du gestionnaire autonome de flux de demandes a \u00e9chou\u00e9 : {0}"},
      {"NSSO_StartupDied",
          "ARFM2421E: L''\u00e9metteur de message NodeQStats du gestionnaire autonome de flux de demandes bas\u00e9 sur JMS n''a pas pu \u00eatre initialis\u00e9 : {0}"},
      {"NSSO_SendFailed",
          "ARFM2422E: L''envoi JMS d''un message NodeQStats du gestionnaire autonome de flux de demandes a \u00e9chou\u00e9 : {0}"},
      {"StSO_StartupDied",
          "ARFM2581E: L''\u00e9metteur de message QStats du gestionnaire autonome de flux de demandes bas\u00e9 sur JMS pour la cellule et le groupe de noeuds {0} et l''ODR {1} n''a pas pu \u00eatre initialis\u00e9 : {2}"},
      {"StSO_SendFailed",
          "ARFM2582E: L''envoi JMS d''un message QStats du gestionnaire autonome de flux de demandes pour la cellule et le groupe de noeuds {0} et le routeur ODR {1} a \u00e9chou\u00e9 : {2}"},
      {"RQM_UnkLocalHost",
          "ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() a g\u00e9n\u00e9r\u00e9 UnknownHostException : {0}"},
      {"RQM_CfgIoExn",
          "ARFM1002E: Incident d''E-S lors de la lecture du fichier de configuration {0} de la passerelle du gestionnaire autonome de flux de demandes : {1}"},
      {"RQM_CfgParseExn",
          "ARFM1003E: Incident lors de l''analyse syntaxique du fichier de configuration {0} de la passerelle du gestionnaire autonome de flux de demandes : {1}"},
      {"RQM_WeightForUnkQueue",
          "ARFM1004E: La passerelle du gestionnaire autonome de flux de demandes {0} a re\u00e7u un poids de suppression de la file d''attente d''une classe de service inconnue ({1})."},
      {"WCORE_GENLERR",
          "ARFM4999E: Un \u00e9v\u00e9nement inattendu s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es : {0} , exception (le cas \u00e9ch\u00e9ant) {1}."},
      {"WCORE_GENLWRN",
          "ARFM4998W: Un \u00e9v\u00e9nement suspect s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es : {0} , exception (le cas \u00e9ch\u00e9ant) {1}."},
      {"RQM_LogStatsCreateFailed",
          "ARFM1005E: Une passerelle du gestionnaire autonome de flux de demandes n''a pas r\u00e9ussi \u00e0 cr\u00e9er le fichier journal de statistiques {0} : {1}"},
      {"RQM_StatsReporterDied",
          "ARFM1006E: Les statistiques g\u00e9n\u00e9rant le processus dans la passerelle du gestionnaire autonome de flux de demandes {0} se sont arr\u00eat\u00e9es en raison de l''\u00e9chec {1}."},
      {"RQM_NqsWrongCell",
          "ARFM1007E: Le syst\u00e8me a demand\u00e9 \u00e0 une passerelle du gestionnaire autonome de flux de demandes du groupe de noeuds {1} de la cellule {0} de g\u00e9n\u00e9rer NodeQStats pour le noeud {3} de la cellule {2}."},
      {"RQM_BadGoalKind",
          "ARFM1008E: Un type d''objet inattendu {0} a \u00e9t\u00e9 fourni \u00e0 RQM \u00e0 partir du chargeur de classe {1}."},
      {"GWD_MultiDT",
          "ARFM1221E: Le contr\u00f4leur du gestionnaire autonome de flux de demandes de {0} a extrait des donn\u00e9es de la passerelle {1} qui mentionnent plusieurs cibles de d\u00e9ploiement ; {2} et {3} sont deux d''entre elles."},
      {"DPSe_WrongQStats",
          "ARFM1242W: La fonction de lissage de vitesse de traitement des demandes pour la passerelle {0} a rejet\u00e9 les statistiques QStats commen\u00e7ant \u00e0 {1} car ces derni\u00e8res ne correspondent pas \u00e0 la fin des statistiques QStats pr\u00e9c\u00e9dentes de la fonction de lissage (qui \u00e9tait {2})."},
      {"DPSe_OldQStats",
          "ARFM1241W: La fonction de lissage de vitesse de traitement des demandes pour la passerelle {0} a rejet\u00e9 les statistiques QStats se terminant \u00e0 {1} car ces derni\u00e8res sont plus anciennes que les statistiques QStats pr\u00e9c\u00e9dentes de la fonction de lissage (qui se terminaient \u00e0 {2})."},
      {"Ctl_Initted",
          "ARFM1107I: Le contr\u00f4leur du gestionnaire autonome de flux de demandes de {0} a \u00e9t\u00e9 activ\u00e9 sur cette machine ; la longueur du cycle de contr\u00f4le est de {1} millisecondes."},
      {"Ctl_Stopped",
          "ARFM1108I: Le contr\u00f4leur du gestionnaire autonome de flux de demandes de {0} a \u00e9t\u00e9 arr\u00eat\u00e9 sur cette machine."},
      {"Ctl_CreateLogFailed",
          "ARFM1106E: Le contr\u00f4leur du gestionnaire autonome de flux de demandes {0} a essay\u00e9 de cr\u00e9er le fichier journal de statistiques {1}, mais il a \u00e9chou\u00e9 : {2}"},
      {"Ctl_BadCapMsgA",
          "ARFM1101E: Le contr\u00f4leur du gestionnaire autonome de flux de demandes {0} a re\u00e7u un param\u00e8tre de capacit\u00e9 syntaxiquement incorrect : plmt={1}, nodeSpeeds={2}, moduleNames={3}"},
      {"Ctl_DidntUseAll",
          "ARFM1102W: Le contr\u00f4leur du gestionnaire autonome de flux de demandes {0} a choisi de n''utiliser que {1} places alors que {2} \u00e9taient disponibles."},
      {"Ctl_OptFailed",
          "ARFM1103E: Le contr\u00f4leur du gestionnaire autonome de flux de demandes {0} a rencontr\u00e9 une exception inattendue lors de la r\u00e9solution de l''optimisation (pour {1} variables) : {2}"},
      {"Ctl_OptFailed1", "ARFM1104E: Mod\u00e8le {0} : {1}"},
      {"Ctl_OptFailed2",
          "ARFM1105E: Affectation de {0} : {1}"},
      {"FMM_ReadCfgFailed",
          "ARFM1201E: Echec de la tentative de lecture de la configuration \u00e0 partir du fichier {0} : {1}"},
      {"Ctl_BadRho",
          "ARFM1110W: Un incident interne inattendu est survenu sur le contr\u00f4leur du gestionnaire autonome de flux de demandes de {0} : la fraction d''UC utilis\u00e9e pour le cluster {1} est de {2}."},
      {"Ctl_NoRhos",
          "ARFM1109W: Un incident interne inattendu est survenu sur le contr\u00f4leur du gestionnaire autonome de flux de demandes de {0} (lors de la g\u00e9n\u00e9ration de la quantit\u00e9 d''UC utilis\u00e9e par cluster)."},
      {"Ctl_NoCap",
          "ARFM1111W: Le contr\u00f4leur du gestionnaire autonome de flux de demandes a ignor\u00e9 un cycle d''optimisation \u00e0 cause d''une absence totale d''informations de capacit\u00e9."},
      {"Ctl_CANotImplemented",
          "ARFM1112W: Le contr\u00f4leur du gestionnaire autonome de flux de demandes a \u00e9t\u00e9 configur\u00e9 pour utiliser la fonctionnalit\u00e9 obsol\u00e8te, Concurrency Adjuster --- ignor\u00e9."},
      {"Ctl_CBNotImplemented",
          "ARFM1113W: Le contr\u00f4leur du gestionnaire autonome de flux de demandes a \u00e9t\u00e9 configur\u00e9 pour utiliser la fonctionnalit\u00e9 obsol\u00e8te, Concurrency Bounder --- ignor\u00e9."},
      {"AlSq_RejectAllocUnk",
          "ARFM1982W: {0} ignore l''affectation du serveur inconnu {1}."},
      {"AlSq_RejectAckUnk",
          "ARFM1981W: {0} ignore l''accus\u00e9 de r\u00e9ception du serveur {1} inconnu."},
      {"AlSq_OtherDealloc",
          "ARFM1983W: {0} a constat\u00e9 une d\u00e9saffectation d''une autre source (numInst={1}, desAlloc[i]={2})."},
      {"WtSO_SetArgsLengths",
          "ARFM2662E: Les arguments fournis \u00e0 l''\u00e9metteur des messages de pond\u00e9ration du gestionnaire autonome de flux de demandes sont incoh\u00e9rents : w.length={0}, classNames.size={1}"},
      {"WtSO_StartupDied",
          "ARFM2661E: L''\u00e9metteur des messages de pond\u00e9ration du gestionnaire autonome de flux de demandes bas\u00e9s sur JMS pour la cellule et le groupe de noeuds {0} n''a pas pu \u00eatre initialis\u00e9 : {1}"},
      {"WtSO_SendFailed",
          "ARFM2664E: L''envoi JMS d''un message de pond\u00e9ration du gestionnaire autonome de flux de demandes de la cellule et du groupe de noeuds {0} vers la passerelle du gestionnaire autonome de flux de demandes {1} a \u00e9chou\u00e9 : {2}"},
      {"WtSO_SendJmsFailed",
          "ARFM2663E: L''envoi JMS d''un message de pond\u00e9ration du gestionnaire autonome de flux de demandes de la cellule et du groupe de noeuds {0} vers la passerelle du gestionnaire autonome de flux de demandes {1} a rencontr\u00e9 un \u00e9chec JMS : {2}"},
      {"ESSO_StartupDied",
          "ARFM2261E: L''\u00e9metteur de message EvaldStats du gestionnaire autonome de flux de demandes bas\u00e9 sur JMS pour la cellule et le groupe de noeuds {0} n''a pas pu \u00eatre initialis\u00e9 : {1}"},
      {"ESSO_SendFailed",
          "ARFM2262E: L''envoi JMS d''un message NodeQStats du gestionnaire autonome de flux de demandes pour la cellule et le groupe de noeuds {0} a \u00e9chou\u00e9 : {1}"},
      {"ESSI_SendFailed",
          "ARFM2241E: L''envoi BB d''un message EvaldStats du gestionnaire autonome de flux de demandes pour la cellule et le groupe de noeuds {0} a \u00e9chou\u00e9 : {1}"},
      {"NSRO_HandleFailed",
          "ARFM2381E: Une exception inattendue est survenue sur {0} lors du traitement du message re\u00e7u : {1}"},
      {"ApRO_HandleFailed",
          "ARFM2701E: Une exception inattendue est survenue sur {0} lors du traitement du message re\u00e7u : {1}"}};

}
