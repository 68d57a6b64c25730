/*
 * Supplies Korean message templates through the standard ResourceBundle lookup.
 * ResourceBundle.getBundle picks this class for a Korean locale by its name suffix, then calls
 * getContents once to build its key map. Each of the 13 entries pairs a key with a template whose
 * leading code matches the one for the same key in the other locales.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

public class MantleMessages_ko extends ListResourceBundle {


    /**
     * Returns the static table itself, not a copy; every later lookup reads from the map built
     * from it.
     */
    public Object[][] getContents() { return resources; }

    private static final Object[][] resources = {
        {"TCT_BadEventType", "ARFM5023E: ARFM이 예상치 않은 ODC 이벤트 유형을 확보했습니다."},
        {"TCT_EventErr", "ARFM5024E: ARFM이 ODC 이벤트를 처리하는 중에 예상치 않은 예외를 경험했습니다: {0}."},
        {"TCT_OdcInitFailed", "ARFM5021E: ARFM이 ODC 설정 중에 예상치 않은 장애를 경험했습니다: {0}"},
        {"TCT_ReadFailed", "ARFM5022E: ARFM이 {0} 셀의 {1} 노드 그룹에 대한 ODC 정점에서 구성을 읽고 조사하는 중에 예상치 않은 장애를 경험했습니다: {2}."},
        {"WCF_FileErr", "ARFM5001E: ARFM이 {0} 등록 정보 파일에서 내부 구성을 구문 분석하는 중에 예상치 않은 예외를 경험했습니다: {1}."},
        {"WCF_FindNgFailed", "ARFM5003E: ARFM이 {0} 셀에서 {1} 노드 그룹에 대한 ODC 정점을 조사하는 중에 예상치 않은 예외를 경험했습니다: {2}."},
        {"WCF_FindTreeFailed", "ARFM5002E: ODC 트리를 확보할 수 없습니다: {0}"},
        {"WCF_LoadFailed", "ARFM5006E: ARFM이 {0} 셀에서 {1} 노드 그룹에 대한 구성(ODC에서 일부, {2} 파일에서 일부)을 구문 분석하는 중에 예상치 않은 예외를 경험했습니다: {3}."},
        {"WCF_Loaded", "ARFM5007I: {0} 셀의 {1} 노드 그룹에 대한 ARFM 구성은 {2}입니다."},
        {"WCF_NoCell", "ARFM5004E: ARFM이 {0}(으)로 이름 지정된 셀에 대한 ODC 정점을 찾을 수 없습니다."},
        {"WCF_NoNg", "ARFM5005E: ARFM이 {0} 셀에서 {1}(으)로 이름 지정된 노드 그룹에 대한 ODC 정점을 찾을 수 없습니다."},
        {"WMAN_GENLERR", "ARFM5999E: ARFM에서 예상치 않은 상태가 발생했습니다. 데이터는 {0}이고 예외(있는 경우)는 {1}입니다."},
        {"WMAN_GENLWRN", "ARFM5998W: ARFM에서 의문의 상태가 발생했습니다. 데이터는 {0}이고 예외(있는 경우)는 {1}입니다."}
    };

}
