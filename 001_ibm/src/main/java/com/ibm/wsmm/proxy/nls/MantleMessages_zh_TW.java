/*
 * Traditional Chinese message templates for the zh_TW locale. getBundle tries this class first,
 * then falls back to MantleMessages_zh as its parent for any key missing from this table.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

public class MantleMessages_zh_TW extends ListResourceBundle {


    /**
     * Returns the static table itself; ListResourceBundle calls this once, when the first key is
     * looked up.
     */
    public Object[][] getContents() { return resources; }

    /**
     * Translations reorder placeholders: WCF_NoNg names {0} before {1} here, so the index, not the
     * word order, binds each argument.
     */
    private static final Object[][] resources = {
        {"TCT_BadEventType", "ARFM5023E: ARFM 取得非預期的 ODC 事件類型。"},
        {"TCT_EventErr", "ARFM5024E: 處理 ODC 事件時，ARFM 發生非預期的異常狀況：{0}。"},
        {"TCT_OdcInitFailed", "ARFM5021E: ODC 設定期間，ARFM 發生非預期的失敗：{0}"},
        {"TCT_ReadFailed", "ARFM5022E: 針對 Cell {0} 中的節點群組 {1} 的 ODC 頂點來查閱和讀取配置時，ARFM 發生非預期的失敗：{2}。"},
        {"WCF_FileErr", "ARFM5001E: 剖析內容檔 {0} 的內部配置時，ARFM 發生非預期的異常狀況：{1}。"},
        {"WCF_FindNgFailed", "ARFM5003E: 查閱 Cell {0} 中的節點群組 {1} 的 ODC 頂點時，ARFM 發生非預期的異常狀況：{2}。"},
        {"WCF_FindTreeFailed", "ARFM5002E: 無法取得 ODC 樹狀結構：{0}"},
        {"WCF_LoadFailed", "ARFM5006E: Cell {0} 中的節點群組 {1} 的 ARFM 在剖析配置時（有些來自 ODC，有些來自檔案 {2}），發生非預期的異常狀況：{3}。"},
        {"WCF_Loaded", "ARFM5007I: Cell {0} 中的節點群組 {1} 的 ARFM 配置是 {2}。"},
        {"WCF_NoCell", "ARFM5004E: ARFM 找不到 Cell {0} 的 ODC 頂點。"},
        {"WCF_NoNg", "ARFM5005E: 對於 Cell {0} 中的節點群組 {1}，ARFM 找不到 ODC 頂點。"},
        {"WMAN_GENLERR", "ARFM5999E: ARFM 中發生非預期的情況；資料是 {0}，異常狀況（若有的話）是 {1}。"},
        {"WMAN_GENLWRN", "ARFM5998W: ARFM 中發生可疑的情況；資料是 {0}，異常狀況（若有的話）是 {1}。"}
    };

}
