/*
 * Supplies Spanish texts for the ARFM message keys, for Spanish locales, with each ARFM ID prefix
 * kept as in the base bundle.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * A key missing from this class would resolve through the parent chain to the base bundle's
 * English text, so a partial translation still yields a message.
 */
public class MantleMessages_es extends ListResourceBundle {

   /**
    * Returns the static table directly, and ListResourceBundle reads its pairs to build the
    * lookup.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * Accented letters appear here as literal characters, not Unicode escapes, so the stored
    * strings depend on the source encoding used when compiling. A mismatched encoding would garble
    * them. Placeholder indices keep their English meaning: in WCF_LoadFailed, {2} still names the
    * file inside the parentheses and {3} still ends the sentence.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: " + "ARFM no ha encontrado un vértice ODC para la célula llamada {0}."
         },
         {
            "WCF_NoNg",
            "ARFM5005E: "
                  + "ARFM no ha encontrado un vértice ODC para el grupo de nodos llamado {1} de la célula {0}."
         },
         {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "Error al obtener el árbol ODC: {0}"
         },
         {
            "WCF_FileErr",
            "ARFM5001E: "
                  + "ARFM ha sufrido una excepción inesperada al analizar la configuración interna del archivo de propiedades {0}: {1}."
         },
         {
            "WCF_FindNgFailed",
            "ARFM5003E: "
                  + "ARFM ha sufrido una excepción inesperada al buscar el vértice ODC para el grupo de nodos {1} de la célula {0}: {2}."
         },
         {
            "WCF_LoadFailed",
            "ARFM5006E: "
                  + "ARFM para el grupo de nodos {1} de la célula {0} ha sufrido una excepción inesperada al analizar la configuración "
                  + "(parte de ODC, parte del archivo {2}): {3}."
         },

         {
            "WCF_Loaded",
            "ARFM5007I: "
                  + "La configuración de ARFM para el grupo de nodos {1} de la célula {0} es {2}."
         },
         {
            "TCT_OdcInitFailed",
            "ARFM5021E: "
                  + "ARFM ha sufrido una anomalía inesperada durante la configuración ODC: {0}"
         },
         {
            "TCT_EventErr",
            "ARFM5024E: " + "ARFM ha sufrido una excepción inesperada al manejar el suceso ODC: {0}."
         },
         {
            "TCT_BadEventType",
            "ARFM5023E: " + "ARFM ha obtenido un tipo de suceso ODC inesperado."
         },
         {
            "TCT_ReadFailed",
            "ARFM5022E: "
                  + "ARFM ha sufrido una anomalía inesperada al buscar y leer la configuración del vértice ODC para el grupo de nodos {1} de la célula {0}: {2}."
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: "
                  + "Algo inesperado ocurrió con el ARFM; el valor de los datos es {0},  y el de la excepción (si hay) es {1}."
         },
         {
            "WMAN_GENLWRN",
            "ARFM5998W: "
                  + "Algo sospechoso ocurrió con el ARFM; el valor de los datos es {0},  y el de la excepción (si hay) es {1}."
         }

   };

}
