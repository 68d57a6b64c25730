/*
 * Provides the Traditional Chinese (Taiwan) text for the ARFM message keys. During lookup through
 * ResourceBundle.getBundle, zh_TW requests check this class first, then Messages_zh, then the base
 * Messages bundle, so any key missing here would show the zh text.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

public class Messages_zh_TW extends ListResourceBundle
{
  /**
   * Returns the static table directly; ListResourceBundle builds its key map from it once and
   * answers later lookups from that map.
   */
  public Object[][] getContents() {
    return resources;
  }

  /**
   * Each row pairs a String key with a message pattern whose {n} placeholders refer to caller
   * arguments by index. In HAC_ControllerFailed, the sentence mentions cell {1} before node group
   * {0}, so word order here never changes argument order.
   */
  private static final Object[][] resources = 
  {
    { "GRM_GetFmsFailed", "ARFM8003W: 查閱 FilterManagerService 時，發生非預期的異常狀況：{0}" },
    { "GRM_NoConfigFile", "ARFM8001E: 無法讀取「ARFM 控制器」配置檔 {0}。" },
    { "GRM_NoFMS", "ARFM8004I: 這不是 ODR 程序，因此已停用「ARFM 控制器」。" },
    { "GRM_NotStandAlone", "ARFM8005I: 「ARFM 控制器」配置成在「HTTP Proxy 過濾器」中執行，因此已停用「ARFM 控制器」。" },
    { "GRM_Read0", "ARFM8002E: 不能發生。" },
    { "HAC_ControllerFailed", "ARFM8027E: 試圖將 Cell {1} 中之節點群組 {0} 的「ARFM 控制器」實例化，發生非預期的失敗：{2}。" },
    { "HAC_FindTreeFailed", "ARFM8021E: 無法取得 ODC 樹狀結構：{0}" },
    { "HAC_GrpAbleFail", "ARFM8030E: 在 {0} Cell 中啟用或停用 ARFM 控制器時，發生非預期的異常狀況（附註：中央 Cell 是 {1}，其他連接的 Cell 是 {2}）：{3}。" },
    { "HAC_HamStarting", "ARFM8023I: 因為 HA-Manager 所執行的啟動，正在啟動 Cell {0} 的 ARFM 控制器。" },
    { "HAC_HamStopping", "ARFM8024I: 因為 HA-Manager 所執行的停用，正在停止 Cell {0} 的 ARFM 控制器。" },
    { "HAC_OdcStarting", "ARFM8028I: 因為「隨需應變配置」(ODC) 有了改變，正在啟動 Cell {0} 的 ARFM 控制器。" },
    { "HAC_OdcStopping", "ARFM8029I: 因為「隨需應變配置」(ODC) 有了改變，正在停止 Cell {0} 的 ARFM 控制器。" },
    { "HAC_ReadTreeFailed", "ARFM8022E: 無法讀取「ODC 樹狀結構」：{0}" },
    { "HAC_UnknownChange", "ARFM8026W: 不明的拓蹼變更事件 {0}。" },
    { "HAC_UnknownEdge", "ARFM8025W: 不明的邊緣變更事件 {0}。" },
    { "TT1_err", "ARFM8501E: {0} 參數錯誤" },
    { "WCSP_LocErr", "ARFM8101E: 試圖尋找控制器所在的 MBean 位置時，Cell {0} 的 ARFM 發生非預期的異常狀況/錯誤；異常狀況/錯誤是 {1}。" },
    { "WCSP_MBCallFail", "ARFM8102E: 試圖查詢 ARFM 控制器 MBean 時，ARFM 的元件狀態提供者發生非預期的異常狀況：{0}。" },
    { "WCSP_NoResNoActive", "未啟動任何 ARFM 控制器 MBean 實例。" },
    { "WCSP_NoResWPing", "未從 ARFM 控制器收到任何結果。" },
    { "WCSP_NoResultsNoPing", "未從 ARFM 控制器收到任何結果，{0} 連線測試失敗。" },
    { "WCSP_ReptCentCell", "中央 Cell 是 {0}。" },
    { "WCSP_ReptCentCellUnk", "Cell 拓蹼不明。" },
    { "WCSP_ReptOthrCell", "非中央 Cell 是 {0}。" },
    { "WCSP_ResultPerClass", "{0} 服務原則的效能結果是 {1}，公用程式值是 {2}。" },
    { "WCSP_ResultsIntro", "已收到 ARFM 控制器最新的結果 {0}，涵蓋 {1} 個服務原則。" },
    { "WCTL_GENLERR", "ARFM8999E: ARFM 中發生非預期的情況；資料是 {0}，異常狀況（若有的話）是 {1}。" },
    { "WCTL_GENLWRN", "ARFM8998W: ARFM 中發生可疑的情況；資料是 {0}，異常狀況（若有的話）是 {1}。" }
  };
}
