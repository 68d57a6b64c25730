/*
 * Supplies the fallback set of ARFM log and error texts for java.util.ResourceBundle. Each key
 * names one message, and its value is English text that starts with an ARFM message identifier and
 * may carry numbered placeholders such as {0}. ResourceBundle.getBundle returns this class when no
 * locale-specific sibling matches either the requested or the default locale. It is also the
 * parent of Messages_de and Messages_en, so a key missing from a locale bundle is looked up here
 * before MissingResourceException is thrown. The class holds no state beyond the constant table.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor, which here is the implicit one, because
 * ResourceBundle.getBundle creates it by reflection from its class name. Renaming the class or
 * moving the package breaks that lookup for every caller.
 */
public class Messages extends ListResourceBundle {
/**
 * ListResourceBundle calls this when it builds its lookup map on the first lookup and stores each
 * pair in that map. A null key or value anywhere in the table makes that load fail with
 * NullPointerException. If a key appeared twice, the later pair would replace the earlier one.
 */
public Object[][] getContents() { return resources; }
/**
 * Each row is a two-element array of key then text. Keys are kept in ASCII order, so upper-case
 * RSP sorts before RqSt; the order has no effect on lookup. The same keys appear in the locale
 * bundles, so a row added here should be added there as well. Placeholder indices refer to
 * argument positions, not to their order in the text: for WTR_NoNodeForSingleton the arguments
 * (cellA, targetB, nodeC) give Unable to find node nodeC in cell cellA.
 */
private static final Object[][] resources = {
{ "NSW_ConsFailed"
, "ARFM0142E: Backstop NodeQStats production will not happen because of unexpected exception: {0}." }
,
{ "NSW_ListNodesFailed"
, "ARFM0141E: Unexpected ODC Exception: {0}." }
,
{ "NUI_NoUtil"
, "ARFM0101W: Node {0} did not report CPU utilization within the last {1} seconds." }
,
{ "RQF_Init"
, "ARFM0004I: ARFM Filter initialized." }
,
{ "RQF_NoMapReqFilt"
, "ARFM0001E: MapRequestFilter not configured (request context was {0})." }
,
{ "RQF_RQMConsFailed"
, "ARFM0005E: The ARFM Filter suffered unexpected exception {0} constructing a ReqQMgr to handle request {1} for deployment target {2} and node group {3} in cell {4}." }
,
{ "RQF_RQMConsFailedBefore"
, "ARFM0006E: The ARFM Filter previously suffered some unexpected exception while constructing a ReqQMgr to handle a previous request, and will now pass without delay request {0} for deployment target {1} and node group {2} in cell {3}." }
,
{ "RQF_Read0"
, "ARFM0003E: Cannot happen." }
,
{ "RQF_UnkLocalHost"
, "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() threw UnknownHostException: {0}" }
,
{ "RSP_NoId"
, "ARFM0021E: No ARFM ID attached to response {0}." }
,
{ "RSP_NullRqm"
, "ARFM0022E: Null ReqQMgr attached to response {0}." }
,
{ "RqSt_LBExn"
, "ARFM0121E: Exception aborted load balancing of request context {0}, with attributes {1}: {2}." }
,
{ "RqSt_NoODC"
, "ARFM0123E: ARFM failed to get an ODCHelper: {2}." }
,
{ "RqSt_ResumeFailed"
, "ARFM0122E: Resume failed for context {0}, with attributes {1}: {2}." }
,
{ "RqSt_TdToNodeFailed"
, "ARFM0124E: ARFM failed to the map TargetDescriptor {0}, for context {1} with attributes {2}, to a Node: {3}." }
,
{ "TT1_err"
, "ARFM0501E: Error with one parm, {0}" }
,
{ "WFLT_GENLERR"
, "ARFM0999E: Something unexpected happened in ARFM; data is {0}, and the exception (if any) is {1}." }
,
{ "WFLT_GENLWRN"
, "ARFM0998W: Something suspicious happened in ARFM; data is {0}, and the exception (if any) is {1}." }
,
{ "WOM_BuildFailed"
, "ARFM0041E: unexpected Throwable aborted compilation of classification policy; {0}" }
,
{ "WOM_MapFailed"
, "ARFM0042E: unexpected exception aborted request classification; uriNode={0}, context={1}, exn={2}" }
,
{ "WOM_ServerLacksNode"
, "ARFM0043E: The ODC tree has no Node for Server {2}, which is the deployment target for the Web Module {1}, which handles URIs of the form {0}." }
,
{ "WOM_WebModuleNotDeployed"
, "ARFM0044E: The ODC tree has no deployment target for Web Module {1}, which handles URIs of the form {0}." }
,
{ "WSV_getFmsFailed"
, "ARFM0061W: Unexpected exception arose when looking up the FilterManagerService: {0}" }
,
{ "WSV_noFMS"
, "ARFM0062I: ARFM Gateway disabled because this is not an ODR process." }
,
{ "WTR_BadOdcExn"
, "ARFM0099E: Unexpected ODCException while examining server {0} on node {1} in cell {2}: {3}" }
,
{ "WTR_CrunchFailed"
, "ARFM0089E: The ARFM controller for node group {0} in cell {1} suffered an unexpected exception while tallying the computational power available in the node group; the exception is {2}." }
,
{ "WTR_FindTreeFailed"
, "ARFM0081E: Failed to get ODC Tree: {0}" }
,
{ "WTR_NoCell"
, "ARFM0082E: Failed to find cell {0} in the ODC Tree." }
,
{ "WTR_NoCluster"
, "ARFM0090E: Unable to find cluster {0} in cell {1}." }
,
{ "WTR_NoNG"
, "ARFM0083E: Failed to find Node Group {0} in cell {1} in the ODC Tree." }
,
{ "WTR_NoNodeForSingleton"
, "ARFM0094E: Unable to find node {2} in cell {0}.  Sought because of reference to singleton deployment target {1}." }
,
{ "WTR_NoServersForNode"
, "ARFM0095E: For node {1} in cell {0}, getNodes(odc.server) returned null." }
,
{ "WTR_NodeAlarmFailed"
, "ARFM0097E: Backstop stat production process for node {1} in cell {0} terminated unexpectedly due to failure {2}." }
,
{ "WTR_NodeToGroupFailed"
, "ARFM0093E: For node {0} in cell {1}, lookup of node group suffered unexpected exception {2}." }
,
{ "WTR_ReadClusterCpuFailed"
, "ARFM0096E: While reading the CPU utilizations for clusters {1} in cell {0}, the ARFM Controller suffered an unexpected exception: {2}." }
,
{ "WTR_Stacked"
, "ARFM0086E: In node group {0} in cell {1}, node {2} has multiple servers for cluster {3}; one such server is {4}." }
,
{ "WTR_StaticClusterInGroupedNode"
, "ARFM0100W: Ignoring cluster {2} on grouped node {1} while estimating computing power of node group {3} in cell {0}." }
,
{ "WTR_SvrInMultClust"
, "ARFM0084E: Server {0} in node group {1} in cell {2} appears in multiple clusters, {3} is one and {4} is another." }
,
{ "WTR_SvrUnkClust"
, "ARFM0085E: ODC Tree changed while locked for read: in node group {0} in cell {1}, server {2} has previously unknown cluster {3}." }
,
{ "WTR_TreeChanged_n"
, "ARFM0088E: In node group {0} in cell {1}, the ODC Tree changed while locked for read: initial node count = {2}, final count = {3}" }
,
{ "WTR_UnclusteredServerInGroupedNode"
, "ARFM0098W: Ignoring unclustered server {2} in grouped node {1} in cell {0}." }
,
}
/**
 * The comma after the last row is legal in a Java array initializer, so every row, including a
 * newly appended last one, can follow the same pattern.
 */
;
}
