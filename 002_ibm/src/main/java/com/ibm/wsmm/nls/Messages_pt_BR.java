package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * ARFM NLS-enabled messages
 */
public class Messages_pt_BR extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to fill its lookup table the first time a key is requested.
	 * Every call returns the same static table rather than a new array. Callers normally never
	 * call it directly, and read texts through getString or getObject on the bundle.
	 */
	@Override
    public Object[][] getContents() {
		// The table is built once, when the class is initialized, so there is no per-call cost
		// here. Adding a message only needs a new row in that table.
		return resources;
	}

	/**
	 * Each row pairs a String key with its pattern, and keys must stay identical across every
	 * locale's bundle so lookups resolve the same message. The key prefix before the underscore
	 * groups messages by the component that logs them, such as Ctl for the controller or WtSO for
	 * the JMS-based weights sender. If these patterns are formatted with java.text.MessageFormat,
	 * {0}, {1} and so on take the arguments in order, and a literal apostrophe would have to be
	 * written twice. For example, Ctl_Stopped with the argument "ng1" reads "ARFM1108I: O
	 * Controlador ARFM para ng1 foi encerrado nessa máquina." The trailing NON-NLS markers tell
	 * Eclipse's string externalization tooling to leave the key literals alone.
	 */
	private static final Object[][] resources = { { "RQM_UnkLocalHost", "ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() lançou UnknownHostException: {0}" }, //$NON-NLS-1$
			{ "RQM_CfgIoExn", "ARFM1002E: Problema ES ao ler arquivo de configuração do Gateway ARFM {0}: {1}" }, //$NON-NLS-1$
			{ "RQM_CfgParseExn", "ARFM1003E: Problema ao analisar o arquivo de configuração do Gateway ARFM {0}: {1}" }, //$NON-NLS-1$
			{ "RQM_WeightForUnkQueue", "ARFM1004E: O Gateway ARFM {0} recebeu um valor de desenfileiramento para uma classe de serviço desconhecida ({1})." }, //$NON-NLS-1$
			{ "RQM_LogStatsCreateFailed", "ARFM1005E: Um Gateway ARFM falhou ao criar um arquivo de log de estatísticas denominado {0}: {1}" }, //$NON-NLS-1$
			{ "RQM_StatsReporterDied", "ARFM1006E: As estatísticas que estão gerando o processo no Gateway ARFM {0} foram encerradas devido ao defeito {1}." }, //$NON-NLS-1$
			{ "RQM_NqsWrongCell", "ARFM1007E: Foi solicitado que um Gateway ARFM para o grupo de nós {1} na célula {0} produza NodeQStats para o nó {3} na célula {2}." }, //$NON-NLS-1$
			{ "RQM_BadGoalKind", "ARFM1008E: Tipo de objetivo inesperado determinado pelo RQM {0} a partir do ClassLoader {1}." },	 //$NON-NLS-1$

			{ "MgP_StartupDied", "ARFM1081E: O JMS MessagePuller {0} expirou na inicialização devido à exceção {1}" }, //$NON-NLS-1$
			{ "MgP_ClientFailed", "ARFM1082E: O JMS MessagePuller {0} capturou uma exceção do cliente: {1}" }, //$NON-NLS-1$
			{ "MgP_RcvFailed", "ARFM1083E: O JMS MessagePuller {0} capturou uma exceção ao receber uma mensagem: {1}" }, //$NON-NLS-1$
//////////////////////// Controller
            { "Ctl_OptFailed", "ARFM1103E: O Controlador ARFM {0} sofreu uma exceção inesperada ao solucionar a otimização (que era para {1} variáveis): {2}" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_OptFailed1", "ARFM1104E: O modelo {0} era {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_OptFailed2", "ARFM1105E: A alocação {0} foi {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Ctl_CreateLogFailed", "ARFM1106E: O Controlador ARFM {0} tentou criar um arquivo de log de estatísticas denominado {1}, mas falhou: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

			{ "Ctl_BadCapMsgA", "ARFM1101E: O Controlador ARFM {0} recebeu uma definição de competência malformada: plmt={1}, nodeSpeeds={2}, moduleNames={3}" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_DidntUseAll", "ARFM1102W: O Controlador ARFM {0} escolheu utilizar apenas {1} estações quando {2} estavam disponíveis." }, //$NON-NLS-1$ //$NON-NLS-2$

			{ "Ctl_Initted", "ARFM1107I: O Controlador ARFM para {0} foi ativado nessa máquina; a extensão do ciclo de controle é de {1} milissegundos." }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_Stopped", "ARFM1108I: O Controlador ARFM para {0} foi encerrado nessa máquina." }, //$NON-NLS-1$ //$NON-NLS-2$

			{ "Ctl_NoRhos", "ARFM1109W: O Controlador ARFM para {0} teve um defeito interno inesperado (para produzir utilizações de CPU por cluster)." }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_BadRho", "ARFM1110W: O Controlador ARFM para {0} teve um defeito interno inesperado: foi descoberto que a fração de utilização da CPU para o cluster {1} era de {2}." }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Ctl_NoCap", "ARFM1111W: O Controlador ARFM ignorou um ciclo de otimização devido à conclusão da falta de informações de competência." }, //$NON-NLS-1$
			
			{ "Ctl_CANotImplemented", "ARFM1112W: O Controlador ARFM foi configurado para utilizar a funcionalidade obsoleta conhecida como o Ajustador de Coincidência --- ignorado." }, //$NON-NLS-1$
			{ "Ctl_CBNotImplemented", "ARFM1113W: O Controlador ARFM foi configurado para utilizar a funcionalidade obsoleta conhecida como o Limitador de Coincidência --- ignorado." }, //$NON-NLS-1$

			//////////////////////// DeployedRequestSmoother
			{ "DPSe_OldQStats", "ARFM1241W: O smoother do pedido de velocidade do gateway {0} rejeitou o término do QStats {1} porque é mais antigo que o QStats anterior do smoother (que termina em {2})." }, //$NON-NLS-1$
			{ "DPSe_WrongQStats", "ARFM1242W: O smoother do pedido de velocidade do gateway {0} rejeitou o início do QStats {1} porque não corresponde ao término do QStats anterior do smoother (que era {2})." }, //$NON-NLS-1$

			//////////////////////// DynamicGatewayDetector
			{ "GWD_MultiDT", "ARFM1221E: O Controlador ARFM para {0} obteve dados a partir do gateway {1} que menciona mais de um destino de implementação; {2} e {3} são dois deles." }, //$NON-NLS-1$

			{ "AlSq_RejectAckUnk", "ARFM1981W: {0} ignorando ack de alocação de servidor desconhecido {1}." }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "AlSq_RejectAllocUnk", "ARFM1982W: {0} ignorando alocação para servidor desconhecido {1}." }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "AlSq_OtherDealloc", "ARFM1983W: {0} desalocação observada de alguma outra origem (numInst={1}, desAlloc[i]={2})." }, //$NON-NLS-1$ //$NON-NLS-2$

            { "AlRO_HandleFailed", "ARFM2061E: AllocReceiver {0} para célula + Grupo de Nós {1} sofreu uma exceção inesperada ao tratar a mensagem recebida: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "AlSO_StartupDied", "ARFM2741E: Um emissor de mensagem de estimativas do fator de trabalho ARFM baseado no JMS falhou ao inicializar: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "AlSO_SendFailed", "ARFM2742E: O envio baseado no JMS de uma mensagem de estimativas do fator de trabalho ARFM falhou: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$

			{ "AlS_SendFailed", "ARFM2721E: O envio de uma mensagem de estimativas de trabalho ARFM falhou: {0}" }, //$NON-NLS-1$

            { "ApRO_HandleFailed", "ARFM2701E: {0} sofreu uma exceção inesperada ao tratar a mensagem recebida: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "ESSI_SendFailed", "ARFM2241E: Envio baseado em BB de uma mensagem ARFM EvaldStats para a célula + Grupo de Nós {0} falharam: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "ESSO_StartupDied", "ARFM2261E: O emissor da mensagem ARFM EvaldStats baseada no JMS para célula + Grupo de Nós {0} falhou ao inicializar: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "ESSO_SendFailed", "ARFM2262E: Envio baseado em BB de uma mensagem ARFM EvaldStats para a célula + Grupo de Nós {0} falharam: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "MDSO_StartupDied", "ARFM2341E: Um emissor de mensagem de modo ARFM baseada no JMS falhou ao inicializar: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "MDSO_SendFailed", "ARFM2342E: Falha no envio de uma mensagem de modo ARFM: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "MDS_SendFailed", "ARFM2321E: Falha no envio de uma mensagem de modo ARFM: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "NSRO_HandleFailed", "ARFM2381E: {0} sofreu uma exceção inesperada ao tratar a mensagem recebida: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "NSSO_StartupDied", "ARFM2421E: Um emissor de mensagem ARFM NodeQStats baseado no JMS falhou ao inicializar: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "NSSO_SendFailed", "ARFM2422E: Falha no envio baseado no JMS de uma mensagem ARFM NodeQStats: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "NSS_SendFailed", "ARFM2401E: Falha no envio de uma mensagem ARFM NodeQStats: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "StSO_StartupDied", "ARFM2581E: O emissor da mensagem ARFM QStats baseada no JMS para célula + NodeGroup {0}, ODR {1}, falhou ao inicializar: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "StSO_SendFailed", "ARFM2582E: O envio baseado no JMS de uma mensagem ARFM QStats para célula + NodeGroup {0}, ODR {1}, falhou: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "WRSI_SendFailed", "ARFM2801E: Envio baseado em BB de uma mensagem de resultados ARFM para a célula + Grupo de Nós {0} falharam: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "WRSO_StartupDied", "ARFM2821E: O emissor da mensagem de resultados ARFM baseada no JMS para célula + nodegroup {0} falhou ao inicializar: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WRSO_SendFailed", "ARFM2822E: O envio baseado no JMS de uma mensagem de resultados ARFM na célula + NodeGroup {0} para gateway ARFM {1} falhou: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "WtRO_RejectUnkObj", "ARFM2621W: {0}, na célula + Grupo de Nós {1}, recebeu um tipo inesperado de objeto: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WtRO_RejectUnkMsg", "ARFM2622W: {0}, na célula + Grupo de Nós {1}, recebeu um tipo inesperado de mensagem JMS: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WtRO_HandleFailed", "ARFM2623E: {0}, na célula + Grupo de Nós {1}, sofreu uma exceção inesperada ao tratar a mensagem recebida: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "WtSO_StartupDied", "ARFM2661E: O emissor da mensagem de valores ARFM baseada no JMS para célula + nodegroup {0} falhou ao inicializar: {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WtSO_SetArgsLengths", "ARFM2662E: O emissor da mensagem de valores ARFM recebeu args inconsistentes: w.length={0}, classNames.size={1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WtSO_SendJmsFailed", "ARFM2663E: O envio baseado no JMS de uma mensagem de valores ARFM na célula + NodeGroup {0} para gateway ARFM {1} teve um defeito JMS: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WtSO_SendFailed", "ARFM2664E: O envio baseado no JMS de uma mensagem de valores ARFM na célula + NodeGroup {0} para gateway ARFM {1} falhou: {2}" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "WCORE_GENLERR", "ARFM4999E: Aconteceu algo inesperado no ARFM; os dados são {0} e a exceção (se houver) é {1}." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "WCORE_GENLWRN", "ARFM4998W: Aconteceu algo suspeito no ARFM; os dados são {0} e a exceção (se houver) é {1}." }, //$NON-NLS-1$ //$NON-NLS-2$
            
    		{ "FMM_ReadCfgFailed", "ARFM1201E: Falha na tentativa de leitura da configuração a partir do arquivo {0}: {1}" } //$NON-NLS-1$ //$NON-NLS-2$
    
	};

}
