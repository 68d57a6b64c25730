package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Translatable strings for ARFM.
 */
public class Messages_pt_BR extends ListResourceBundle {

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// ListResourceBundle calls this on the first key lookup and copies every pair into its own
	// lookup table; later lookups read that table rather than this array. The same static array
	// instance is returned on each call and nothing here copies it, so anything that writes into
	// the returned array changes the rows seen by every later caller of getContents on any
	// instance of this class. Each row must be a two-element array whose first element is a String
	// key and whose second is the value. A null key or null value makes the superclass throw
	// NullPointerException while it builds its table, and that surfaces on the first getString,
	// not when the class loads. When two rows share a key, the later row wins, because the
	// superclass stores each pair in turn. A key absent from this array is not an error here. The
	// lookup moves on to the parent bundle that ResourceBundle.getBundle chained in, and getString
	// throws MissingResourceException only if no bundle in the chain has the key.
	return resources;
    }
    private static final Object[][] resources = { 

	// Messages for the message id range: ARFM0001-ARFM0099, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0001-ARFM0099 message parameters:

        // (what each parameter represents)(format requirements)
        // none required for ARFM0001

        //ARFW0001E: A exceção MapRequestFilter (o contexto do pedido era {0}).
        { 
            "RQF_NoMapReqFilt",
            "ARFM0001E: MapRequestFilter n\u00e3o configurado (o contexto do pedido foi {0})."
        },

        // ARFM0002 takes the exception raised; ARFM0003 takes no parameters.

        //ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() lançou UnknownHostException: {0}
        { 
            "RQF_UnkLocalHost",
            "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() lan\u00e7ou UnknownHostException: {0}"
        },

        //ARFM0003E: Não pode acontecer.
        { 
            "RQF_Read0",
            "ARFM0003E: N\u00e3o pode acontecer."
        },

        // ARFM0004-ARFM0005 message parameters:

        // (what) (format)
        // exception thrown by ReqQMgr constructor <\n(.*?)\n>

        //ARFM0004I: ARFW inicializado.
        { 
            "RQF_Init",
            "ARFM0004I: Filtro ARFM inicializado."
        },

        //ARFW0005E: Exceção durante a construção do RequestQueueManager.
        { 
            "RQF_RQMConsFailed",
            "ARFM0005E: O Filtro ARFM sofreu uma exce\u00e7\u00e3o inesperada {0} ao construir um ReqQMgr para manipula\u00e7\u00e3o do pedido {1} para o destino de implementa\u00e7\u00e3o {2} e o grupo de n\u00f3s {3} na c\u00e9lula {4}."
        },

         //ARFW0006E: Exceção durante a construção do RequestQueueManager.
        { 
            "RQF_RQMConsFailedBefore",
            "ARFM0006E: O Filtro ARFM sofreu alguma exce\u00e7\u00e3o inesperada anteriormente, ao construir um ReqQMgr para manipula\u00e7\u00e3o do pedido e ser\u00e1 agora transmitido sem pedido de atraso {0} para o destino de implementa\u00e7\u00e3o {1} e o grupo de n\u00f3s {2} na c\u00e9lula {3}."
        },

        // ARFM0021-ARFM0022 message parameters:

        // (what) (format)
        // request id <\n(.*?)\n>

        //ARFW0021E: Não há nenhum ID do ARFW anexado para resposta {0}.
        { 
            "RSP_NoId",
            "ARFM0021E: Nenhum ID do ARFM anexado para resposta {0}."
        },

        //ARFW0022E: ReqQMgr nulo anexado para resposta {0}.
        { 
            "RSP_NullRqm",
            "ARFM0022E: ReqQMgr nulo anexado para resposta {0}."
        },

        // ARFM0041-ARFM0044 message parameters:

        // (what) (format)
        // build failure <\n(.*?)\n><-+>\n(.*\n)
        // classification abort URI<(.*?)><\n(.*?)\n><-+>\n(.*\n)
        // no node for this server <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // no node for this web module deploy target <\(()\)><\n(.*?)\n><-+>\n(.*\n) 

        //ARFM0041E: Compilação abortada inesperada Lançável da política de classificação {0}.
        //INTERPRETATION: Unexpectedly aborted compilation of the classification policy.  The parameter is a string representing the exception thrown.
        { 
            "WOM_BuildFailed",
            "ARFM0041E: Compila\u00e7\u00e3o abortada inesperada Lan\u00e7\u00e1vel da pol\u00edtica de classifica\u00e7\u00e3o; {0}"
        },

        //ARFM0042E: classificação de pedido abortado de exceção inesperada uriNode={0}, context={1}, exn={2}.
        //INTERPRETATION: Unexpectedly aborted mapping of the request URI onto the ODC tree.  The parameters are, respectively, the long name of the node under which the request URI was filed, the context to which the request was mapped, and an exception thrown during the mapping.
        { 
            "WOM_MapFailed",
            "ARFM0042E: classifica\u00e7\u00e3o de pedido abortado de exce\u00e7\u00e3o inesperada; uriNode={0}, context={1}, exn={2}"
        },

        //ARFM0043E: A árvore ODC não possui o Nó para o Servidor {2}, o qual é o destino de implementação para o Módulo da Web {1}, que manipula URIs do formulário {0}.
        //INTERPRETATION: Shouldn't happen.  A proxy mapped a request from uriNode to a context that references server.
        { 
            "WOM_ServerLacksNode",
            "ARFM0043E: A \u00e1rvore ODC n\u00e3o possui o N\u00f3 para o Servidor {2}, o qual \u00e9 o destino de implementa\u00e7\u00e3o para o M\u00f3dulo da Web {1}, que manipula URIs do formul\u00e1rio {0}."
        },

        //ARFM0044E: A árvore ODC não possui o destino de implementação para o Módulo da Web {1}, o qual manipula URIs do formulário {0}.
        //INTERPRETATION: Must match the server to which the web module is deployed, if any, as determined by the configured ODRStatus.
        { 
            "WOM_WebModuleNotDeployed",
            "ARFM0044E: A \u00e1rvore ODC n\u00e3o possui o destino de implementa\u00e7\u00e3o para o M\u00f3dulo da Web {1}, o qual manipula URIs do formul\u00e1rio {0}."
        }, 

        // ARFM0061-ARFM0062 message parameters:

        // (what) (format)
        // exception <\n(.*?)\n><-+>\n(.*\n)

        //ARFW0061W: Surgiu uma exceção inesperada ao procurar o FilterManagerService {0}.
        { 
            "WSV_getFmsFailed",
            "ARFM0061W: Surgiu uma exce\u00e7\u00e3o inesperada ao procurar o FilterManagerService: {0}"
        },

        //ARFW0062I: Gateway ARFW desativado porque esse não é um processo ODR.
        { 
            "WSV_noFMS",
            "ARFM0062I: Gateway ARFM desativado porque esse n\u00e3o \u00e9 um processo ODR."
        },

        // ARFM0081-ARFM0090 message parameters:

        // (what) (format) 
        // could not obtain an ODC describer or xml file <\n(.*?)\n>
        // could not find cell <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // could not find cell's nodegroup <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find cluster <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find node within cell <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // no context and no static server <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // getNodes(odc.server) is unexpectedly null <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // nodeQMgr aborted with unexpected failure <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // while trying to read ODR arrivals exception <\(()\)><-+>\n(.*?)\n><-+>\n(.*\n)
        // server with more than one server on its node <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+><-+>\n
        // servers not grouped by cluster when processing server <\(()\)><\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)

        //ARFW0081E: não foi possível obter um tradutor ODC ou um arquivo XML {0}.
        //INTERPRETATION: Could not obtain an ODC tree to plan upon.  The parameter is a string representing the exception raised when trying.  Module id and plan id constants might be wrong.
        { 
            "WTR_FindTreeFailed",
            "ARFM0081E: Falha ao obter \u00c1rvore ODC: {0}"
        },

        //ARFW0082E: não foi possível localizar a célula {0}.
        //INTERPRETATION: Module id constants may be wrong.  The parameter is the cell's name.
        { 
            "WTR_NoCell",
            "ARFM0082E: Falha ao localizar a c\u00e9lula {0} na \u00c1rvore ODC."
        },

        //ARFW0083E: não foi possível localizar o Grupo de Nós {0} na célula {1}.
        //INTERPRETATION: Module id constants may be wrong.  The parameter is the cell's name.
        { 
            "WTR_NoNG",
            "ARFM0083E: Falha ao localizar Grupo de N\u00f3s {0} na c\u00e9lula {1} na \u00c1rvore ODC."
        },

        //ARFW0084E: servidor {0} no grupo de nós {1} na célula {2} aparece em vários clusters, {3} é um e {4} é outro.
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's long name, the node group's long name, and the longNames of the two or more clusters to which the node's servers believe it belongs.
        { 
            "WTR_SvrInMultClust",
            "ARFM0084E: O servidor {0} no grupo de n\u00f3s {1} na c\u00e9lula {2} aparece em v\u00e1rios clusters, {3} \u00e9 um e {4} \u00e9 outro."
        }, 

        //ARFW0085E: Árvore ODC alterada enquanto travada para leitura: no grupo de nós {0} na célula {1}, o servidor {2} tem um cluster desconhecido anteriormente {3}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's long name, the node group's long name, the long name of the server, and the longName of the cluster to which the server itself believes it belongs.
        { 
            "WTR_SvrUnkClust",
            "ARFM0085E: A \u00c1rvore ODC foi alterada enquanto travada para leitura: no grupo de n\u00f3s {0} na c\u00e9lula {1}, o servidor {2} tem um cluster desconhecido anteriormente {3}."
        },

        //ARFM0086W: No grupo de n\u00f3s {0}, no n\u00f3 {1} na c\u00e9lula {2}, h\u00e1 v\u00e1rios servidores do cluster {3}; um exemplar deles \u00e9 {4}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, the node's long name, its cell's long name, the servers' cluster's long name, and a sample of such a server.
        { 
            "WTR_Stacked",
            "ARFM0086E: No grupo de n\u00f3s {0} na c\u00e9lula {1}, o n\u00f3 {2} tem v\u00e1rios servidores para o cluster {3}; um desses servidores \u00e9 {4}."
        },

        //ARFM0088E: No grupo de n\u00f3s {0} na c\u00e9lula {1}, a \u00c1rvore ODC foi alterada enquanto travada para leitura: contagem inicial do n\u00f3 = {2}, contagem final = {3}
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, its cell's long name, and the initial and final node counts.
        { 
            "WTR_TreeChanged_n",
            "ARFM0088E: No grupo de n\u00f3s {0} na c\u00e9lula {1}, a \u00c1rvore ODC foi alterada enquanto travada para leitura: contagem inicial do n\u00f3 = {2}, contagem final = {3}"
        },

        //ARFM0089E: O controlador ARFW para o grupo de nós {0} na célula {1} sofreu uma exceção inesperada ao calcular a potência computacional disponível no grupo de nós; a exceção é {2}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, its cell's long name, and a representation of the exception thrown.
        { 
            "WTR_CrunchFailed",
            "ARFM0089E: O controlador ARFM para o grupo de n\u00f3s {0} na c\u00e9lula {1} sofreu uma exce\u00e7\u00e3o inesperada ao calcular a pot\u00eancia computacional dispon\u00edvel no grupo de n\u00f3s; a exce\u00e7\u00e3o \u00e9 {2}."
        },

        //ARFW0090E: não é possível localizar o cluster {0} na célula {1}.
        //INTERPRETATION: Shouldn't happen.  Module id constants may be wrong.  The parameters are the cluster's long name and its cell's long name.
        { 
            "WTR_NoCluster",
            "ARFM0090E: N\u00e3o \u00e9 poss\u00edvel localizar o cluster {0} na c\u00e9lula {1}."
        },

        // ARFM0093-ARFM0097 message parameters:

        // (what) (format)
        // could not find parent node group <\n(.*?)\n><\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find node to which to assign por target action <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // getNodes(odc.server) is unexpectedly null <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // read cluster CPU aborted with unexpected failure <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // servers not grouped by cluster when processing server <\(()\)><\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)

        //ARFM0093E: Para o nó {0} na célula {1}, a procura do grupo de nós encontrou uma exceção inesperada {2}.
        //INTERPRETATION: Shouldn't happen.  Module id constants may be wrong.  The parameters are the node's long name and its cell's long name and a representation of the exception thrown.
        { 
            "WTR_NodeToGroupFailed",
            "ARFM0093E: Para o n\u00f3 {0} na c\u00e9lula {1}, a procura do grupo de n\u00f3s sofreu uma exce\u00e7\u00e3o inesperada {2}."
        },

        //ARFM0094E: não foi possível localizar o nó {2} a célula {0}, procurado em decorrência do destino de implementação de singleton {1}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the long name of the deployment target that is a singleton, and the long name of the node.
        { 
            "WTR_NoNodeForSingleton",
            "ARFM0094E: N\u00e3o \u00e9 poss\u00edvel localizar o n\u00f3 {2} a c\u00e9lula {0}.  Procurado em decorr\u00eancia do destino de implementa\u00e7\u00e3o de singleton {1}."
        },

        //ARFW0095E: para o nó {0} na célula {1}, getNodes(odc.server) retornou nulo.
        //INTERPRETATION: Shouldn't happen.  The parameters are the node's long name and cell's long name.
        { 
            "WTR_NoServersForNode",
            "ARFM0095E: Para o n\u00f3 {0} na c\u00e9lula {1}, getNodes(odc.server) retornou nulo."
        },

        //ARFM0096E: Ao ler as utilizações da CPU para clusters{1} na célula {0}, o Controlador ARFW sofreu uma exceção inesperada: {2}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the cluster's long name, and a representation of the exception thrown.
        { 
            "WTR_ReadClusterCpuFailed",
            "ARFM0096E: Ao ler as utiliza\u00e7\u00f5es da CPU para clusters{1} na c\u00e9lula {0}, o Controlador ARFM sofreu uma exce\u00e7\u00e3o inesperada: {2}."
        },

        //ARFW0097E: Processo de produção de stat de espera para o nó {1} na célula {0} finalizado inesperadamente em decorrência da falha {2}.
        //INTERPRETATION: A stat-collection process has died.
        { 
            "WTR_NodeAlarmFailed",
            "ARFM0097E: Processo de produ\u00e7\u00e3o de stat de espera para o n\u00f3 {1} na c\u00e9lula {0} finalizado inesperadamente em decorr\u00eancia da falha {2}."
        },

        //ARFM0098W: Ignorando o servidor sem armazenamento de cluster {2} no nó agrupado {1} na célula {0}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the node's long name, and the short name of an unclustered server.
        { 
            "WTR_UnclusteredServerInGroupedNode",
            "ARFM0098W: Ignorando o servidor sem armazenamento de cluster {2} no n\u00f3 agrupado {1} na c\u00e9lula {0}."
        },

        //ARFM0099E: ODCException inesperada durante o exame do servidor {0} no nó {1} na célula {2}: {3}.
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's name, its node's name, its cell's name, and a textual representation of the exception thrown.
        { 
            "WTR_BadOdcExn",
            "ARFM0099E: ODCException inesperada durante o exame do servidor {0} no n\u00f3 {1} na c\u00e9lula {2}: {3}"
        },

        // ARFM0100W: Ignorando o cluster {2} no n\u00f3 agrupado {1} durante a estimativa da alimenta\u00e7\u00e3o do computador do grupo de n\u00f3s {3} na c\u00e9lula {0}.
        { 
            "WTR_StaticClusterInGroupedNode",
            "ARFM0100W: Ignorando o cluster {2} no n\u00f3 agrupado {1} durante a estimativa de alimenta\u00e7\u00e3o do computador do grupo de n\u00f3s {3} na c\u00e9lula {0}."
        },

        // ARFM0101W: O n\u00f3 {0} n\u00e3o relatou a utiliza\u00e7\u00e3o da CPU nos \u00faltimos {1} segundos.
        { 
            "NUI_NoUtil",
            "ARFM0101W: O n\u00f3 {0} n\u00e3o relatou a utiliza\u00e7\u00e3o da CPU nos \u00faltimos {1} segundos."
        }, 

        // ARFM0121-ARFM0124 message parameters:

        // (what) (format)
        // exception LBExn <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // failed during resume of suspended context <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // getting ODCHelper <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // TD-to-node mapping <TD \(()\)><\n(.*?)\n.*\n(.*?)\n><\n(.*?)\n.*\n(.*?)\n><\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)

        //ARFM0121E: A exceção abortou o balanceamento do carregamento do contexto do pedido {0}, com os atributos {1}, {2}.
        //INTERPRETATION: Unexpectedly aborted handling of an ODC servlet state change.  A throwable was found instead of an Exception.
        { 
            "RqSt_LBExn",
            "ARFM0121E: A exce\u00e7\u00e3o abortou o balanceamento do carregamento do contexto do pedido {0}, com os atributos {1}: {2}."
        },

        //ARFM0122E: A retomada falhou para o contexto {0}, com os atributos {1}, {2}.
        //INTERPRETATION: Unexpectedly failed to resume the request context of a replica.
        { 
            "RqSt_ResumeFailed",
            "ARFM0122E: A retomada falhou para o contexto {0}, com os atributos {1}: {2}."
        },

        //ARFM0123E: ARFW falhou ao obter um ODCHelper {0}, {1}.
        //INTERPRETATION: Unexpectedly failed to obtain a Helper from an ODC servlet ID.
        { 
            "RqSt_NoODC",
            "ARFM0123E: ARFM falhou ao obter um ODCHelper: {2}."
        },

        //ARFM0124E: ARFM falhou para o mapa TargetDescriptor {0}, para o contexto {1} com atributos {2}, para um Nó: {3}.
        { 
            "RqSt_TdToNodeFailed",
            "ARFM0124E: ARFM falhou para o mapa TargetDescriptor {0}, para o contexto {1} com atributos {2}, para um N\u00f3: {3}."
        },

        // ARFM0141-ARFM0142 message parameters:

        // (what) (format)
        // exception <\n(.*?)\n>

        //ARFM0141E: Exceção ODC Inesperada: {0}.
        { 
            "NSW_ListNodesFailed",
            "ARFM0141E: Exce\u00e7\u00e3o ODC Inesperada: {0}."
        },

        //ARFM0142E: A produção de NodeQStats de espera não ocorrerá devido à exceção inesperada: {0}.
        { 
            "NSW_ConsFailed",
            "ARFM0142E: A produ\u00e7\u00e3o de NodeQStats de espera n\u00e3o ocorrer\u00e1 devido \u00e0 exce\u00e7\u00e3o inesperada: {0}."
        },



	// Messages for the message id range: ARFM0500-ARFM0550, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0501-ARFM0550 message parameters:

        // (what) (format)
        // one parm <-+(.*\n)


        // just used for debug, not real messages

        //ARFM0501E: Um parm + (um erro, $0).
        // Emulate an Error exit for test purposes.
        // The only parm is the one passed in by test.
        { 
            "TT1_err",
            "ARFM0501E: Erro com um parm, {0}"
        },


	// Messages for the message id range: ARFM0999-ARFM0999, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0998-ARFM0999 message parameters:

        // (what) (format)
        // one parm <-+(.*\n)

        //ARFW0999E: Alguma coisa inesperada aconteceu no ARFW; dados são {0}, e exceção, se houver, é {1}.
        //INTERPRETATION: Unexpected situation.  Debugging info is in the first parameter, which takes one line.  The second parameter is for a Throwable's dump.
        { 
            "WFLT_GENLERR",
            "ARFM0999E: Aconteceu algo inesperado no ARFM; os dados s\u00e3o {0} e a exce\u00e7\u00e3o (se houver) \u00e9 {1}."
        },

        //ARFW0998W: Alguma coisa suspeita aconteceu no ARFW; dados são {0}, e exceção, se houver, é {1}.
        //INTERPRETATION: Suspicious situation.  Debugging info is in the first parameter, which takes one line.  The second parameter is for a Throwable's dump.
        { 
            "WFLT_GENLWRN",
            "ARFM0998W: Aconteceu algo suspeito no ARFM; os dados s\u00e3o {0} e a exce\u00e7\u00e3o (se houver) \u00e9 {1}."
        }

    };
}
