/*
 * Supplies the Spanish text for ARFM log and error messages as a Java ListResourceBundle, mapping
 * each short message key to a template. A lookup by key, through ResourceBundle, reaches
 * getContents, which hands back the static table of key/template pairs. Each template starts with
 * a message code such as ARFM2061E, followed by translated text with positional placeholders like
 * {0} and {1}. Whatever formats the message fills these placeholders with its arguments in order.
 * The table is fixed when the class loads and is only read after that.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the "_es" suffix on the base name when a
 * Spanish locale is requested. ListResourceBundle supplies handleGetObject and getKeys, so this
 * class only has to provide the contents. A key missing from this table is looked up in the parent
 * bundle that ResourceBundle links in, if one exists; otherwise getString throws
 * MissingResourceException. New messages therefore need the same key here as in the other language
 * bundles of the family. Otherwise Spanish users get the parent's text or an exception.
 */
public class Messages_es extends ListResourceBundle{
/**
 * This method returns the shared static array itself, not a copy. ListResourceBundle calls it when
 * it first builds its internal key map and caches that map. Because of that cache, rows are read
 * once per bundle instance, not on every lookup. The method does no locale checks or filtering, so
 * every row of the table becomes visible through the bundle.
 */
public Object[][] getContents(){
return resources;
}

/**
 * Each row must be a two-element pair of a String key and its template. ListResourceBundle throws
 * NullPointerException while loading if either element is null. When a key appears twice, the
 * later row replaces the earlier one in the lookup map. Row order and the blank lines between
 * groups do not affect lookup. Keys start with the component abbreviation and an underscore, as in
 * the "WtSO_" rows. Worked example: formatting "Ctl_DidntUseAll" with the arguments "ctl1", 3 and
 * 5 gives "ARFM1102W: El controlador ARFM ctl1 seleccionó utilizar sólo 3 asientos cuando había 5
 * disponibles." Here {0}, {1} and {2} take the arguments by position.
 */
static private final Object[][] resources={

{"AlRO_HandleFailed","ARFM2061E: AllocReceiver {0} de la célula y el grupo de nodos {1} ha sufrido una excepción inesperada manejando el mensaje recibido: {2}"},

{"AlSO_SendFailed","ARFM2742E: Error de envío basado en JMS de un mensaje del factor de estimación de trabajo de ARFM: {0}"},
{"AlSO_StartupDied","ARFM2741E: Error de inicialización del remitente del mensaje de estimación del factor de trabajo de ARFM basado en JMS: {0}"},
{"AlS_SendFailed","ARFM2721E: Error de envío de un mensaje de estimación de trabajo de ARFM: {0}"},

{"AlSq_OtherDealloc","ARFM1983W: {0} ha notificado la desasignación desde algún otro origen (numInst={1}, desAlloc[i]={2})."},
{"AlSq_RejectAckUnk","ARFM1981W: {0} ignorando reconocimiento de asignación del servidor desconocido {1}."},
{"AlSq_RejectAllocUnk","ARFM1982W: {0} ignorando asignación del servidor desconocido {1}."},

{"ApRO_HandleFailed","ARFM2701E: {0} sufrió una excepción inesperada al manejar el mensaje recibido: {1}"},

{"Ctl_BadCapMsgA","ARFM1101E: El controlador ARFM {0} ha recibido un valor de capacidad con formato erróneo: plmt={1}, nodeSpeeds={2}, moduleNames={3}"},
{"Ctl_BadRho","ARFM1110W: El controlador ARFM de {0} ha sufrido un error interno inesperado: la fracción de utilización de CPU del clúster {1} ha sido {2}."},
{"Ctl_CANotImplemented","ARFM1112W: Se ha configurado el controlador ARFM para que utilice una funcionalidad obsoleta conocida como Ajustador de concurrencia --- se ignora."},
{"Ctl_CBNotImplemented","ARFM1113W: Se ha configurado el controlador ARFM para que utilice una funcionalidad obsoleta conocida como Limitador de concurrencia --- se ignora."},
{"Ctl_CreateLogFailed","ARFM1106E: El controlador ARFM {0} intentó crear un archivo de anotaciones cronológicas de estadísticas denominado {1}, pero se produjo un error: {2}"},
{"Ctl_DidntUseAll","ARFM1102W: El controlador ARFM {0} seleccionó utilizar sólo {1} asientos cuando había {2} disponibles."},
{"Ctl_Initted","ARFM1107I: Se ha activado en esta máquina el controlador ARFM de {0}; la duración del ciclo de control es de {1} milisegundos."},
{"Ctl_NoCap","ARFM1111W: El controlador ARFM ha omitido un ciclo de optimización debido a la falta total de información sobre capacidad."},
{"Ctl_NoRhos","ARFM1109W: El controlador ARFM de {0} ha sufrido un error interno inesperado (producir utilizaciones de CPU por clúster)."},
{"Ctl_OptFailed","ARFM1103E: El controlador ARFM {0} ha sufrido una excepción inesperada al resolver la optimización (que fue de {1} variables): {2}"},
{"Ctl_OptFailed1","ARFM1104E: El modelo {0} era {1}"},
{"Ctl_OptFailed2","ARFM1105E: La asignación {0} era {1}"},
{"Ctl_Stopped","ARFM1108I: El controlador ARFM de {0} ha concluido en esta máquina."},

{"DPSe_OldQStats","ARFM1241W: El suavizador de peticiones de velocidad de la pasarela {0} ha rechazado el final de QStats {1} porque es más antiguo que las QStats anteriores del suavizador (que terminaban en {2})."},
{"DPSe_WrongQStats","ARFM1242W: El suavizador de peticiones de velocidad de la pasarela {0} ha rechazado el principio de QStats {1} porque no coincide con el final de las QStats anteriores del suavizador (que era {2})."},

{"ESSI_SendFailed","ARFM2241E: Error del envío basado en BB de un mensaje EvaldStats de ARFM para la célula y el grupo de nodos {0}: {1}"},

{"ESSO_SendFailed","ARFM2262E: Error del envío basado en JMS de un mensaje EvaldStats de ARFM para la célula y el grupo de nodos {0}: {1}"},
{"ESSO_StartupDied","ARFM2261E: El remitente del mensaje EvaldStats de ARFM basado en JMS para la célula y el grupo de nodos {0} no se ha podido inicializar: {1}"},

{"FMM_ReadCfgFailed","ARFM1201E: El intento de leer la configuración del archivo {0} ha sido erróneo: {1}"},

{"GWD_MultiDT","ARFM1221E: El controlador ARFM de {0} ha obtenido datos de la pasarela {1} que menciona más de un destino de despliegue; {2} y {3} son dos de ellos."},

{"MDSO_SendFailed","ARFM2342E: Error de envío de un mensaje en modalidad ARFM: {0}"},
{"MDSO_StartupDied","ARFM2341E: Error de inicialización del remitente del mensaje en modalidad ARFM basado en JMS: {0}"},
{"MDS_SendFailed","ARFM2321E: Error de envío de un mensaje en modalidad ARFM: {1}"},

{"MgP_ClientFailed","ARFM1082E: JMS MessagePuller {0} ha capturado una excepción del cliente: {1}"},
{"MgP_RcvFailed","ARFM1083E: JMS MessagePuller {0} ha capturado una excepción al recibir el mensaje: {1}"},
{"MgP_StartupDied","ARFM1081E: JMS MessagePuller {0} terminó al iniciarse, debido a una excepción {1}"},

{"NSRO_HandleFailed","ARFM2381E: {0} sufrió una excepción inesperada al manejar el mensaje recibido: {1}"},

{"NSSO_SendFailed","ARFM2422E: Error de envío de un mensaje NodeQStats de ARFM basado en JMS: {0}"},
{"NSSO_StartupDied","ARFM2421E: Error de inicialización del remitente del mensaje NodeQStats de ARFM basado en JMS: {0}"},
{"NSS_SendFailed","ARFM2401E: Error de envío de un mensaje NodeQStats de ARFM: {0}"},

{"RQM_BadGoalKind","ARFM1008E: RQM ha dado un tipo de objetivo inesperado {0} desde ClassLoader {1}."},
{"RQM_CfgIoExn","ARFM1002E: Problema de E/S leyendo el archivo de configuración de la pasarela ARFM {0}: {1}"},
{"RQM_CfgParseExn","ARFM1003E: Problema al analizar el archivo de configuración de la pasarela ARFM {0}: {1}"},
{"RQM_LogStatsCreateFailed","ARFM1005E: Una pasarela ARFM no ha podido crear un archivo de anotaciones cronológicas de nombre {0}: {1}"},
{"RQM_NqsWrongCell","ARFM1007E: Se ha solicitado a una pasarela ARFM del grupo de nodos {1} de la célula {0} que produzca NodeQStats para el nodo {3} de la célula {2}."},
{"RQM_StatsReporterDied","ARFM1006E: El proceso de generación de estadísticas de la pasarela ARFM {0} ha terminado debido a una anomalía {1}."},
{"RQM_UnkLocalHost","ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() ha generado una excepción UnknownHostException: {0}"},
{"RQM_WeightForUnkQueue","ARFM1004E: La pasarela ARFM {0} ha recibido de una clase de servicio desconocida ({1}) un peso que la ha sacado de la cola."},

{"StSO_SendFailed","ARFM2582E: Error del envío basado en JMS de un mensaje QStats de ARFM para la célula y el grupo de nodos {0}, ODR {1}: {2}"},
{"StSO_StartupDied","ARFM2581E: El remitente del mensaje QStats de ARFM basado en JMS para la célula y el grupo de nodos {0}, ODR {1}, no se ha podido inicializar: {2}"},

{"WCORE_GENLERR","ARFM4999E: Algo inesperado ocurrió con el ARFM; el valor de los datos es {0},  y el de la excepción (si hay) es {1}."},
{"WCORE_GENLWRN","ARFM4998W: Algo sospechoso ocurrió con el ARFM; el valor de los datos es {0},  y el de la excepción (si hay) es {1}."},

{"WRSI_SendFailed","ARFM2801E: Error del envío basado en JMS de un mensaje de resultados de ARFM para la célula y el grupo de nodos {0}: {1}"},

{"WRSO_SendFailed","ARFM2822E: Error del envío basado en JMS de un mensaje de resultados de ARFM de la célula y el grupo de nodos {0} a la pasarela de ARFM {1}: {2}"},
{"WRSO_StartupDied","ARFM2821E: El remitente del mensaje de resultados de ARFM basado en JMS para la célula y el grupo de nodos {0} no se ha podido inicializar: {1}"},

{"WtRO_HandleFailed","ARFM2623E: {0}, de la célula y el grupo de nodos {1}, ha sufrido una excepción inesperada manejando el mensaje recibido: {2}"},
{"WtRO_RejectUnkMsg","ARFM2622W: {0}, en la célula y el grupo de nodos {1}, ha recibido un tipo de mensaje JMS inesperado: {2}"},
{"WtRO_RejectUnkObj","ARFM2621W: {0}, en la célula y el grupo de nodos {1}, ha recibido un tipo de objeto inesperado: {2}"},

{"WtSO_SendFailed","ARFM2664E: Error del envío basado en JMS de un mensaje de pesos de ARFM de la célula y el grupo de nodos {0} a la pasarela de ARFM {1}: {2}"},
{"WtSO_SendJmsFailed","ARFM2663E: El envío basado en JMS de un mensaje de pesos de ARFM de la célula y el grupo de nodos {0} a la pasarela de ARFM {1} sufrió un error de JMS: {2}"},
{"WtSO_SetArgsLengths","ARFM2662E: Se han indicado argumentos incoherente para el remitente del mensaje de pesos de ARFM: w.length={0}, classNames.size={1}"},
{"WtSO_StartupDied","ARFM2661E: El remitente del mensaje de pesos de ARFM basado en JMS para la célula y el grupo de nodos {0} no se ha podido inicializar: {1}"},

};
}
