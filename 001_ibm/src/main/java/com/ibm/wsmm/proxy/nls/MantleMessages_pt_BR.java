/*
 * Gives Brazilian Portuguese message templates. For a pt_BR locale, ResourceBundle.getBundle tries
 * this class before MantleMessages_pt and sets that one as its parent, so only keys absent here
 * fall through to it. The table holds the same 13 keys as the other locales, and each text starts
 * with the same code as its counterparts.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

public class MantleMessages_pt_BR extends ListResourceBundle {


    /**
     * Returns the static table directly. ListResourceBundle reads it once, lazily, to fill its
     * lookup map, and later lookups never call it again.
     */
    public Object[][] getContents() { return resources; }

    /**
     * Each pair is a key followed by its template; if a key appeared twice, only the later pair
     * would remain in the map.
     */
    private static final Object[][] resources = {
        {"TCT_BadEventType", "ARFM5023E: O ARFM obteve o tipo de evento ODC inesperado."},
        {"TCT_EventErr", "ARFM5024E: O ARFM sofreu a exceção inesperada durante a manipulação do evento ODC: {0}."},
        {"TCT_OdcInitFailed", "ARFM5021E: O ARFM sofreu falha inesperada durante a configuração do ODC: {0}"},
        {"TCT_ReadFailed", "ARFM5022E: O ARFM sofreu uma exceção inesperada ao procurar e ler o ápice do ODC para o grupo de nós {1} na célula {0}: {2}."},
        {"WCF_FileErr", "ARFM5001E: ARFM sofreu uma exceção inesperada ao analisar a configuração interna do arquivo de propriedades {0}: {1}."},
        {"WCF_FindNgFailed", "ARFM5003E: O ARFM sofreu uma exceção inesperada ao procurar o ápice do ODC para o grupo de nós {1} na célula {0}: {2}."},
        {"WCF_FindTreeFailed", "ARFM5002E: Falha ao obter a Árvore ODC: {0}"},
        {"WCF_LoadFailed", "ARFM5006E: O ARFM para o grupo de nós {1} na célula {0} sofreu uma exceção inesperada ao analisar a configuração (uma da ODC, outra do arquivo {2}): {3}."},
        {"WCF_Loaded", "ARFM5007I: A configuração do ARFM para o grupo de nós {1} na célula {0} é {2}."},
        {"WCF_NoCell", "ARFM5004E: O ARFM não localizou nenhum ápice para a célula nomeada {0}."},
        {"WCF_NoNg", "ARFM5005E: O ARFM não localizou nenhum ápice para o grupo de nós nomeado {1} na célula {0}."},
        {"WMAN_GENLERR", "ARFM5999E: Aconteceu algo inesperado no ARFM; os dados são {0} e a exceção (se houver) é {1}."},
        {"WMAN_GENLWRN", "ARFM5998W: Aconteceu algo suspeito no ARFM; os dados são {0} e a exceção (se houver) é {1}."}
    };

}
