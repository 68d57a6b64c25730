/*
 * Supplies the Spanish texts of the ARFM proxy's log and error messages as a ListResourceBundle,
 * which ResourceBundle.getBundle selects for Spanish locales by the _es suffix on the class name.
 * getContents hands over one static key/value table, and the ResourceBundle machinery turns it
 * into a lookup map the first time any key is requested. Each value starts with an ARFM message
 * code and may carry numbered {n} placeholders. Callers fill these placeholders with arguments in
 * the way java.text.MessageFormat does. A key not found in this table is looked up in the parent
 * bundle of the same family, so callers still get text for it.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Spanish locale messages for the ARFM proxy.
 * All entries are strings.
 */
public class Messages_es extends ListResourceBundle 
                           {

    /*
     * (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Returns the same static array on every call instead of building a new one.
        // ListResourceBundle reads it to build its lookup map, so every row must be a two-element
        // pair. The first element is the String key used by callers, and the second is the message
        // text returned for it.
        return resources;
    }

    private static final Object[][] resources = {
        {"RQF_UnkLocalHost", "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() ha generado una excepci\u00f3n UnknownHostException: {0}"},

        {"RQF_NoMapReqFilt", "ARFM0001E: MapRequestFilter no se ha configurado (el contexto de la petici\u00f3n era {0})."},
 
        
        {"RQF_Init", "ARFM0004I: Filtro ARFM inicializado."},
 
        
        {"RQF_RQMConsFailed", "ARFM0005E: El filtro ARFM ha sufrido una excepci\u00f3n inesperada {0} al construir un ReqQMgr para manejar la petici\u00f3n {1} para el destino de despliegue {2} y el grupo de nodos {3} de la c\u00e9lula {4}."},
 
        
        {"RQF_RQMConsFailedBefore", "ARFM0006E: El filtro ARFM ha sufrido anteriormente una excepci\u00f3n inesperada al construir un ReqQMgr para manejara una petici\u00f3n anterior, y ahora pasar\u00e1 sin demora la petici\u00f3n {0} para el destino de despliegue {1} y el grupo de nodos {2} de la c\u00e9lula {3}."},
 
        
        {"RQF_Read0", "ARFM0003E: No es posible."},
 
        
        {"RSP_NullRqm", "ARFM0022E: ReqQMgr nulo adjunto a la respuesta {0}."},
 
        
        {"RSP_NoId", "ARFM0021E: No hay ID de ARFM asociado a las respuesta {0}"},
 
        
        {"RqSt_LBExn", "ARFM0121E: La excepci\u00f3n ha terminado anormalmente el equilibrio de carga del contexto de petici\u00f3n {0}, con los atributos {1}: {2}."},
 
        
        {"RqSt_ResumeFailed", "ARFM0122E: Error de reanudaci\u00f3n del contexto {0}, con los atributos {1}: {2}."},
 
        
        {"RqSt_NoODC", "ARFM0123E: ARFM no ha podido obtener un ODCHelper: {2}."},
 
        
        {"RqSt_TdToNodeFailed", "ARFM0124E: ARFM no ha podido correlacionar TargetDescriptor {0}, para el contexto {1} con atributos {2}, con un nodo: {3}."},
 
        
        {"WTR_FindTreeFailed", "ARFM0081E: Error al obtener el \u00e1rbol ODC: {0}"},
 
        
        {"WTR_NoCell", "ARFM0082E: No se ha encontrado la c\u00e9lula {0} en el \u00e1rbol ODC."},
 
        
        {"WTR_NoNG", "ARFM0083E: NO se ha encontrado el grupo de nodos {0} en la c\u00e9lula {1} del \u00e1rbol ODC."},
 
        
        {"WTR_SvrInMultClust", "ARFM0084E: El servidor {0} del grupo de nodos {1} de la c\u00e9lula {2} aparece en varios cl\u00fasteres , {3} es uno {4} es otro."},
 
        
        {"WTR_SvrUnkClust", "ARFM0085E: El \u00e1rbol ODC cambi\u00f3 mientras se bloqueaba para su lectura: en el grupo de nodos {0} de la c\u00e9lula {1}, el servidor {2} tiene un cl\u00faster previamente desconocido {3}."},
 
        
        {"WTR_Stacked", "ARFM0086E: En el grupo de nodos {0} de la c\u00e9lula {1}, el nodo {2} tiene varios servidores para el cl\u00faster {3}; uno de ellos es  {4}."},
 
        
        {"WTR_TreeChanged_n", "ARFM0088E: En el grupo de nodos {0} de la celda {1}, el \u00e1rbol ODC cambi\u00f3 mientras se bloqueaba para su lectura: n\u00famero inicial de nodos = {2}, n\u00famero final = {3}"},
 
        
        {"WTR_CrunchFailed", "ARFM0089E: El controlador de ARFM para el grupo de nodos {0} de la c\u00e9lula {1} ha sufrido un excepci\u00f3n inesperada mientras se cuadraba la capacidad de c\u00e1lculo disponible en el grupo de nodos; la excepci\u00f3n es {2}."},
 
        
        {"WTR_NoCluster", "ARFM0090E: No se encuentra el cl\u00faster {0} de la c\u00e9lula {1}."},
 
        
        {"WTR_NodeToGroupFailed", "ARFM0093E: Para el nodo {0} de la c\u00e9lula {1}, la b\u00fasqueda del grupo de nodos sufri\u00f3 una excepci\u00f3n inesperada {2}."},
 
        
        {"WTR_NoNodeForSingleton", "ARFM0094E: No se encuentra el nodo {2} de la c\u00e9lula {0}. Se ha buscado debido a una referencia al destino de despliegue singleton {1}."},
 
        
        {"WTR_NoServersForNode", "ARFM0095E: Para el nodo {1} de la c\u00e9lula {0}, getNodes(odc.server) ha devuelto nulo."},
 
        
        {"WTR_ReadClusterCpuFailed", "ARFM0096E: Mientras se le\u00eda la utilizaci\u00f3n de CPU para los cl\u00fasteres {1} de la c\u00e9lula {0}, el controlador de ARFM ha sufrido una excepci\u00f3n inesperada: {2}."},
 
        
        {"WTR_NodeAlarmFailed", "ARFM0097E: La producci\u00f3n de estad\u00edsticas de copia de seguridad para el nodo {1} de la c\u00e9lula {0} ha terminado de forma inesperada debido a una anomal\u00eda {2}."},
 
        
        {"WTR_UnclusteredServerInGroupedNode", "ARFM0098W: Se ignora el servidor {2} que no est\u00e1 en cl\u00faster del nodo agrupado {1} de la c\u00e9lula {0}."},
 
        
        {"WTR_BadOdcExn", "ARFM0099E: ODCException inesperada al examinar el servidor {0} en el nodo {1} de la c\u00e9lula {2}: {3}"},
 
        
        {"WTR_StaticClusterInGroupedNode", "ARFM0100W: Se ignora el cl\u00faster {2} en el nodo agrupado {1} al estimar la capacidad de proceso del grupo de nodos {3} de la c\u00e9lula {0}."},
 
        
        {"NUI_NoUtil", "ARFM0101W: El nodo {0} no ha informado de la utilizaci\u00f3n de la CPU durante los \u00faltimos {1}."},
 
        
        {"WOM_BuildFailed", "ARFM0041E: una excepci\u00f3n Throwable inesperada termin\u00f3 anormalmente la compilaci\u00f3n de la pol\u00edtica de clasificaci\u00f3n; {0}"},
 
        
        {"WOM_MapFailed", "ARFM0042E: una excepci\u00f3n inesperada termin\u00f3 anormalmente la clasificaci\u00f3n de la petici\u00f3n; uriNode={0}, context={1}, exn={2}"},
 
        
        {"WOM_ServerLacksNode", "ARFM0043E: El \u00e1rbol ODC no tiene nodo para el servidor {2}, que es el destino de despliegue para el m\u00f3dulo Web {1}, que maneja los URI con formato {0}."},
 
       
        {"WOM_WebModuleNotDeployed", "ARFM0044E: El \u00e1rbol ODC no tiene destino de despliegue para el m\u00f3dulo Web {1}, que maneja los URI con formato {0}."},

        
        {"WSV_getFmsFailed", "ARFM0061W: Ha surgido una excepci\u00f3n inesperada al buscar en FilterManagerService: {0}"},
 
        
        {"WSV_noFMS", "ARFM0062I: Pasarela ARFM desactivada, porque este no es un proceso ODR."},


        {"WFLT_GENLERR", "ARFM0999E: Algo inesperado ocurri\u00f3 con el ARFM; el valor de los datos es {0},  y el de la excepci\u00f3n (si hay) es {1}."},

        {"WFLT_GENLWRN", "ARFM0998W: Algo sospechoso ocurri\u00f3 con el ARFM; el valor de los datos es {0},  y el de la excepci\u00f3n (si hay) es {1}."},
             
        {"NSW_ConsFailed", "ARFM0142E: No se producir\u00e1 la producci\u00f3n de NodeQStats de copia de seguridad debido a una excepci\u00f3n inesperada: {0}."}, 
	  
	{"NSW_ListNodesFailed", "ARFM0141E: Excepci\u00f3n ODC inesperada: {0}."},

       
        
        {"TT1_err", "ARFM0501E: Error con un par\u00e1metro, {0}"}

             
    };

}
