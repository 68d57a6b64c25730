/*
 * Holds the Chinese text for the same ARFM message keys as the other bundles in this package. When
 * loaded by ResourceBundle.getBundle, it serves zh and also acts as the parent for more specific
 * Chinese locales that lack their own class or key.
 */
package com.ibm.wsmm.grm.startup.nls;

import java.util.ListResourceBundle;

public class Messages_zh extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the shared static table unchanged; the superclass converts it into
   * its lookup map on the first key request.
   */
  public Object[][] getContents() {
    return resources;
  }

  /**
   * Keys must stay identical to the other locale classes. Placeholders are bound by index, so the
   * translation may reorder them: HAC_ControllerFailed names cell {1} before node group {0}, yet
   * callers still pass the node group first.
   */
  private static final Object[][] resources =
  {
    { "GRM_GetFmsFailed", "ARFM8003W: 查找 FilterManagerService 时发生意外的异常：{0}" },
    { "GRM_NoConfigFile", "ARFM8001E: 不能读取 ARFM 控制器配置文件 {0}。" },
    { "GRM_NoFMS", "ARFM8004I: ARFM 控制器已被禁用，因为这不是 ODR 进程。" },
    { "GRM_NotStandAlone", "ARFM8005I: ARFM 控制器已被禁用，因为它被配置为在 HTTP 代理过滤器中运行。" },
    { "GRM_Read0", "ARFM8002E: 无法发生。" },
    { "HAC_ControllerFailed", "ARFM8027E: 尝试对单元 {1} 中节点组 {0} 的 ARFM 控制器进行实例化时，发生了意外的故障：{2}。" },
    { "HAC_FindTreeFailed", "ARFM8021E: 未能获取 ODC 树：{0}" },
    { "HAC_GrpAbleFail", "ARFM8030E: 启用或禁用 {0} 单元中的 ARFM 控制器时发生了意外的异常（注意：中央单元是 {1}，其他已连接的单元是 {2}）：{3}。" },
    { "HAC_HamStarting", "ARFM8023I: 正在启动单元 {0} 的 ARFM 控制器，因为该操作已被 HAManager 激活。" },
    { "HAC_HamStopping", "ARFM8024I: 正在停止单元 {0} 的 ARFM 控制器，因为该操作已被 HAManager 取消激活。" },
    { "HAC_OdcStarting", "ARFM8028I: 正在启动单元 {0} 的 ARFM 控制器，因为随需应变配置（ODC）发生更改。" },
    { "HAC_OdcStopping", "ARFM8029I: 正在停止单元 {0} 的 ARFM 控制器，因为随需应变配置（ODC）发生更改。" },
    { "HAC_ReadTreeFailed", "ARFM8022E: 未能读取 ODC 树：{0}" },
    { "HAC_UnknownChange", "ARFM8026W: 拓扑更改事件 {0} 未知。" },
    { "HAC_UnknownEdge", "ARFM8025W: 边更改事件 {0} 未知。" },
    { "TT1_err", "ARFM8501E: Error with one parm, {0}" },
    { "WCSP_LocErr", "ARFM8101E: 单元 {0} 的 ARFM 在尝试查找存放其控制器的 MBean 的位置时发生了意外的异常／错误；该异常／错误是 {1}。" },
    { "WCSP_MBCallFail", "ARFM8102E: ARFM 的组件状态提供程序在尝试查询 ARFM 控制器 MBean 时发生了意外的异常：{0}。" },
    { "WCSP_NoResNoActive", "没有已激活的 ARFM 控制器 MBean 实例。" },
    { "WCSP_NoResWPing", "尚未接收到来自 ARFM 控制器的任何结果。" },
    { "WCSP_NoResultsNoPing", "尚未接收到来自 ARFM 控制器的任何结果，对 {0} 执行 ping 操作失败。" },
    { "WCSP_ReptCentCell", "中央单元是 {0}。" },
    { "WCSP_ReptCentCellUnk", "单元拓扑尚不可知。" },
    { "WCSP_ReptOthrCell", "非中央单元是 {0}。" },
    { "WCSP_ResultPerClass", "对于 {0} 服务策略，性能结果是 {1}，实用程序值是 {2}。" },
    { "WCSP_ResultsIntro", "在 {0} 接收到来自 ARFM 控制器的最新结果，它们涵盖了 {1} 个服务策略。" },
    { "WCTL_GENLERR", "ARFM8999E: 在 ARFM 中发生了意外情况；数据为 {0}，可能的异常为 {1}。" },
    { "WCTL_GENLWRN", "ARFM8998W: 在 ARFM 中发生了可疑情况；数据为 {0}，可能的异常为 {1}。" }
  };
}
