/*
 * Supplies the French wording for the message keys, which ResourceBundle.getBundle picks for
 * French locales because of the _fr suffix. The bundle is a fixed table: getContents hands the
 * pairs to ListResourceBundle, which indexes them by key. Callers then fetch a template and
 * substitute its {n} arguments. The texts here contain doubled apostrophes, which matter only when
 * a template goes through java.text.MessageFormat.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * Relies on the implicit public no-argument constructor, because getBundle creates bundle classes
 * by reflection. Declaring only a constructor with parameters would stop getBundle from loading
 * this class.
 */
public class Messages_fr extends ListResourceBundle {

   /**
    * The base class calls this lazily on the first key lookup, not at construction. Every returned
    * row must have a String at index 0 and a non-null value at index 1, or loading the map fails.
    */
   public Object[][] getContents() { return resources; }

   /**
    * In MessageFormat a single quote opens quoted literal text, so each apostrophe is written
    * twice. Formatting GRM_NoFMS gives "il ne s'agit pas d'un processus ODR", and HAC_HamStopping
    * with argument cellA yields "L'arrêt du contrôleur ARFM pour la cellule cellA, ...". An
    * undoubled quote would turn the placeholders after it into literal text. The rows are listed
    * in alphabetical key order, but the hash-based lookup ignores row order.
    */
   private static final Object[][] resources = {

      { "GRM_GetFmsFailed", 
        "ARFM8003W: Exception inattendue lors de la recherche dans FilterManagerService : {0}" },

      { "GRM_NoConfigFile", 
        "ARFM8001E: Echec de la lecture du fichier de configuration du contr\u00f4leur ARFM {0}." },

      { "GRM_NoFMS", 
        "ARFM8004I: Le contr\u00f4leur ARFM est d\u00e9sactiv\u00e9 car il ne s''agit pas d''un processus ODR." },

      { "GRM_NotStandAlone", 
        "ARFM8005I: Le contr\u00f4leur ARFM est d\u00e9sactiv\u00e9 car il est configur\u00e9 pour \u00eatre ex\u00e9cut\u00e9 dans le filtre de proxy HTTP." },

      { "GRM_Read0", 
        "ARFM8002E: Impossible d''ex\u00e9cuter l''op\u00e9ration." },

      { "HAC_ControllerFailed", 
        "ARFM8027E: La tentative d''instanciation du contr\u00f4leur ARFM pour le groupe de noeuds {0} dans la cellule {1} a \u00e9chou\u00e9 de mani\u00e8re impr\u00e9vue : {2}." },

      { "HAC_FindTreeFailed", 
        "ARFM8021E: Echec de l''obtention de l''arborescence ODC : {0}" },

      { "HAC_GrpAbleFail", 
        "ARFM8030E: Une erreur impr\u00e9vue s''est produite lors de l''activation ou de la d\u00e9sactivation des contr\u00f4leurs ARFM dans la cellule {0} (remarque : la cellule centrale est {1} et les autres cellules associ\u00e9es sont {2}): {3}." },

      { "HAC_HamStarting", 
        "ARFM8023I: D\u00e9marrage du contr\u00f4leur ARFM pour la cellule {0}, en raison de l''activation par le gestionnaire HA." },

      { "HAC_HamStopping", 
        "ARFM8024I: L''arr\u00eat du contr\u00f4leur ARFM pour la cellule {0}, en raison de la d\u00e9sactivation par le gestionnaire HA." },

      { "HAC_OdcStarting", 
        "ARFM8028I: D\u00e9marrage du contr\u00f4leur ARFM pour la cellule {0}, en raison d''une modification ODC (On-Demand Configuration)." },

      { "HAC_OdcStopping", 
        "ARFM8029I: Arr\u00eat du contr\u00f4leur ARFM pour la cellule {0}, en raison d''une modification ODC (On-Demand Configuration)." },

      { "HAC_ReadTreeFailed", 
        "ARFM8022E: Echec de la lecture de l''arborescence ODC : {0}" },

      { "HAC_UnknownChange", 
        "ARFM8026W: Ev\u00e9nement de changement de topologie inconnu {0}." },

      { "HAC_UnknownEdge", 
        "ARFM8025W: Ev\u00e9nement de modification de r\u00e9sultat inconnu {0}." },

      { "TT1_err", 
        "ARFM8501E: Erreur pour un param\u00e8tre, {0}" },

      { "WCSP_LocErr", 
        "ARFM8101E: Le gestionnaire autonome de flux de demandes de la cellule {0} a rencontr\u00e9 une erreur/exception impr\u00e9vue lors d''une tentative de recherche de l''emplacement du MBean contenant ses contr\u00f4leurs ; l''exception/erreur est {1}." },

      { "WCSP_MBCallFail", 
        "ARFM8102E: Le fournisseur d''\u00e9tat du composant du gestionnaire autonome de flux de demandes a rencontr\u00e9 une exception impr\u00e9vue lors d''une tentative de recherche du MBean des contr\u00f4leurs ARFM : {0}." },

      { "WCSP_NoResNoActive", 
        "Aucune instance de MBean de contr\u00f4leurs ARFM activ\u00e9e." },

      { "WCSP_NoResWPing", 
        "Aucun r\u00e9sultat n''a \u00e9t\u00e9 re\u00e7u du contr\u00f4leur ARFM." },

      { "WCSP_NoResultsNoPing", 
        "Aucun r\u00e9sultat n''a \u00e9t\u00e9 re\u00e7u du contr\u00f4leur ARFM, la commande PING a \u00e9chou\u00e9 en renvoyant {0}." },

      { "WCSP_ReptCentCell", 
        "La cellule centrale est {0}." },

      { "WCSP_ReptCentCellUnk", 
        "La topologie de la cellule n''est pas encore connue." },

      { "WCSP_ReptOthrCell", 
        "Une cellule non centrale est {0}." },

      { "WCSP_ResultPerClass", 
        "Pour la r\u00e8gle de service {0}, le r\u00e9sultat des performances \u00e9tait {1} et la valeur d''utilitaire \u00e9tait {2}." },

      { "WCSP_ResultsIntro", 
        "Les derniers r\u00e9sultats du contr\u00f4leur ARFM ont \u00e9t\u00e9 re\u00e7us {0} et concernaient {1} r\u00e8gles de service." },

      { "WCTL_GENLERR", 
        "ARFM8999E: Un \u00e9v\u00e9nement inattendu s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es {0}, l''exception (le cas \u00e9ch\u00e9ant) est {1}." },

      { "WCTL_GENLWRN", 
        "ARFM8998W: Un \u00e9v\u00e9nement suspect s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es {0}, l''exception (le cas \u00e9ch\u00e9ant) est {1}." },

   };
}
