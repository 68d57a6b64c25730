/*
 * Supplies the Brazilian Portuguese text for the ARFM controller's startup, topology-change and
 * status-report messages as a static key-to-pattern table. The shared ListResourceBundle machinery
 * builds its lookup map from getContents on first use. Callers then fetch a pattern by key and
 * fill numbered placeholders such as {0} with their own arguments. Keys match those in the other
 * locale classes of this package, so a key that is present here never falls back to a parent
 * bundle.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

/**
 * Loaded through ResourceBundle.getBundle with base name com.ibm.wsmm.grm.startup.nls.Messages,
 * this class serves the pt_BR locale. A lookup tries pt_BR first, then pt, then the base bundle.
 */
public class Messages_pt_BR extends ListResourceBundle
{
  /**
   * Returns the static array itself and not a copy, so a caller that changed its rows would change
   * the table for every user. ListResourceBundle reads the array only once, when it builds its
   * map.
   */
  public Object[][] getContents() {
    return resources;
  }

  /**
   * Each row holds a String key and its message pattern. A null key or value makes the first
   * lookup throw NullPointerException. Placeholders are bound by index: in WCSP_ResultPerClass,
   * {0} is the policy, {1} the performance result and {2} the utility value.
   */
  private static final Object[][] resources = 
  {
    { "GRM_GetFmsFailed", "ARFM8003W: Surgiu uma exceção inesperada ao consultar o FilterManagerService: {0}" },
    { "GRM_NoConfigFile", "ARFM8001E: O arquivo de configuração do Controlador ARFM {0} não pode ser lido." },
    { "GRM_NoFMS", "ARFM8004I: O Controlador ARFM está desativado porque esse não é um processo ODR." },
    { "GRM_NotStandAlone", "ARFM8005I: O Controlador ARFM foi desativado, pois ele está configurado para execução no Filtro Proxy HTTP." },
    { "GRM_Read0", "ARFM8002E: Não pode ocorrer." },
    { "HAC_ControllerFailed", "ARFM8027E: Tentativa de instanciar o Controlador ARFM para o grupo de nós {0} na célula {1} sofreu uma falha inesperada: {2}." },
    { "HAC_FindTreeFailed", "ARFM8021E: Falha ao obter a Árvore ODC: {0}" },
    { "HAC_GrpAbleFail", "ARFM8030E: Surgiu uma exceção inesperada ao ativar ou desativar os controladores ARFM na célula {0} (nota: a célula central é {1} e as outras células conectadas são {2}): {3}." },
    { "HAC_HamStarting", "ARFM8023I: Iniciando o Controlador ARFM para a célula {0}, devido à ativação pelo HA-Manager." },
    { "HAC_HamStopping", "ARFM8024I: Parando o Controlador ARFM para a célula {0}, devido à desativação pelo HA-Manager." },
    { "HAC_OdcStarting", "ARFM8028I: Iniciando o Controlador ARFM para a célula {0}, devido à alteração de ODC (On Demand Configuration)." },
    { "HAC_OdcStopping", "ARFM8029I: Parando o Controlador ARFM para a célula {0}, devido à alteração de ODC (On Demand Configuration)." },
    { "HAC_ReadTreeFailed", "ARFM8022E: Falha ao ler a Árvore ODC: {0}" },
    { "HAC_UnknownChange", "ARFM8026W: Evento de alteração de topologia {0} desconhecido." },
    { "HAC_UnknownEdge", "ARFM8025W: Evento de alteração de borda {0} desconhecido." },
    { "TT1_err", "ARFM8501E: Erro com um parâmetro, {0}" },
    { "WCSP_LocErr", "ARFM8101E: O ARFM para a célula {0} sofreu uma exceção/erro inesperado ao tentar localizar o local do MBean que contém seus controladores; a exceção/erro é {1}." },
    { "WCSP_MBCallFail", "ARFM8102E: O provedor de status do componente para ARFM sofreu uma exceção inesperada ao tentar consultar o MBean dos controladores ARFM: {0}." },
    { "WCSP_NoResNoActive", "Nenhuma instância MBean de controladores ARFM ativada." },
    { "WCSP_NoResWPing", "Nenhum resultado foi recebido do controlador ARFM." },
    { "WCSP_NoResultsNoPing", "Nenhum resultado foi recebido do controlador ARFM, ping falhou com {0}." },
    { "WCSP_ReptCentCell", "A célula central é {0}." },
    { "WCSP_ReptCentCellUnk", "A topologia da célula ainda não é conhecida." },
    { "WCSP_ReptOthrCell", "Uma célula não central é {0}." },
    { "WCSP_ResultPerClass", "Para a política de serviço {0}, o resultado de desempenho foi {1} e o valor do utilitário foi {2}." },
    { "WCSP_ResultsIntro", "Os resultados mais recentes do controlador ARFM foram recebidos {0} e cobriram {1} políticas de serviço." },
    { "WCTL_GENLERR", "ARFM8999E: Aconteceu algo inesperado no ARFM; os dados são {0} e a exceção (se houver) é {1}." },
    { "WCTL_GENLWRN", "ARFM8998W: Aconteceu algo suspeito no ARFM; os dados são {0} e a exceção (se houver) é {1}." }
  };
}
