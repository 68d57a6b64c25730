/*
 * Chinese message templates that ResourceBundle.getBundle chooses for a zh locale. It is also the
 * parent of MantleMessages_zh_TW, so a key absent from that table would resolve here.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

public class MantleMessages_zh extends ListResourceBundle {


    /**
     * Returns the shared static array, which ListResourceBundle turns into its key map on the
     * first lookup.
     */
    public Object[][] getContents() { return resources; }

    /**
     * Each template keeps the argument indices of its key; for example, WCF_LoadFailed uses {0}
     * through {3}.
     */
    private static final Object[][] resources = {
        {"TCT_BadEventType", "ARFM5023E: ARFM 获取意外 ODC 事件类型。"},
        {"TCT_EventErr", "ARFM5024E: ARFM 在处理 ODC 事件时遭遇意外异常：{0}。"},
        {"TCT_OdcInitFailed", "ARFM5021E:  ODC 启动期间 ARFM 遭遇意外故障：{0}"},
        {"TCT_ReadFailed", "ARFM5022E: 在单元 {0} 中查找和读取节点组 {1} ODC 顶点的配置时，ARFM 遭遇意外故障：{2}。"},
        {"WCF_FileErr", "ARFM5001E: 从属性文件 {0} 解析内部配置时，ARFM 遭遇意外异常：{1}。"},
        {"WCF_FindNgFailed", "ARFM5003E: 在单元 {0} 中查找节点组 {1} 的 ODC 顶点时，ARFM 遭遇意外异常：{2}。"},
        {"WCF_FindTreeFailed", "ARFM5002E: 无法获取 ODC 树：{0}"},
        {"WCF_LoadFailed", "ARFM5006E: 单元 {0} 中节点组 {1} 的 ARFM 在解析配置（一些来自 ODC，一些来自文件 {2}）时遭遇意外异常：{3}。"},
        {"WCF_Loaded", "ARFM5007I: 单元 {0} 中节点组 {1} 的 ARFM 配置为 {2}。"},
        {"WCF_NoCell", "ARFM5004E: ARFM 发现名为 {0} 的单元没有 ODC 顶点。"},
        {"WCF_NoNg", "ARFM5005E: ARFM 发现单元 {0} 中名为 {1} 的节点组没有 ODC 顶点。"},
        {"WMAN_GENLERR", "ARFM5999E: ARFM 中发生意外事件；数据为 {0}，而异常（如果有）为 {1}。"},
        {"WMAN_GENLWRN", "ARFM5998W: ARFM 中发生可以事件；数据为 {0}，而异常（如果有）为 {1}。"}
    };

}
