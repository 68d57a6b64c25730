/*
 * Supplies French texts for the ARFM message keys, for French locales, with every ID prefix kept
 * as in the base bundle.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Any key absent here falls back to the base bundle's English text, so the thirteen keys are kept
 * in step with it.
 */
public class MantleMessages_fr extends ListResourceBundle {

   /**
    * Returns the static table directly, and ListResourceBundle builds its lookup from these pairs.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Every apostrophe is doubled because the {n} placeholders use java.text.MessageFormat syntax,
    * where a single quote starts quoted literal text. A lone n'a would make the following {0}
    * print as is, while n''a formats to a single apostrophe and leaves {0} substituted. Keep
    * doubling any apostrophe added to these texts. Accented letters are literal characters, so
    * these strings rely on the source encoding used at build time.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: "
                  + "Aucun sommet ODC n''a été détecté par le gestionnaire autonome de flux de demandes pour la cellule nommée {0}."
         },
         {
            "WCF_NoNg",
            "ARFM5005E: "
                  + "Aucun sommet ODC n''a été détecté par le gestionnaire autonome de flux de demandes pour le groupe de noeuds nommé {1} dans la cellule {0}."
         }, {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "Impossible d''obtenir l''arborescence ODC : {0}"
         }, {
            "WCF_FileErr",
            "ARFM5001E: "
                  + "Une exception inattendue a été générée dans le gestionnaire autonome de flux de demandes lors de l''analyse de la configuration interne à partir du fichier de propriétés {0} : {1}."
         }, {
            "WCF_FindNgFailed",
            "ARFM5003E: "
                  + "Une exception inattendue a été générée dans le gestionnaire autonome de flux de demandes lors de la recherche du sommet ODC pour le groupe de noeuds {1} de la cellule {0} : {2}."
         }, {
            "WCF_LoadFailed",
            "ARFM5006E: "
                  + "Une exception inattendue a été générée dans le gestionnaire autonome de flux de demandes pour le groupe de noeuds {1} de la cellule {0} lors de l''analyse de la configuration (à partir d''ODC ou du fichier {2}) : {3}."
         },

         {
            "WCF_Loaded",
            "ARFM5007I: "
                  + "La configuration du gestionnaire autonome de flux de demandes du groupe de noeuds {1} de la cellule {0} est {2}."
         }, {
            "TCT_OdcInitFailed",
            "ARFM5021E: "
                  + "Une exception inattendue a été générée dans le gestionnaire autonome de flux de demandes lors de la configuration d''ODC : {0}"
         }, {
            "TCT_EventErr",
            "ARFM5024E: "
                  + "Une exception inattendue s''est produite dans le gestionnaire autonome de flux de demandes lors du traitement de l''événement ODC : {0}."
         }, {
            "TCT_BadEventType",
            "ARFM5023E: "
                  + "Un type d''événement ODC inattendu a été généré dans le gestionnaire autonome de flux de demandes."
         }, {
            "TCT_ReadFailed",
            "ARFM5022E: "
                  + "Un échec inattendu s''est produit dans le gestionnaire autonome de flux de demandes lors de la consultation et de la lecture de la configuration à partir du sommet ODC pour le groupe de noeuds {1} de la cellule {0} : {2}."
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: "
                  + "Un événement inattendu s''est produit dans le gestionnaire autonome de flux de demandes ; données renvoyées : {0} , exception (le cas échéant) {1}."
         }, {
            "WMAN_GENLWRN",
            "ARFM5998W: "
                  + "Un événement suspect s''est produit dans le gestionnaire autonome de flux de demandes ; données renvoyées : {0} , exception (le cas échéant) {1}."
         }

   };

}
