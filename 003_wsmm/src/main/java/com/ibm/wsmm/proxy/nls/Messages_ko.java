/*
 * Supplies the Korean texts for the ARFM messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Korean locale by the _ko suffix of the class name. The only
 * state is one static two-column table of key and text rows. getContents hands that table to the
 * ListResourceBundle base class, which loads it into its own lookup on first use. Callers then
 * fetch a text by key and fill its numbered placeholders from an argument array.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * The Korean-language message catalog compiled into the Automatic Request Flow
 * Manager (ARFM).
 * ARFM의 컴파일된 조작 정보 카탈로그
 */
public class Messages_ko extends ListResourceBundle
{

  /**
   * Called by the ListResourceBundle base class, which reads each row as key then value and puts
   * them into its lookup map in table order. A null key or value in any row makes that loading
   * throw NullPointerException. A repeated key would leave the later row's text in place. A key
   * absent here is looked up in the bundle's parents, and getString throws
   * MissingResourceException if none has it.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call, not a copy, so any code that writes into the
    // returned rows changes the catalog for every later lookup.
    return resources;
  }


  /**
   * Each row is {key, text}, and the key must equal the one the calling code passes. Keys are
   * grouped under section comments, and most prefixes stay in one group, such as RQF_ for request
   * flow and WTR_ for the web target resolver. WOM_ appears in two groups: ARFM0041-0042 and
   * 0045-0047 under web module weights, and 0043-0044 under the policy model generator. Each text
   * starts with an ARFM code whose last letter gives the severity: I, W or E. Placeholders like
   * {0} are positional, so the caller's argument at that index fills that spot. For example,
   * RqSt_NoODC reads only {2}, so the third argument is the one shown. RQF_RQMConsFailed uses {0}
   * to {4}, so it needs five arguments. Literal quotes inside a text are escaped as \" in the Java
   * source.
   */
  private static final Object [][] resources =
  {


    // *****************************************************
    // Not yet bucketized
    // *****************************************************

    // ID, msg
    {"ENI_NoCell", "ARFM0201E: ODC 트리에서 ODR 셀(이름: {0})을 찾지 못했습니다."},
    {"ENI_PropFail", "ARFM0202E: {0} 셀에서 external.nodes 특성을 페치하는 중에 예상치 않은 ODC 예외: {1}."},
    {"ENI_SyntaxErr", "ARFM0203E: {0} 셀의 external.placement 사용자 정의 특성(값은 \"{1}\")에서의 구문 오류: {2}."},


    // *****************************************************
    // Bucket ARFM Mainline Messages
    // *****************************************************

    // ID, msg
    {"WFLT_GENLWRN", "ARFM0998W: ARFM에서 의심되는 상황이 발생했습니다. 데이터는 {0}이고 예외(있는 경우)는 {1}입니다."},
    {"WFLT_GENLERR", "ARFM0999E: ARFM에서 예상치 않은 상황이 발생했습니다. 데이터는 {0}이고 예외(있는 경우)는 {1}입니다."},


    // *****************************************************
    // Bucket Request Flow
    // *****************************************************

    // ID, msg
    {"RQF_Init", "ARFM0004I: ARFM HTTP 필터가 초기화되었습니다."},
    {"RQF_NoMapReqFilt", "ARFM0001E: MapRequestFilter가 구성되지 않았습니다(요청 컨텍스트: {0})."},
    {"RQF_OvlRC", "ARFM0008I: 과부하로 인한 HTTP 메시지 거부에 응답 코드 {0}이(가) 사용됩니다."},
    {"RQF_RQMConsFailed", "ARFM0005E: {4} 셀의 전개 대상 {2} 및 노드 그룹 {3}에 대한 {1} 요청을 처리하기 위해 ReqQMgr을 구성하는 중에 ARFM 필터에 예상치 않은 {0} 예외가 발생했습니다."},
    {"RQF_RQMConsFailedBefore", "ARFM0006E: 이전 요청을 처리하기 위해 ReqQMgr을 구성하는 중에 이전에 ARFM 필터에 예상치 않은 예외가 발생하여 이제 {3} 셀의 전개 대상 {1} 및 노드 그룹 {2}에 대한 지연 요청 {0} 없이 전달됩니다."},
    {"RQF_Read0", "ARFM0003E: 발생할 수 없습니다."},
    {"RQF_UnkLocalHost", "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName()이 UnknownHostException을 생성했음: {0}"},
    {"SIP_RQF_Init", "ARFM0007I: ARFM SIP 필터가 초기화되었습니다."},
    {"SIP_RQF_OvlRCs", "ARFM0009I: 과부하로 인한 SIP/TCP 메시지 거부에는 응답 코드 {0}이(가) 사용되고, SIP/UDP 메시지 거부에는 코드 {1}이(가) 사용됩니다."},


    // *****************************************************
    // Bucket Response Flow
    // *****************************************************

    // ID, msg
    {"RSP_NoId", "ARFM0021E: {0} 응답에 첨부된 ARFM ID가 없습니다."},
    {"RSP_NullRqm", "ARFM0022E: {0} 응답에 널 ReqQMgr이 첨부되었습니다."},


    // *****************************************************
    // Bucket Placement Reader
    // *****************************************************

    // ID, msg
    {"RdCp_Failed", "ARFM0241E: ARFM이 {0} 셀에 대한 ODC 트리를 읽는 중에 예상치 않은 문제점이 발생했습니다: {1}"},


    // *****************************************************
    // Bucket NodeStats Updater
    // *****************************************************

    // ID, msg
    {"NUI_NoUtil", "ARFM0101W: {0} 노드가 마지막 {1}초 내에 CPU 사용률을 보고하지 않았습니다."},


    // *****************************************************
    // Bucket Request State
    // *****************************************************

    // ID, msg
    {"RqSt_LBExn", "ARFM0121E: 예외로 인해 {1} 속성을 갖는 요청 컨텍스트 {0}의 로드 밸런스가 중단되었습니다: {2}"},
    {"RqSt_NoODC", "ARFM0123E: ARFM이 ODCHelper를 가져오는 데 실패했습니다: {2}"},
    {"RqSt_ResumeFailed", "ARFM0122E: {1} 속성을 갖는 {0} 컨텍스트에 대한 재개에 실패했습니다: {2}"},


    // *****************************************************
    // Bucket NodeQStats Updater
    // *****************************************************

    // ID, msg
    {"NSW_ConsFailed", "ARFM0142E: 예상치 않은 예외로 인해 Backstop NodeQStats 프로덕션이 발생하지 않습니다: {0}"},
    {"NSW_ListNodesFailed", "ARFM0141E: 예상치 않은 ODC 예외: {0}."},


    // *****************************************************
    // Bucket Web Module Weights By Method
    // *****************************************************

    // ID, msg
    {"WOM_BuildFailed", "ARFM0041E: 예상치 않은 Throwable로 인해 분류 정책의 컴파일이 중단되었습니다: {0}"},
    {"WOM_MapFailed", "ARFM0042E: 예상치 않은 예외가 발생하여 요청 분류가 중단되었습니다: uriNode={0}, context={1}, exn={2}"},
    
    {"WOM_BadOS", "ARFM0045W: 해당 운영 체제({1})를 예측할 수 없으므로 ARFM에서 목적지가 {0} 노드로 정해진 통신량의 과부하 방지 및 대기열 지정 수행 여부가 확실하지 않습니다."},
    
    {"WOM_ModuleLacksClusters", "ARFM0046E: On Demand 구성 트리에 연관된 클러스터가 없는 {0} 모듈이 있습니다."},
    {"WOM_GroupLacksNodes", "ARFM0047E: On Demand 구성 트리에 노드가 없는 노드 그룹({1})으로 전개되는 클러스터({0})가 있습니다."},



    // *****************************************************
    // Bucket Filter Manager Service lookup
    // *****************************************************

    // ID, msg
    {"WSV_getFmsFailed", "ARFM0061W: FilterManagerService 조회 중에 예상치 않은 예외가 발생했음: {0}"},
    {"WSV_noFMS", "ARFM0062I: ARFM 게이트웨이는 ODR 프로세스가 아니므로 사용 불가능합니다."},


    // *****************************************************
    // Bucket Web Target Resolver
    // *****************************************************

    // ID, msg
    {"WTR_FindTreeFailed", "ARFM0081E: ODC 트리를 가져오는 데 실패했음: {0}"},
    {"WTR_NoCell", "ARFM0082E: ODC 트리에서 {0} 셀을 찾는 데 실패했습니다."},
    {"WTR_SvrUnkClust", "ARFM0085E: 읽기 위해 잠근 동안 ODC 트리가 변경되었습니다. {1} 셀의 {0} 노드 그룹에 있는 {2} 서버에 이전에 알려지지 않은 {3} 클러스터가 있습니다."},
    {"WTR_ReadClusterCpuFailed", "ARFM0096E: {0} 셀의 {1} 클러스터에 대한 CPU 사용률을 읽는 중에 ARFM 제어기에 예상치 않은 {2} 예외가 발생했습니다."},
    {"WTR_NodeAlarmFailed", "ARFM0097E: {2} 장애로 인해 {0} 셀의 {1} 노드에 대한 Backstop 통계 프로덕션 프로세스가 갑자기 종료되었습니다."},
    {"WTR_BadOdcExn", "ARFM0099E: {2} 셀의 {1} 노드에서 {0} 서버를 검사하는 중에 예상치 않은 ODCException이 발생했음: {3}"},
    {"WTR_StaticClusterInGroupedNode", "ARFM0100W: {0} 셀의 컴퓨팅 능력을 측정하는 동안 {1} 노드에서 {2} 클러스터를 무시합니다."},


    {"WTR_MultiBalancerState", "ARFM0162E: {0} 셀의 {1} 노드에 대한 다중 Balancer 통계를 발견했습니다. 하나는 {2}에서 발견된 것이고 다른 하나는 {3}에서 발견된 것입니다. 첫 번째 ({4})을(를) 사용합니다."},
    {"WTR_ExcessBkgnd", "ARFM0161E: 간격 끝 {2}에 대해, {0} 셀의 {1} 노드가 구성된 한계인 {4}을(를) 초과하는 {3}%의 백그라운드 CPU 로드를 포함합니다."},
    {"WTR_NoBBF", "ARFM0163E: 시작 시 BulletinBoardFactory를 획득할 수 없습니다."},
    {"WTR_FindBbFailed", "ARFM0164E: {0} 이름의 BulletinBoard를 찾으려는 시도가 실패했습니다: {1}"},
    {"WTR_FoundNoBb", "ARFM0165E: {0} 이름의 BulletinBoard 찾아보기 결과로 널이 리턴되었습니다."},
    {"WTR_FindBbScopeFailed", "ARFM0166E: {0} 셀에 대한 원격 BulletinBoardScope 찾아보기에 실패했습니다: {1}"},
    {"WTR_SubscribeFailed", "ARFM0167E: {0} 셀의 {1} 노드에 WebSphere Business Grid Balancer 상태를 등록하려는 시도가 실패했습니다: {2}"},
    {"WTR_CloseSubscrFailed", "ARFM0168E: {0} 셀의 {1} 노드에 WebSphere Business Grid Balancer 상태 등록을 닫으려는 시도가 실패했습니다: {2}"},
    {"WTR_NoNodeMon", "ARFM0169E: {0} 셀의 {1} 노드와 관련된 내부 불일치."},
    {"WTR_NoBbScope", "ARFM0170W: 이전에 발생한 일부 장애로 인해 {0} 셀의 {1} 노드에 대한 WebSphere Business Grid Balancer 상태를 추적할 수 없습니다."},
    {"WTR_InitFailed", "ARFM0171E: 내부 초기화 실패: {0}."},
    {"WTR_NullCpuListnr", "ARFM0173W: 내부 장애(셀={0}, 노드={1}, toNotify={2})."},


    // *****************************************************
    // Categorization Policy Model generator
    // *****************************************************

    // ID, msg
    {"WOM_ServerLacksNode", "ARFM0043E: ODC 트리에 {0} 형식의 URI를 처리하는 웹 모듈 {1}의 전개 대상인 {2} 서버에 대한 노드가 없습니다."},
    {"WOM_WebModuleNotDeployed", "ARFM0044E: ODC 트리에 {0} 형식의 URI를 처리하는 웹 모듈 {1}의 전개 대상이 없습니다."},


    // *****************************************************
    // Troubleshooter
    // *****************************************************

    // ID, msg
    {"TT1_err", "ARFM0501E: 하나의 매개변수 {0}에 오류가 있습니다."},


    // *****************************************************
    // Service policy violation messages
    // *****************************************************

    // ID, msg
    {"BPFA_TaskSubmitExn", "ARFM0262E: 타스크 관리자에게 현재 서비스 정책 위반 타스크 목록을 제출할 때 {0} 셀의 ARFM 제어기에서 예상치 않은 예외가 발생했습니다."},
    {"BPFA_SvcViol", "ARFM0261E: {0} 셀의 서비스 정책 {1}이(가) {2} 이후 심각하게 위반되었습니다."},
    {"BPFA_BigXss", "ARFM0263W: 메모리 과부하를 보호({3}번 테스트, {4}번 전달)하기 위해 셀 {2}의 노드 {1}에서 서버 {0}에 허용된 메시지의 자동 요청 플로우 관리 통계가 요소 {5}(으)로 인해 감소되었습니다."},


    // *****************************************************
    // Server, cluster and ODR messages
    // *****************************************************

    // ID, msg
    {"WTR_SvrClusterFail", "ARFM0172E: {0} 셀의 {1} 노드에 있는 {2} 서버에 관한 내부 장애: {3}."},
    {"MCT_UnkODR", "ARFM0281E: {0} 셀의 {1} 노드에 있는 {2} 서버에 대한 ODR이라는 ODC(On-Demand Configuration) 특성을 읽으려는 중에 예상치 않은 예외 발생: {3}"},
    {"MCT_TwoCenters", "ARFM0282E: 두 개의 연결된 셀에 On Demand Router가 있습니다. 첫 번째 라우터는 {0} 셀의 {1} 노드에 있는 {2} 서버이고, 다른 라우터는 {3} 셀의 {4} 노드에 있는 {5} 서버입니다."},

  };

}
