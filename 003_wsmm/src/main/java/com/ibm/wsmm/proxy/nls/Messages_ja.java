/*
 * Supplies the Japanese text for the proxy's diagnostic messages as a ListResourceBundle that maps
 * each string key to a message template. The standard ResourceBundle lookup picks this class for a
 * Japanese locale by its _ja name suffix. It then calls getContents to build its key table. Keys
 * missing here are taken from the parent bundle in the lookup chain. Templates carry numbered
 * placeholders that the caller fills in.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Relies on the implicit public no-argument constructor, which ResourceBundle.getBundle needs to
 * create the bundle reflectively. Adding only constructors that take arguments would stop the
 * lookup from loading it.
 */
public class Messages_ja extends ListResourceBundle
  {
  /**
   * ListResourceBundle calls this lazily on the first key lookup and caches the resulting table,
   * so the array is normally read once per bundle instance. Every call returns the same static
   * array rather than a fresh one.
   */
  public Object[][] getContents()
    {
    return resources;
    }

  /**
   * Each row is a key and template pair. The base class throws NullPointerException when it loads
   * a row whose key or value is null. With a repeated key, the later row replaces the earlier one
   * in its table. A placeholder's number, not its place in the sentence, picks the argument. For
   * example, in RQF_RQMConsFailed the cell {4} comes first in the Japanese text, yet it is still
   * the fifth argument, while the exception {0} appears last.
   */
  private static final Object resources[][] =
    {
    {"NUI_NoUtil",  "ARFM0101W: ノード {0} が、最後の {1} 秒の間に CPU 使用状況を報告しませんでした。"   },
    {"RQF_Init",  "ARFM0004I: ARFM フィルターが初期化されました。"   },
    {"RQF_NoMapReqFilt",  "ARFM0001E: MapRequestFilter が構成されていません (要求コンテキスト: {0})。"   },
    {"RQF_RQMConsFailedBefore",  "ARFM0006E: ARFM フィルターは、以前の要求を処理するため、ReqQMgr を構築しているときに予期しない例外を受け取ったことがあり、セル {3} 内のデプロイメント・ターゲット {1} とノード・グループ {2} に対する要求 {0} について、遅延なしで通過するようになります。"   },
    {"RQF_RQMConsFailed",  "ARFM0005E: ARFM フィルターは、セル {4} 内のデプロイメント・ターゲット {2} とノード・グループ {3} に対する要求 {1} を処理するため、ReqQMgr を構築中に予期しない例外 {0} を受け取りました。"   },
    {"RSP_NoId",  "ARFM0021E: ARFM ID が応答に付加されていません。{0}"   },
    {"RSP_NullRqm",  "ARFM0022E: ヌル ReqQMgr が応答 {0} に付加されました。"   },
    {"RQF_Read0",  "ARFM0003E: 起こり得ません。"   },
    {"RQF_UnkLocalHost",  "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() が UnknownHostException をスローしました: {0}"   },
    {"RqSt_NoODC",  "ARFM0123E: ARFM が ODCHelper を取得できませんでした: {2}。"   },
    {"RqSt_LBExn",  "ARFM0121E: 例外により、要求コンテキスト {0} のロード・バランシングが異常終了しました。属性 {1}: {2}。"   },
    {"RqSt_TdToNodeFailed",  "ARFM0124E: ARFM が、コンテキスト {1}、属性 {2} の TargetDescriptor {0} をノードにマップできませんでした: {3}。"   },
    {"RqSt_ResumeFailed",  "ARFM0122E: 再開が失敗しました。コンテキスト {0}、属性 {1}: {2}。"   },
    {"NSW_ListNodesFailed",  "ARFM0141E: 予期しない ODC 例外が発生しました: {0}"   },
    {"NSW_ConsFailed",  "ARFM0142E: バック・ストップ NodeQStats 実動は予期しない例外: {0} のために発生しません。"   },
    {"WSV_getFmsFailed",  "ARFM0061W: FilterManagerService を検索中に予期しない例外が発生しました: {0}"   },
    {"WSV_noFMS",  "ARFM0062I: ARFM ゲートウェイは、ODR プロセスでないため使用不可になりました。"   },
    {"WTR_TreeChanged_n",  "ARFM0088E: セル {1} のノード・グループ {0} で、読み取りのロック中に ODC ツリーが変更されました。初期ノード・カウント = {2}、最終カウント = {3}"   },
    {"WTR_SvrUnkClust",  "ARFM0085E: 読み取りのロック中に ODC ツリーが変更されました。セル {1} のノード・グループ {0} で、サーバー {2} に前に認識されていないクラスター {3} があります。"   },
    {"WTR_SvrInMultClust",  "ARFM0084E: セル {2} 内のノード・グループ {1} のサーバー {0} が、{3} と {4} という複数のクラスターで発生しています。"   },
    {"WTR_NoNG",  "ARFM0083E: ODC ツリーでセル {1} にノード・グループ {0} を見つけられませんでした。"   },
    {"WTR_NoCluster",  "ARFM0090E: セル {1} のクラスター {0} を見つけられません。"   },
    {"WTR_NoCell",  "ARFM0082E: ODC ツリーにセル {0} が見つかりませんでした。"   },
    {"WTR_NoServersForNode",  "ARFM0095E: セル {0} のノード {1} に対する getNodes(odc.server) がヌルを返しました。"   },
    {"WTR_NoNodeForSingleton",  "ARFM0094E: セル {0} のノード {2} が見つかりません。  単一デプロイメント・ターゲット {1} への参照のために検索されました。"   },
    {"WTR_NodeAlarmFailed",  "ARFM0097E: セル {0} のノード {1} に対するバック・ストップ STAT 実動プロセスが、障害 {2} のために予期せず終了しました。"   },
    {"WTR_NodeToGroupFailed",  "ARFM0093E: セル {1} のノード {0} について、ノード・グループの検索で予期しない例外が発生しました。{2}"   },
    {"WTR_BadOdcExn",  "ARFM0099E: セル {2} 内のノード {1} にあるサーバー {0} の調査中に予期しない ODCException が発生しました: {3}"   },
    {"WTR_ReadClusterCpuFailed",  "ARFM0096E: セル {0} のクラスター {1} に対する CPU 使用率を読み取り中に ARFM コントローラーは予期しない例外 {2} を受け取りました。"   },
    {"WTR_UnclusteredServerInGroupedNode",  "ARFM0098W: セル {0} にあるグループ化したノード{1} にあるクラスター化されていないサーバー {2} を無視します。"   },
    {"WTR_StaticClusterInGroupedNode",  "ARFM0100W: セル {0} のノード・グループ {3} のコンピューター能力の見積もり中に、グループ化ノード  {1} のクラスター {2} を無視します。"   },
    {"WTR_FindTreeFailed",  "ARFM0081E: ODC ツリーを取得できませんでした: {0}"   },
    {"WTR_CrunchFailed",  "ARFM0089E: セル {1} のノード・グループ {0} に対する ARFM コントローラーが、ノード・グループで使用できるコンピューターの能力を測定中に、予期しない例外を受け取りました。例外 = {2}"   },
    {"WTR_Stacked",  "ARFM0086E: セル {1} のノード・グループ {0} で、ノード {2} にクラスター {3} に対して複数のサーバーがあります。そのサーバーの 1 つは {4} です。"   },
    {"WOM_WebModuleNotDeployed",  "ARFM0044E: ODC ツリーには、フォーム {0} の URI を処理する Web モジュール {1} のデプロイメント・ターゲットがありません。"   },
    {"WOM_ServerLacksNode",  "ARFM0043E: ODC ツリーには、サーバー {2} に対するノードがありません。ノードは、フォーム {0} の URI を処理する Web モジュール {1} のデプロイメント・ターゲットです。"   },
    {"WOM_MapFailed",  "ARFM0042E: 予期しない例外が要求分類を異常終了しました。uriNode={0}、context={1}、exn={2}"   },
    {"WOM_BuildFailed",  "ARFM0041E: 予期しない Throwable が分類ポリシーのコンパイルを異常終了しました。{0}"   },
    {"WFLT_GENLERR",  "ARFM0999E: ARFM 内で予期しない現象が発生しました; データは {0} です。例外が存在する場合は次の通りです。{1}"   },
    {"WFLT_GENLWRN",  "ARFM0998W: ARFM 内で不審な現象が発生しました; データは {0} です。例外が存在する場合は次の通りです。{1}"   },
    {"TT1_err",  "ARFM0501E: 1 つの parm でエラーが発生しました。{0}"   }
    };

  }
