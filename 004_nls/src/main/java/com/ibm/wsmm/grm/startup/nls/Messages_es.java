/*
 * Provides the Spanish message texts, which ResourceBundle.getBundle selects for Spanish locales
 * through the _es class-name suffix. Because the key set is shared, calling code can request a
 * message by key without knowing the language. This table supplies the translated template, whose
 * {n} placeholders are later filled with runtime arguments.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the whole table lives in this class and no external
 * properties file is read. The class keeps no per-instance data.
 */
public class Messages_es extends ListResourceBundle {

   /**
    * Returns the shared static array itself. The base class reads it once per bundle instance and
    * copies the pairs into its own map. After that, handleGetObject and getKeys answer from that
    * map rather than calling this method again.
    */
   public Object[][] getContents() { return resources; }

   /**
    * Every row pairs a String key with its Spanish template. A lookup for a key absent from every
    * bundle in the chain throws MissingResourceException. Placeholders keep the indices used by
    * the other locales: HAC_GrpAbleFail uses {0} to {3}, so a caller passing (cell, central cell,
    * other cells, exception) fills them in that order. Entries such as WCSP_ReptCentCell carry no
    * ARFM code, only a plain sentence.
    */
   private static final Object[][] resources = {

      { "GRM_GetFmsFailed", 
        "ARFM8003W: Ha surgido una excepci\u00f3n inesperada al buscar en FilterManagerService: {0}." },

      { "GRM_NoConfigFile", 
        "ARFM8001E: No se puede leer el archivo de configuraci\u00f3n {0} del controlador ARFM." },

      { "GRM_NoFMS", 
        "ARFM8004I: El controlador ARFM est\u00e1 inhabilitado debido a que \u00e9ste no es un proceso ODR." },

      { "GRM_NotStandAlone", 
        "ARFM8005I: El controlador ARFM est\u00e1 inhabilitado porque est\u00e1 configurado para ejecutarse en el filtro proxy HTTP." },

      { "GRM_Read0", 
        "ARFM8002E: No puede ocurrir." },

      { "HAC_ControllerFailed", 
        "ARFM8027E: Se ha producido una anomal\u00eda no esperada al intentar crear una instancia del controlador ARFM para el grupo de nodos {0} en la c\u00e9lula {1}: {2}." },

      { "HAC_FindTreeFailed", 
        "ARFM8021E: Error al obtener el \u00e1rbol de configuraci\u00f3n On Demand (ODC): {0}." },

      { "HAC_GrpAbleFail", 
        "ARFM8030E: Se ha producido una excepci\u00f3n no esperada al inhabilitar o habilitar controladores ARFM en la c\u00e9lula {0} (nota: la c\u00e9lula central es {1} y las otras c\u00e9lulas conectadas son {2}): {3}." },

      { "HAC_HamStarting", 
        "ARFM8023I: Iniciando el controlador ARFM para la c\u00e9lula {0}. Se debe a la activaci\u00f3n de HA-Manager." },

      { "HAC_HamStopping", 
        "ARFM8024I: Deteniendo el controlador ARFM para la c\u00e9lula {0}. Se debe a la desactivaci\u00f3n de HA-Manager." },

      { "HAC_OdcStarting", 
        "ARFM8028I: Iniciando el controlador ARFM para la c\u00e9lula {0}. Se debe a un cambio en la configuraci\u00f3n On Demand (ODC)." },

      { "HAC_OdcStopping", 
        "ARFM8029I: Deteniendo el controlador ARFM para la c\u00e9lula {0}. Se debe a un cambio en la configuraci\u00f3n On Demand (ODC)." },

      { "HAC_ReadTreeFailed", 
        "ARFM8022E: No se ha podido leer el \u00e1rbol de configuraci\u00f3n On Demand (ODC): {0}." },

      { "HAC_UnknownChange", 
        "ARFM8026W: Suceso {0} de cambio de topolog\u00eda desconocido." },

      { "HAC_UnknownEdge", 
        "ARFM8025W: Suceso {0} de cambio de Edge desconocido." },

      { "TT1_err", 
        "ARFM8501E: Error con un par\u00e1metro, {0}." },

      { "WCSP_LocErr", 
        "ARFM8101E: El ARFM para la c\u00e9lula {0} tuvo un error/excepci\u00f3n no esperado al intentar encontrar la ubicaci\u00f3n del MBean que aloja a sus controladores. El error/excepci\u00f3n es {1}." },

      { "WCSP_MBCallFail", 
        "ARFM8102E: El proveedor de estado de componentes para ARFM tuvo una excepci\u00f3n no esperada al intentar consultar el MBean de los controladores ARFM: {0}." },

      { "WCSP_NoResNoActive", 
        "No hay activada una instancia MBean de controladores ARFM." },

      { "WCSP_NoResWPing", 
        "Todav\u00eda no se han recibido resultados del controlador ARFM." },

      { "WCSP_NoResultsNoPing", 
        "Todav\u00eda no se han recibido resultados del controlador ARFM. No se pudo hacer ping con {0}." },

      { "WCSP_ReptCentCell", 
        "La c\u00e9lula central es {0}." },

      { "WCSP_ReptCentCellUnk", 
        "Todav\u00eda no se conoce la topolog\u00eda de la c\u00e9lula." },

      { "WCSP_ReptOthrCell", 
        "Una c\u00e9lula no central es {0}." },

      { "WCSP_ResultPerClass", 
        "Con la pol\u00edtica de servicio {0}, el resultado del rendimiento fue {1} y el valor de utilidad fue {2}." },

      { "WCSP_ResultsIntro", 
        "Se recibieron los \u00faltimos resultados del controlador ARFM el {0} y abarcan {1} pol\u00edticas de servicio." },

      { "WCTL_GENLERR", 
        "ARFM8999E: Ha ocurrido algo imprevisto en ARFM; los datos son {0}, y la excepci\u00f3n (si la hay) es {1}." },

      { "WCTL_GENLWRN", 
        "ARFM8998W: Algo sospechoso ha ocurrido en ARFM; los datos son {0}, y la excepci\u00f3n (si la hay) es {1}." },

   };
}
