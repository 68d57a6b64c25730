package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (Taiwan) localization of messages.
 *  
 */
public class Messages_zh_TW extends ListResourceBundle {
    /**
     * Return this NLS bundle's {key, message} pairs.
     * 
     * @return a <code>Object[][]</code>, pairs of keys and messages
     */
    public Object[][] getContents() {
        // The shared static array is returned as is, not a copy. ListResourceBundle reads it when
        // it builds its key lookup, so changes made to the array after that lookup is built are
        // not picked up. A row with a null key or a null message makes that load fail with a
        // NullPointerException.
        return resources;
    }

    private static final Object[][] resources = {
/* NSW_ */  {"NSW_ConsFailed",
            "ARFM0142E: \u4e0d\u6703\u7522\u751f\u5099\u63f4 NodeQStats\uff0c\u56e0\u70ba\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{0}\u3002"
             /* arg0 AppliReqExn */},
            {"NSW_ListNodesFailed",
            "ARFM0141E: \u767c\u751f\u975e\u9810\u671f\u7684 ODC \u7570\u5e38\u72c0\u6cc1\uff1a{0}\u3002"
             /* arg0 Exception */},
/* NUI_ */  {"NUI_NoUtil",
            "ARFM0101W: \u7bc0\u9ede {0} \u672a\u5831\u544a\u524d {1} \u79d2\u5167\u7684 CPU \u4f7f\u7528\u7387\u3002"
             /* arg0 NodeName, arg1 MaxAgeSecs */},
/* RQF_ */  {"RQF_Init",
            "ARFM0004I: \u5df2\u8d77\u59cb\u8a2d\u5b9a ARFM \u904e\u6ffe\u5668\u3002"
             /* no args */},
            {"RQF_NoMapReqFilt",
            "ARFM0001E: \u672a\u914d\u7f6e MapRequestFilter (\u8981\u6c42\u74b0\u5883\u5b9a\u7fa9\u662f {0})\u3002"
             /* arg0 ReqTgt */},
            {"RQF_RQMConsFailed",
            "ARFM0005E: \u5c0d\u65bc Cell {4} \u4e2d\u7684\u90e8\u7f72\u76ee\u6a19 {2} \u548c\u7bc0\u9ede\u7fa4\u7d44 {3}\uff0c\u5728\u5efa\u69cb ReqQMgr \u4f86\u8655\u7406\u8981\u6c42 {1} \u6642\uff0cARFM \u904e\u6ffe\u5668\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1 {0}\u3002"
             /* arg0 AppliReqExn, arg1 AppliplReq, arg2 DepTgtName,
               arg3 NodeGrpName, arg4 CellName */},
            {"RQF_RQMConsFailedBefore",
            "ARFM0006E: ARFM \u904e\u6ffe\u5668\u5148\u524d\u5728\u5efa\u69cb ReqQMgr \u4f86\u8655\u7406\u5148\u524d\u8981\u6c42\u6642\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff0c\u73fe\u5728\uff0c\u5c0d\u65bc Cell {3} \u4e2d\u7684\u90e8\u7f72\u76ee\u6a19 {1} \u548c\u7bc0\u9ede\u7fa4\u7d44 {2}\uff0c\u5c07\u9806\u5229\u901a\u904e\u800c\u4e0d\u5ef6\u9072\u8981\u6c42 {0}\u3002"
             /* arg0 AppliReq, arg1 DepTgtName, arg2 NodeGrpName,
               arg3 CellName */},
            {"RQF_Read0",
            "ARFM0003E: \u4e0d\u53ef\u80fd\u767c\u751f\u3002"
             /* no args */},
            {"RQF_UnkLocalHost",
            "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() \u64f2\u51fa UnknownHostException\uff1a{0}"
             /* arg0 exception */},
/* RSP_ */  {"RSP_NoId",
            "ARFM0021E: \u56de\u61c9 {0} \u672a\u9644\u52a0 ARFM ID\u3002"
             /* arg0 DebugStringOfArfmRsp */},
            {"RSP_NullRqm",
            "ARFM0022E: \u56de\u61c9 {0} \u9644\u52a0\u7a7a\u503c ReqQMgr\u3002"
             /* arg0 DebugStringOfArfmRsp */},
/* RqSt_ */   {"RqSt_LBExn",
            "ARFM0121E: \u7570\u5e38\u72c0\u6cc1\u9020\u6210\u8981\u6c42\u74b0\u5883\u5b9a\u7fa9 {0} \u7684\u8ca0\u8f09\u5e73\u8861\u4e2d\u6b62\uff0c\u5c6c\u6027 {1}\uff1a{2}\u3002"
             /* arg0 AppliReqTarget, arg1 string, arg2 Throwable */},
            {"RqSt_NoODC",
            "ARFM0123E: ARFM \u7121\u6cd5\u53d6\u5f97 ODCHelper\uff1a{2}\u3002"
             /* arg0 AppliReqTarget, arg1 string, arg2 Throwable */},
            {"RqSt_ResumeFailed",
            "ARFM0122E: \u74b0\u5883\u5b9a\u7fa9 {0} \u56de\u5fa9\u5931\u6557\uff0c\u5c6c\u6027 {1}\uff1a{2}\u3002"
             /* arg0 AppliReqTarget, arg1 string, arg2 ArfmRqStExn */},
            {"RqSt_TdToNodeFailed",
            "ARFM0124E: ARFM \u7121\u6cd5\u5c07 TargetDescriptor {0} (\u74b0\u5883\u5b9a\u7fa9 {1}\uff0c\u5c6c\u6027 {2}) \u5c0d\u6620\u81f3\u7bc0\u9ede\uff1a{3}\u3002"
             /* arg0 TargetDescriptor, arg1 AppliReqTarget, arg2 string,
               arg3 Throwable */},
/* TT1_ */  {"TT1_err",
            "ARFM0501E: \u53c3\u6578\u932f\u8aa4\uff0c{0}"
             /* arg0 Verror */},
/* WFLT_ */ {"WFLT_GENLERR",
            "ARFM0999E: ARFM \u4e2d\u767c\u751f\u975e\u9810\u671f\u7684\u60c5\u6cc1\uff1b\u8cc7\u6599\u662f {0}\uff0c\u7570\u5e38\u72c0\u6cc1\uff08\u82e5\u6709\u7684\u8a71\uff09\u662f {1}\u3002"
             /* arg0 ReqCtx, arg1 Throwable */},
            {"WFLT_GENLWRN",
            "ARFM0998W: ARFM \u4e2d\u767c\u751f\u53ef\u7591\u7684\u60c5\u6cc1\uff1b\u8cc7\u6599\u662f {0}\uff0c\u7570\u5e38\u72c0\u6cc1\uff08\u82e5\u6709\u7684\u8a71\uff09\u662f {1}\u3002"
             /* arg0 ReqCtx, arg1 Throwable */},
/* WOM_ */  {"WOM_BuildFailed",
            "ARFM0041E: \u975e\u9810\u671f\u7684 Throwable \u9020\u6210\u5206\u985e\u539f\u5247\u7de8\u8b6f\u4e2d\u6b62\uff1b{0}"
             /* arg0 ReqCtx */},
            {"WOM_MapFailed",
            "ARFM0042E: \u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\u9020\u6210\u8981\u6c42\u5206\u985e\u4e2d\u6b62\uff1buriNode={0}\uff0ccontext={1}\uff0cexn={2}"
             /* arg0 UriNode, arg1 ReqCtx, arg2 Throwable */},
            {"WOM_ServerLacksNode",
            "ARFM0043E: ODC \u6a39\u72c0\u7d50\u69cb\u6c92\u6709\u4f3a\u670d\u5668 {2} \u7684\u7bc0\u9ede\uff0c\u6b64\u4f3a\u670d\u5668\u662f Web \u6a21\u7d44 {1} \u7684\u90e8\u7f72\u76ee\u6a19\uff0c\u6b64\u6a21\u7d44\u8655\u7406 {0} \u683c\u5f0f\u7684 URI\u3002"
             /* arg0 UriForWebModule, arg1 WebModuleName, arg2 ServerName */},
            {"WOM_WebModuleNotDeployed",
            "ARFM0044E: ODC \u6a39\u72c0\u7d50\u69cb\u6c92\u6709 Web \u6a21\u7d44 {1} \u7684\u90e8\u7f72\u76ee\u6a19\uff0c\u6b64\u6a21\u7d44\u8655\u7406 {0} \u683c\u5f0f\u7684 URI\u3002"
             /* arg0 UriForWebModule, arg1 WebModuleName */},
/* WSV_ */  {"WSV_getFmsFailed",
            "ARFM0061W: \u67e5\u95b1 FilterManagerService \u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{0}"
             /* arg0 Throwable */},
            {"WSV_noFMS",
            "ARFM0062I: \u56e0\u70ba\u9019\u4e0d\u662f ODR \u7a0b\u5e8f\uff0c\u5df2\u505c\u7528 ARFM \u9598\u9053\u3002"
             /* no args */},
/* WTR_ */  {"WTR_BadOdcExn",
            "ARFM0099E: \u5728 Cell {2} \u7684\u7bc0\u9ede {1} \u4e0a\u6aa2\u67e5\u4f3a\u670d\u5668 {0} \u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684 ODCException\uff1a{3}"
             /* arg0 ServerName, arg1 NodeName, arg2 CellName, arg3 e */},
            {"WTR_CrunchFailed",
            "ARFM0089E: \u7576\u6e05\u9ede\u7bc0\u9ede\u7fa4\u7d44\u4e2d\u53ef\u7528\u7684\u904b\u7b97\u80fd\u529b\u6642\uff0cCell {1} \u4e2d\u7bc0\u9ede\u7fa4\u7d44 {0} \u7684 ARFM \u63a7\u5236\u5668\u906d\u53d7\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1b\u7570\u5e38\u72c0\u6cc1\u70ba {2}\u3002"
             /* arg0 NodeGroupName, arg1 CellName, arg2 Throwable */},
            {"WTR_FindTreeFailed",
            "ARFM0081E: \u7121\u6cd5\u53d6\u5f97 ODC \u6a39\u72c0\u7d50\u69cb\uff1a{0}"
             /* arg0 e */},
            {"WTR_NoCell",
            "ARFM0082E: \u5728 ODC \u6a39\u72c0\u7d50\u69cb\u4e2d\u627e\u4e0d\u5230 Cell {0}\u3002"
             /* arg0 CellName */},
            {"WTR_NoCluster",
            "ARFM0090E: \u5728 Cell {1} \u4e2d\u627e\u4e0d\u5230\u53e2\u96c6 {0}\u3002"
             /* arg0 ClusName, arg1 CellName */},
            {"WTR_NoNG",
            "ARFM0083E: \u5728 ODC \u6a39\u72c0\u7d50\u69cb\u7684 Cell {1} \u4e2d\uff0c\u627e\u4e0d\u5230\u7bc0\u9ede\u7fa4\u7d44 {0}\u3002"
             /* arg0 NodeGroupName, arg1 CellName */},
            {"WTR_NoNodeForSingleton",
            "ARFM0094E: \u5728 Cell {0} \u4e2d\u627e\u4e0d\u5230\u7bc0\u9ede {2}\u3002\u767c\u73fe\u56e0\u70ba\u53c3\u7167\u5230\u55ae\u614b\u90e8\u7f72\u76ee\u6a19 {1}\u3002"
             /* arg0 CellName, arg1 DepTgtName, arg2 NodeName */},
            {"WTR_NoServersForNode",
            "ARFM0095E: \u5c0d\u65bc Cell {0} \u4e2d\u7684\u7bc0\u9ede {1}\uff0cgetNodes(odc.server) \u50b3\u56de\u7a7a\u503c\u3002"
             /* arg0 CellName, arg1 NodeName */},
            {"WTR_NodeAlarmFailed",
            "ARFM0097E: \u7531\u65bc\u5931\u6557 {2}\uff0cCell {0} \u4e2d\u7684\u7bc0\u9ede {1} \u7684\u5099\u63f4 stat \u751f\u7522\u7a0b\u5e8f\u7570\u5e38\u7d42\u6b62\u3002"
             /* arg0 CellName, arg1 NodeName, arg2 Throwable */},
            {"WTR_NodeToGroupFailed",
            "ARFM0093E: \u5c0d\u65bc Cell {1} \u4e2d\u7684\u7bc0\u9ede {0}\uff0c\u67e5\u95b1\u7bc0\u9ede\u7fa4\u7d44\u6642\u906d\u53d7\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1 {2}\u3002"
             /* arg0 NodeName, arg1 CellName, arg2 Throwable */},
            {"WTR_ReadClusterCpuFailed",
            "ARFM0096E: \u70ba Cell {0} \u4e2d\u7684\u53e2\u96c6 {1} \u8b80\u53d6 CPU \u4f7f\u7528\u7387\u6642\uff0c\u300cARFM \u63a7\u5236\u5668\u300d\u906d\u53d7\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{2}\u3002"
             /* arg0 CellName, arg1 ClusName, arg2 Throwable */},
            {"WTR_Stacked",
            "ARFM0086E: \u5728 Cell {1} \u7684\u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0c\u7bc0\u9ede {2} \u6709\u591a\u90e8\u7684\u53e2\u96c6 {3} \u4f3a\u670d\u5668\uff1b\u5176\u4e2d\u4e00\u90e8\u662f\u4f3a\u670d\u5668 {4}\u3002"
             /* arg0 NodeGroupName, arg1 CellName, arg2 NodeName,
               arg3 ClusName, arg4 stackedSvrName */},
            {"WTR_StaticClusterInGroupedNode",
            "ARFM0100W: \u5c0d Cell {0} \u7684\u7bc0\u9ede\u7fa4\u7d44 {3} \u9810\u4f30\u904b\u7b97\u904b\u80fd\u6642\uff0c\u5ffd\u7565\u7fa4\u7d44\u7bc0\u9ede {1} \u7684\u53e2\u96c6 {2}\u3002"
             /* arg0 CellName, arg1 NodeName, arg2 ClusName, arg3 NodeGroupName */},
            {"WTR_SvrInMultClust",
            "ARFM0084E: Cell {2} \u7684\u7bc0\u9ede\u7fa4\u7d44 {1} \u4e2d\uff0c\u4f3a\u670d\u5668 {0} \u51fa\u73fe\u5728\u591a\u91cd\u53e2\u96c6\u5167\uff0c\u4e00\u500b\u662f {3}\uff0c\u53e6\u4e00\u500b\u662f {4}\u3002"
             /* arg0 ServerName, arg1 NodeGroupName, arg2 CellName,
                arg3 oldClusName, arg4 newClusName */},
            {"WTR_SvrUnkClust",
            "ARFM0085E: ODC \u6a39\u72c0\u7d50\u69cb\u9396\u5b9a\u8b80\u53d6\u6642\u8b8a\u66f4\uff1a\u5728 Cell {1} \u7684\u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0c\u4f3a\u670d\u5668 {2} \u542b\u6709\u5148\u524d\u5c31\u4e0d\u660e\u7684\u53e2\u96c6 {3}\u3002"
             /* arg0 NewNodeGroup, arg1 CellName, arg2 ServerName,
                arg3 ClusName */},
            {"WTR_TreeChanged_n",
            "ARFM0088E: \u5728 Cell {1} \u7684\u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0cODC \u6a39\u72c0\u7d50\u69cb\u5728\u9396\u5b9a\u4f86\u8b80\u53d6\u6642\u8b8a\u66f4\uff1b\u8d77\u59cb\u7bc0\u9ede\u8a08\u6578 = {2}\uff0c\u6700\u7d42\u8a08\u6578 = {3}"
             /* arg0 NodeGroupName, arg1 CellName, arg2 countBefore,
               arg3 countAfter */},
            {"WTR_UnclusteredServerInGroupedNode",
            "ARFM0098W: \u5728 Cell {0} \u7684\u7fa4\u7d44\u7bc0\u9ede {1} \u4e2d\uff0c\u5ffd\u7565\u975e\u53e2\u96c6\u578b\u4f3a\u670d\u5668 {2}\u3002"
             /* arg0 CellName, arg1 NodeName, arg2 ServerName */},
    };
}
