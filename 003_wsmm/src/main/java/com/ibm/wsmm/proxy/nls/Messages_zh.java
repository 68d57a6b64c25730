package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Translatable strings for ARFM.
 */
public class Messages_zh extends ListResourceBundle {

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
	// The superclass reads this array on the first key lookup and builds its own table from it, so
	// the rows are read once per bundle instance. The static array itself is returned, not a copy.
	// Every row needs a non-null String key and a non-null value; if either is null,
	// ListResourceBundle throws NullPointerException during that first lookup. A key missing here
	// is looked up in the parent bundle, and MissingResourceException follows only when no bundle
	// in the chain has it.
	return resources;
    }
    private static final Object[][] resources = { 

	// Messages for the message id range: ARFM0001-ARFM0099, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0001-ARFM0099 message parameters:

        // (what each parameter represents)(format requirements)
        // none required for ARFM0001

        //ARFW0001E: 异常 MapRequestFilter (请求上下文为 {0})。
        { 
            "RQF_NoMapReqFilt",
            "ARFM0001E: MapRequestFilter 未配置（请求上下文为 {0}）。"
        },

        // ARFM0002 takes the exception raised; ARFM0003 takes no parameters.

        //ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() 抛出异常 UnknownHostException：{0}
        { 
            "RQF_UnkLocalHost",
            "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() 抛出异常 UnknownHostException：{0}"
        },

        //ARFM0003E: 无法发生。
        { 
            "RQF_Read0",
            "ARFM0003E: 无法发生。"
        },

        // ARFM0004-ARFM0005 message parameters:

        // (what) (format)
        // exception thrown by ReqQMgr constructor <\n(.*?)\n>

        //ARFW0004I: 已初始化 ARFW。
        { 
            "RQF_Init",
            "ARFM0004I: ARFM 过滤器已初始化。"
        },

        //ARFW0005E: 构造 RequestQueueManager 期间发生异常。
        { 
            "RQF_RQMConsFailed",
            "ARFM0005E: 当构造 ReqQMgr 以处理单元 {4} 中的部署目标 {2} 和节点组 {3} 的请求 {1} 时，ARFM 过滤器遭遇意外异常 {0}。"
        },

         //ARFW0006E: 构造 RequestQueueManager 期间发生异常。
        { 
            "RQF_RQMConsFailedBefore",
            "ARFM0006E: 当构造 ReqQMgr 以处理先前的请求，ARFM 过滤器先前遭遇一些意外异常，并且，现在将在不延迟单元 {3} 中的部署目标 {1} 和节点组 {2} 的请求 {0} 的情况下传递请求。"
        },

        // ARFM0021-ARFM0022 message parameters:

        // (what) (format)
        // request id <\n(.*?)\n>

        //ARFW0021E: 没有 ARFW标识附加到响应 {0}。
        { 
            "RSP_NoId",
            "ARFM0021E: 没有 ARFM 标识附加到响应 {0}。"
        },

        //ARFW0022E: Null ReqQMgr 附加到响应 {0}。
        { 
            "RSP_NullRqm",
            "ARFM0022E: Null ReqQMgr 附加到响应 {0}。"
        },

        // ARFM0041-ARFM0044 message parameters:

        // (what) (format)
        // build failure <\n(.*?)\n><-+>\n(.*\n)
        // classification abort URI<(.*?)><\n(.*?)\n><-+>\n(.*\n)
        // no node for this server <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // no node for this web module deploy target <\(()\)><\n(.*?)\n><-+>\n(.*\n) 

        //ARFM0041E: 抛出的意外异常终止分类策略的编译；{0}
        //INTERPRETATION: Unexpectedly aborted compilation of the classification policy.  The parameter is a string representing the exception thrown.
        { 
            "WOM_BuildFailed",
            "ARFM0041E: 抛出的意外异常终止分类策略的编译；{0}"
        },

        //ARFM0042E: 意外异常终止了请求分类；uriNode={0}，context={1}，exn={2}  
        //INTERPRETATION: Unexpectedly aborted mapping of the request URI onto the ODC tree.  The parameters are, respectively, the long name of the node under which the request URI was filed, the context to which the request was mapped, and an exception thrown during the mapping.
        { 
            "WOM_MapFailed",
            "ARFM0042E: 意外异常终止了请求分类；uriNode={0}，context={1}，exn={2}  "
        },

        //ARFM0043E: ODC 树没有服务器 {2} 的节点，这是处理格式为 {0} 的 URI 的 Web 模块 {1} 的部署目标。
        //INTERPRETATION: Shouldn't happen.  A proxy mapped a request from uriNode to a context that references server.
        { 
            "WOM_ServerLacksNode",
            "ARFM0043E: ODC 树没有服务器 {2} 的节点，这是处理格式为 {0} 的 URI 的 Web 模块 {1} 的部署目标。"
        },

        //ARFM0044E: ODC 树没有处理格式为 {0} 的 URI 的 Web 模块 {1} 的部署目标。
        //INTERPRETATION: Must match the server to which the web module is deployed, if any, as determined by the configured ODRStatus.
        { 
            "WOM_WebModuleNotDeployed",
            "ARFM0044E: ODC 树没有处理格式为 {0} 的 URI 的 Web 模块 {1} 的部署目标。"
        }, 

        // ARFM0061-ARFM0062 message parameters:

        // (what) (format)
        // exception <\n(.*?)\n><-+>\n(.*\n)

        //ARFW0061W: 查找 FilterManagerService 时出现意外异常 {0}。
        { 
            "WSV_getFmsFailed",
            "ARFM0061W: 查找 FilterManagerService 时出现意外异常：{0}"
        },

        //ARFW0062I: ARFW网关已禁用，因为这不是 ODR 进程。
        { 
            "WSV_noFMS",
            "ARFM0062I: 因为这不是 ODR 进程，所以禁用 ARFM 网关。"
        },

        // ARFM0081-ARFM0090 message parameters:

        // (what) (format) 
        // could not obtain an ODC describer or xml file <\n(.*?)\n>
        // could not find cell <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // could not find cell's nodegroup <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find cluster <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find node within cell <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // no context and no static server <\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // getNodes(odc.server) is unexpectedly null <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // nodeQMgr aborted with unexpected failure <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // while trying to read ODR arrivals exception <\(()\)><-+>\n(.*?)\n><-+>\n(.*\n)
        // server with more than one server on its node <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+><-+>\n
        // servers not grouped by cluster when processing server <\(()\)><\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)

        //ARFW0081E: 无法获得 ODC 助手或 XML 文件 {0}。
        //INTERPRETATION: Could not obtain an ODC tree to plan upon.  The parameter is a string representing the exception raised when trying.  Module id and plan id constants might be wrong.
        { 
            "WTR_FindTreeFailed",
            "ARFM0081E: 无法获取 ODC 树：{0}"
        },

        //ARFW0082E: 找不到单元 {0}。
        //INTERPRETATION: Module id constants may be wrong.  The parameter is the cell's name.
        { 
            "WTR_NoCell",
            "ARFM0082E: 无法在 ODC 树中查找单元 {0}。"
        },

        //ARFW0083E: 无法在单元 {1} 中查找节点组 {0}。
        //INTERPRETATION: Module id constants may be wrong.  The parameter is the cell's name.
        { 
            "WTR_NoNG",
            "ARFM0083E: 无法在 ODC 树中查找单元 {1} 的节点组 {0}。"
        },

        //ARFW0084E: 单元 {2} 中的节点组 {1} 中的服务器 {0} 显示在多个集群中，即它显示在一个集群 {3} 中且也显示在另一个集群 {4} 中。
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's long name, the node group's long name, and the longNames of the two or more clusters to which the node's servers believe it belongs.
        { 
            "WTR_SvrInMultClust",
            "ARFM0084E: 在单元 {2} 的节点组 {1} 中的服务器 {0} 出现在多个集群中，即它出现在一个集群 {3} 中且也出现在另一个集群 {4} 中。"
        }, 

        //ARFW0085E: 当锁定 ODC 树进行读时，ODC 树已更改：在单元 {1} 的节点组 {0} 中，服务器 {2} 有先前未知的集群 {3}。
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's long name, the node group's long name, the long name of the server, and the longName of the cluster to which the server itself believes it belongs.
        { 
            "WTR_SvrUnkClust",
            "ARFM0085E: 当锁定 ODC 树进行读时，ODC 树已更改：在单元 {1} 的节点组 {0} 中，服务器 {2} 有先前未知的集群 {3}。"
        },

        //ARFM0086W: 在节点组 {0} 的单元 {1} 中，节点 {2} 有多个集群 {3} 的服务器；这样的服务器之一是 {4}。
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, the node's long name, its cell's long name, the servers' cluster's long name, and a sample of such a server.
        { 
            "WTR_Stacked",
            "ARFM0086E: 在单元 {1} 的节点组 {0} 中，节点 {2} 有集群 {3} 的多个服务器；其中一个这样的服务器是 {4}。"
        },

        //ARFM0088E: 在单元 {1} 的节点组 {0} 中，当锁定 ODC 树进行读时，ODC 树已更改：初始节点计数值 = {2}，最后的计数值 = {3}
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, its cell's long name, and the initial and final node counts.
        { 
            "WTR_TreeChanged_n",
            "ARFM0088E: 在单元 {1} 的节点组 {0} 中，当锁定 ODC 树进行读时，ODC 树已更改：初始节点计数值 = {2}，最后的计数值 = {3}"
        },

        //ARFM0089E: 当正在计算可用于节点组中的计算幂时，单元 {1} 中节点组 {0} 的 ARFM 控制器遭受意外异常；异常为 {2}。
        //INTERPRETATION: Shouldn't happen.  The parameters are the node group's long name, its cell's long name, and a representation of the exception thrown.
        { 
            "WTR_CrunchFailed",
            "ARFM0089E: 当正在计算可用于节点组中的计算幂时，单元 {1} 中节点组 {0} 的 ARFM 控制器遭受意外异常；异常为 {2}。"
        },

        //ARFW0090E: 无法在单元 {1} 中找到集群 {0}。
        //INTERPRETATION: Shouldn't happen.  Module id constants may be wrong.  The parameters are the cluster's long name and its cell's long name.
        { 
            "WTR_NoCluster",
            "ARFM0090E: 无法在单元 {1} 中查找集群 {0}。"
        },

        // ARFM0093-ARFM0097 message parameters:

        // (what) (format)
        // could not find parent node group <\n(.*?)\n><\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // could not find node to which to assign por target action <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // getNodes(odc.server) is unexpectedly null <\(()\)><\n(.*?)\n><\(()\)><-+>\n(.*\n)
        // read cluster CPU aborted with unexpected failure <\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)
        // servers not grouped by cluster when processing server <\(()\)><\(()\)><\n(.*?)\n><\(()\)><\n(.*?)\n><-+>\n(.*\n)

        //ARFM0093E: 对于单元 {1} 中的节点 {0}，查找遭受意外异常 {2} 的节点组。
        //INTERPRETATION: Shouldn't happen.  Module id constants may be wrong.  The parameters are the node's long name and its cell's long name and a representation of the exception thrown.
        { 
            "WTR_NodeToGroupFailed",
            "ARFM0093E: 对于单元 {1} 中的节点 {0}，查找遭受意外异常 {2} 的节点组。"
        },

        //ARFM0094E: 无法在单元 {0} 中找到节点 {2}。可能因为对单独部署目标 {1} 的引用。
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the long name of the deployment target that is a singleton, and the long name of the node.
        { 
            "WTR_NoNodeForSingleton",
            "ARFM0094E: 无法在单元 {0} 中找到节点 {2}。可能因为对单独部署目标 {1} 的引用。"
        },

        //ARFW0095E: 对于单元 {0} 中的节点 {1}，getNodes(odc.server) 返回 Null。
        //INTERPRETATION: Shouldn't happen.  The parameters are the node's long name and cell's long name.
        { 
            "WTR_NoServersForNode",
            "ARFM0095E: 对于单元 {0} 中的节点 {1}，getNodes(odc.server) 返回 Null。"
        },

        //ARFM0096E: 正在读取单元 {0} 中集群 {1} 的 CPU 利用率时，ARFM 控制器遭受意外异常：{2}。
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the cluster's long name, and a representation of the exception thrown.
        { 
            "WTR_ReadClusterCpuFailed",
            "ARFM0096E: 正在读取单元 {0} 中集群 {1} 的 CPU 利用率时，ARFM 控制器遭受意外异常：{2}。"
        },

        //ARFW0097E: 单元 {0} 中节点 {1} 的 Backstop stat 生产过程意外终止，由于故障 {2}。
        //INTERPRETATION: A stat-collection process has died.
        { 
            "WTR_NodeAlarmFailed",
            "ARFM0097E: 由于故障 {2} 导致单元 {0} 中节点 {1} 的 Backstop stat 生产过程意外终止。"
        },

        //ARFM0098W: 忽略单元 {0} 的已分组节点 {1} 中未集群的服务器 {2}。
        //INTERPRETATION: Shouldn't happen.  The parameters are the cell's long name, the node's long name, and the short name of an unclustered server.
        { 
            "WTR_UnclusteredServerInGroupedNode",
            "ARFM0098W: 忽略单元 {0} 的已分组节点 {1} 中未集群的服务器 {2}。"
        },

        //ARFM0099E: 检查单元 {2} 中节点 {1} 的服务器 {0} 时发生意外 ODCException：{3}
        //INTERPRETATION: Shouldn't happen.  The parameters are the server's name, its node's name, its cell's name, and a textual representation of the exception thrown.
        { 
            "WTR_BadOdcExn",
            "ARFM0099E: 检查单元 {2} 中节点 {1} 的服务器 {0} 时发生意外 ODCException：{3}"
        },

        // ARFM0100W: 当评估单元 {0} 中节点组 {3} 的计算能力时，忽略已分组节点 {1} 上的集群 {2}。
        { 
            "WTR_StaticClusterInGroupedNode",
            "ARFM0100W: 当评估单元 {0} 中节点组 {3} 的计算能力时，忽略已分组节点 {1} 上的集群 {2}。"
        },

        // ARFM0101W：在最后的 {1} 秒中，节点 {0} 没有报告 CPU 利用率。
        { 
            "NUI_NoUtil",
            "ARFM0101W: 在最后的 {1} 秒中，节点 {0} 没有报告 CPU 利用率。"
        }, 

        // ARFM0121-ARFM0124 message parameters:

        // (what) (format)
        // exception LBExn <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // failed during resume of suspended context <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // getting ODCHelper <Request Context \(()\)><\n(.*?)\n.*\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)
        // TD-to-node mapping <TD \(()\)><\n(.*?)\n.*\n(.*?)\n><\n(.*?)\n.*\n(.*?)\n><\n(.*?)\n.*\n(.*?)\n><-+>\n(.*\n)

        //ARFM0121E: 异常终止了具有属性 {1} 的请求上下文 {0} 的负载均衡：{2}。
        //INTERPRETATION: Unexpectedly aborted handling of an ODC servlet state change.  A throwable was found instead of an Exception.
        { 
            "RqSt_LBExn",
            "ARFM0121E: 异常终止了具有属性 {1} 的请求上下文 {0} 的负载均衡：{2}。"
        },

        //ARFM0122E: 对具有属性 {1} 的上下文 {0} 恢复失败：{2}。
        //INTERPRETATION: Unexpectedly failed to resume the request context of a replica.
        { 
            "RqSt_ResumeFailed",
            "ARFM0122E: 对具有属性 {1} 的上下文 {0} 恢复失败：{2}。"
        },

        //ARFM0123E: ARFM 无法获取 ODCHelper：{2}。
        //INTERPRETATION: Unexpectedly failed to obtain a Helper from an ODC servlet ID.
        { 
            "RqSt_NoODC",
            "ARFM0123E: ARFM 无法获取 ODCHelper：{2}。"
        },

        //ARFM0124E: 对于具有属性 {2} 的上下文 {1}，ARFM 无法将 TargetDescriptor {0} 映射到节点 {3}。
        { 
            "RqSt_TdToNodeFailed",
            "ARFM0124E: 对于具有属性 {2} 的上下文 {1}，ARFM 无法将 TargetDescriptor {0} 映射到节点 {3}。"
        },

        // ARFM0141-ARFM0142 message parameters:

        // (what) (format)
        // exception <\n(.*?)\n>

        //ARFM0141E: 意外 ODC 异常：{0}。
        { 
            "NSW_ListNodesFailed",
            "ARFM0141E: 意外 ODC 异常：{0}。"
        },

        //ARFM0142E: 由于意外异常 {0}，将不会发生 Backstop NodeQStats 生产。
        { 
            "NSW_ConsFailed",
            "ARFM0142E: 由于意外异常 {0}，将不会发生 Backstop NodeQStats 生产。"
        },



	// Messages for the message id range: ARFM0500-ARFM0550, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0501-ARFM0550 message parameters:

        // (what) (format)
        // one parm <-+(.*\n)


        // just used for debug, not real messages

        //ARFM0501E: 一个 parm + (一个错误，$0)。
        // Emulate an Error exit for test purposes.
        // The only parm is the one passed in by test.
        { 
            "TT1_err",
            "ARFM0501E: 一个参数的错误，{0}"
        },


	// Messages for the message id range: ARFM0999-ARFM0999, 
        // for events logged TO Applications by the ARFM classes.

        // ARFM0998-ARFM0999 message parameters:

        // (what) (format)
        // one parm <-+(.*\n)

        //ARFW0999E: ARFW 中发生意外事件；日期为 {0}，而异常（如果有）为 {1}。
        //INTERPRETATION: Unexpected situation.  Debugging info is in the first parameter, which takes one line.  The second parameter is for a Throwable's dump.
        { 
            "WFLT_GENLERR",
            "ARFM0999E: ARFW 中发生意外事件；日期为 {0}，而异常（如果有）为 {1}。"
        },

        //ARFW0998W: ARFM 中发生可疑事件；日期为 {0}，而异常（如果有）为 {1}。
        //INTERPRETATION: Suspicious situation.  Debugging info is in the first parameter, which takes one line.  The second parameter is for a Throwable's dump.
        { 
            "WFLT_GENLWRN",
            "ARFM0998W: ARFM 中发生可疑事件；日期为 {0}，而异常（如果有）为 {1}。"
        }

    };
}
