/*
 * Supplies Traditional Chinese text for the ARFM log and error messages, keyed by the identifiers
 * that callers pass to a resource-bundle lookup. The class holds one static table of key and text
 * pairs and gives it to ListResourceBundle through getContents. The library builds its lookup map
 * from that table the first time a key is requested, and answers later lookups from the map.
 * ResourceBundle.getBundle picks this class by its _zh_TW suffix for the Traditional Chinese
 * (Taiwan) locale; a key missing here is looked up in the parent bundles of the same family. Every
 * text starts with ARFM, a four-digit message number and a severity letter I, W or E, and then
 * carries numbered placeholders.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * This class defines the traditional Chinese NLS text for each
 * message key.
 **/
public class Messages_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this when a bundle instance first needs its lookup table, not on
	 * every getString. It copies each row into a map, so a lookup returns the text paired with the
	 * key. An unknown key falls through to the parent bundle, and ResourceBundle throws
	 * MissingResourceException if no bundle in the chain has the key. Whatever this returns must
	 * be non-null, and each row must hold a String key and a non-null value, or building the map
	 * fails the first time any key is requested.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance and every
		// call sees the same rows. Callers must treat it as read-only, because any change would
		// show up in every bundle of this class created afterwards.
		return resources;
	}
	
	/**
	 * Each row is a two-element array of key and text, so the keys must stay unique. If two rows
	 * shared a key, the later row would overwrite the earlier one in the lookup map. Placeholders
	 * follow the {n} numbering, where n selects the argument by position in the argument list, not
	 * by where the placeholder sits in the text. For example, Ctl_DidntUseAll shows {2} before {0}
	 * and {1}, yet with arguments (ctrl, 3, 5) it still puts ctrl in {0}, 3 in {1} and 5 in {2}.
	 * Moving a placeholder within a text therefore leaves the callers' argument order unchanged.
	 */
	static private final Object[][] resources = {
	// Internal error (if it is possible to continue with the request)
		{ "WCORE_GENLWRN",
		  "ARFM4998W: ARFM \u4e2d\u767c\u751f\u53ef\u7591\u7684\u60c5\u6cc1\uff1b\u8cc7\u6599\u662f {0}\uff0c\u7570\u5e38\u72c0\u6cc1\uff08\u82e5\u6709\u7684\u8a71\uff09\u662f {1}\u3002"
		},

	// Internal error (if continuing with the request is impossible)
		{ "WCORE_GENLERR",
		  "ARFM4999E: ARFM \u4e2d\u767c\u751f\u975e\u9810\u671f\u7684\u60c5\u6cc1\uff1b\u8cc7\u6599\u662f {0}\uff0c\u7570\u5e38\u72c0\u6cc1\uff08\u82e5\u6709\u7684\u8a71\uff09\u662f {1}\u3002"
		},
		
	// ARFM Control infrastructure
	// Warnings
		{ "Ctl_CANotImplemented", 
			"ARFM1112W: ARFM \u63a7\u5236\u5668\u914d\u7f6e\u70ba\u4f7f\u7528\u5df2\u4f5c\u5ee2\u7684\u529f\u80fd Concurrency Adjuster--- \u5df2\u5ffd\u7565\u3002"
		},

		{ "Ctl_CBNotImplemented", 
			"ARFM1113W: ARFM \u63a7\u5236\u5668\u914d\u7f6e\u70ba\u4f7f\u7528\u5df2\u4f5c\u5ee2\u7684\u529f\u80fd Concurrency Bounder--- \u5df2\u5ffd\u7565\u3002"
		},

		{ "Ctl_NoCap",
			"ARFM1111W: \u7531\u65bc\u5b8c\u5168\u7f3a\u5c11\u5bb9\u91cf\u8cc7\u8a0a\uff0cARFM \u63a7\u5236\u5668\u5df2\u8df3\u904e\u4e00\u6b21\u6700\u4f73\u5316\u5faa\u74b0\u3002"
		},

		{ "Ctl_NoRhos",
			"ARFM1109W: {0} \u7684 ARFM \u63a7\u5236\u5668\u767c\u751f\u975e\u9810\u671f\u7684\u5167\u90e8\u5931\u6557 (\u70ba\u4e86\u7522\u751f\u6bcf\u4e00\u500b\u53e2\u96c6\u7684 CPU \u4f7f\u7528\u7387)\u3002"
		},

		{ "Ctl_BadRho",
			"ARFM1110W: {0} \u7684 ARFM \u63a7\u5236\u5668\u767c\u751f\u975e\u9810\u671f\u7684\u5167\u90e8\u5931\u6557\uff1a\u767c\u73fe\u53e2\u96c6 {1} \u7684 CPU \u4f7f\u7528\u7387\u5206\u6578\u662f {2}\u3002"
		},

		{ "Ctl_DidntUseAll",
			"ARFM1102W: \u5373\u4f7f\u6709 {2} \u500b\u57fa\u5ea7\u53ef\u7528\uff0cARFM \u63a7\u5236\u5668 {0} \u4e5f\u53ea\u9078\u64c7\u4f7f\u7528 {1} \u500b\u3002"
		},
		
	// Errors
		{ "Ctl_BadCapMsgA",
			"ARFM1101E: ARFM \u63a7\u5236\u5668 {0} \u6536\u5230\u5f62\u614b\u7570\u5e38\u7684\u5bb9\u91cf\u8a2d\u5b9a\uff1aplmt={1}\uff0cnodeSpeeds={2}\uff0cmoduleNames={3}"
		},

		{ "Ctl_CreateLogFailed",
			"ARFM1106E: ARFM \u63a7\u5236\u5668 {0} \u5617\u8a66\u5efa\u7acb\u7d71\u8a08\u8cc7\u6599\u65e5\u8a8c\u6a94 {1}\uff0c\u7d50\u679c\u5931\u6557\uff1a{2}"
		},

		{ "Ctl_OptFailed",
			"ARFM1103E: ARFM \u63a7\u5236\u5668 {0} \u5728\u89e3\u6c7a\u6700\u4f73\u5316\u6642 (\u91dd\u5c0d {1} \u8b8a\u6578)\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{2}"
		},

		{ "Ctl_OptFailed1",
			"ARFM1104E: \u6a21\u578b {0} \u662f {1}"
		},

		{ "Ctl_OptFailed2",
			"ARFM1105E: \u914d\u7f6e {0} \u662f {1}"
		},

	// Informationals
		{ "Ctl_Initted",
			"ARFM1107I: \u5728\u9019\u90e8\u6a5f\u5668\u4e0a\uff0c{0} \u7684 ARFM \u63a7\u5236\u5668\u5df2\u555f\u52d5\uff1b\u63a7\u5236\u9031\u671f\u9577\u5ea6\u662f {1} \u6beb\u79d2\u3002"
		},

		{ "Ctl_Stopped",
			"ARFM1108I: \u5728\u9019\u90e8\u6a5f\u5668\u4e0a\uff0c{0} \u7684 ARFM \u63a7\u5236\u5668\u5df2\u95dc\u6a5f\u3002"
		},

		// Error
		{ "AlRO_HandleFailed",
			"ARFM2061E: Cell + \u7bc0\u9ede\u7fa4\u7d44 {1} \u7684 AllocReceiver {0} \u5728\u8655\u7406\u6536\u5230\u7684\u8a0a\u606f\u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{2}"
		},

		// Error
		{ "ApRO_HandleFailed",
			"ARFM2701E: {0} \u5728\u8655\u7406\u6536\u5230\u7684\u8a0a\u606f\u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{1}"
		},

		// Errors
		{ "FMM_ReadCfgFailed",
			"ARFM1201E: \u8a66\u5716\u5f9e\u6a94\u6848 {0} \u4e2d\u8b80\u53d6\u914d\u7f6e\u6642\u5931\u6557\uff1a{1}"
		},

		// Warning
		{ "DPSe_OldQStats",
			"ARFM1241W: \u9598\u9053 {0} \u7684\u901f\u5ea6\u8981\u6c42 smoother \u62d2\u7d55 QStats \u5c3e\u7aef {1}\uff0c\u56e0\u70ba\u6bd4 smoother \u5148\u524d\u7684 QStats \u66f4\u820a\uff08\u7d50\u675f\u65bc {2}\uff09\u3002"
		},

		// Warning
		{ "DPSe_WrongQStats",
			"ARFM1242W: \u9598\u9053 {0} \u7684\u901f\u5ea6\u8981\u6c42 smoother \u62d2\u7d55 QStats \u958b\u982d {1}\uff0c\u56e0\u70ba\u4e0d\u7b26\u5408 smoother \u5148\u524d\u7684 QStats \u7684\u5c3e\u7aef ({2})\u3002"
		},

		// Errors
		{ "RQM_BadGoalKind",
			"ARFM1008E: RQM \u6536\u5230\u985e\u5225\u8f09\u5165\u5668 {1} \u975e\u9810\u671f\u7684\u76ee\u6a19\u7a2e\u985e {0}\u3002"
		},

		{ "RQM_CfgIoExn",
			"ARFM1002E: \u8b80\u53d6 ARFM \u9598\u9053\u914d\u7f6e\u6a94 {0} \u6642\uff0c\u767c\u751f IO \u554f\u984c\uff1a{1}"
		},

		{ "RQM_CfgParseExn",
			"ARFM1003E: \u5256\u6790 ARFM \u9598\u9053\u914d\u7f6e\u6a94 {0} \u6642\uff0c\u767c\u751f\u554f\u984c\uff1a{1}"
		},

		{ "RQM_LogStatsCreateFailed",
			"ARFM1005E: ARFM \u9598\u9053\u7121\u6cd5\u5efa\u7acb\u7d71\u8a08\u8cc7\u6599\u65e5\u8a8c\u6a94 {0}\uff1a{1}"
		},

		{ "RQM_NqsWrongCell",
			"ARFM1007E: Cell {0} \u7684\u7bc0\u9ede\u7fa4\u7d44 {1} \u4e2d\uff0c\u5df2\u8981\u6c42 ARFM \u9598\u9053\u4f86\u70ba Cell {2} \u7684\u7bc0\u9ede {3} \u7522\u751f NodeQStats\u3002"
		},

		{ "RQM_StatsReporterDied",
			"ARFM1006E: \u7531\u65bc\u5931\u6557 {1}\uff0c\u9020\u6210 ARFM \u9598\u9053 {0} \u7684\u7d71\u8a08\u8cc7\u6599\u7522\u751f\u7a0b\u5e8f\u7d42\u6b62\u3002"
		},

		{ "RQM_UnkLocalHost",
			"ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() \u64f2\u51fa UnknownHostException\uff1a{0}"
		},

		{ "RQM_WeightForUnkQueue",
			"ARFM1004E: ARFM \u9598\u9053 {0} \u6536\u5230\u4e0d\u660e\u670d\u52d9\u985e\u5225 ({1}) \u7684\u6e05\u9664\u4f47\u5217\u6b0a\u6578\u3002"
		},

		// Errors
		{ "ESSO_SendFailed",
			"ARFM2262E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cJMS \u578b ARFM EvaldStats \u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{1}"
		},

		{ "ESSO_StartupDied",
			"ARFM2261E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cJMS \u578b ARFM EvaldStats \u8a0a\u606f\u50b3\u9001\u7aef\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{1}"
		},

		// Errors
		{ "ESSI_SendFailed",
			"ARFM2241E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cBB \u578b ARFM EvaldStats \u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{1}"
		},

		// Errors
		{ "MDSO_SendFailed",
			"ARFM2342E: ARFM \u6a21\u5f0f\u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{0}"
		},

		{ "MDSO_StartupDied",
			"ARFM2341E: JMS \u578b ARFM \u6a21\u5f0f\u8a0a\u606f\u50b3\u9001\u7aef\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{0}"
		},

		{ "MDS_SendFailed",
			"ARFM2321E: ARFM \u6a21\u5f0f\u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{1}"
		},

		// Errors
		{ "NSRO_HandleFailed",
			"ARFM2381E: {0} \u5728\u8655\u7406\u6536\u5230\u7684\u8a0a\u606f\u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{1}"
		},

		// Errors
		{ "NSSO_SendFailed",
			"ARFM2422E: JMS \u578b ARFM NodeQStats \u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{0}"
		},

		{ "NSSO_StartupDied",
			"ARFM2421E: JMS \u578b ARFM NodeQStats \u8a0a\u606f\u50b3\u9001\u7aef\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{0}"
		},

		// Errors
		{ "NSS_SendFailed",
			"ARFM2401E: ARFM NodeQStats \u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{0}"
		},

		// Error
		{ "WtRO_HandleFailed",
			"ARFM2623E: \u5728 Cell + \u7bc0\u9ede\u7fa4\u7d44 {1} \u4e2d\uff0c{0} \u5728\u8655\u7406\u6536\u5230\u7684\u8a0a\u606f\u6642\uff0c\u767c\u751f\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{2}"
		},

		// Warnings
		{ "WtRO_RejectUnkMsg",
			"ARFM2622W: \u5728 Cell + \u7bc0\u9ede\u7fa4\u7d44 {1} \u4e2d\uff0c{0} \u6536\u5230\u975e\u9810\u671f\u7684 JMS \u8a0a\u606f\u985e\u578b\uff1a{2}"
		},

		{ "WtRO_RejectUnkObj",
			"ARFM2621W: \u5728 Cell + \u7bc0\u9ede\u7fa4\u7d44 {1} \u4e2d\uff0c{0} \u6536\u5230\u975e\u9810\u671f\u7684\u7269\u4ef6\u985e\u578b\uff1a{2}"
		},

		// Errors
		{ "WtSO_SendFailed",
			"ARFM2664E: Cell + \u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0cJMS \u578b ARFM \u52a0\u6b0a\u8a0a\u606f\u50b3\u9001\u81f3 ARFM \u9598\u9053 {1} \u6642\u5931\u6557\uff1a{2}"
		},

		{ "WtSO_SendJmsFailed", 
			"ARFM2663E: \u5728 Cell + \u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0cJMS \u578b ARFM \u52a0\u6b0a\u8a0a\u606f\u50b3\u9001\u81f3 ARFM \u9598\u9053 {1} \u6642\u767c\u751f JMS \u5931\u6557\uff1a{2}"
		},

		{ "WtSO_SetArgsLengths", 
			"ARFM2662E: \u63d0\u4f9b\u7d66 ARFM \u52a0\u6b0a\u8a0a\u606f\u50b3\u9001\u7aef\u7684\u53c3\u6578\u4e0d\u4e00\u81f4\uff1aw.length={0}\uff0cclassNames.size={1}"
		},

		{ "WtSO_StartupDied",
			"ARFM2661E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cJMS \u578b ARFM \u52a0\u6b0a\u8a0a\u606f\u50b3\u9001\u7aef\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{1}"
		},

		// Error
		{ "WRSI_SendFailed",
			"ARFM2801E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cJMS \u578b ARFM \u7d50\u679c\u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{1}"
		},

		// Errors
		{ "WRSO_SendFailed",
			"ARFM2822E: \u5728 Cell + \u7bc0\u9ede\u7fa4\u7d44 {0} \u4e2d\uff0cJMS \u578b ARFM \u7d50\u679c\u8a0a\u606f\u50b3\u9001\u81f3 ARFM \u9598\u9053 {1} \u6642\u5931\u6557\uff1a{2}"
		},

		{ "WRSO_StartupDied",
			"ARFM2821E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0c\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a JMS \u578b ARFM \u7d50\u679c\u8a0a\u606f\u50b3\u9001\u7aef\uff1a{1}"
		},

		// Errors
		{ "StSO_SendFailed",
			"ARFM2582E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cODR {1} JMS \u578b ARFM QStats \u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{2}"
		},

		{ "StSO_StartupDied",
			"ARFM2581E: \u5c0d\u65bc Cell + \u7bc0\u9ede\u7fa4\u7d44 {0}\uff0cJMS \u578b ARFM QStats \u8a0a\u606f\u50b3\u9001\u7aef ODR {1} \u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{2}"
		},

		// Error
		{ "AlS_SendFailed", 
			"ARFM2721E: ARFM \u5de5\u4f5c\u9810\u4f30\u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{0}"
		},
			
		// Error
		{ "AlSO_StartupDied",
			"ARFM2741E: JMS \u578b ARFM \u5de5\u4f5c\u56e0\u7d20\u9810\u4f30\u8a0a\u606f\u50b3\u9001\u7aef\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff1a{0}"
		},
	
		{ "AlSO_SendFailed",
			"ARFM2742E: JMS \u578b ARFM \u5de5\u4f5c\u56e0\u7d20\u9810\u4f30\u8a0a\u606f\u50b3\u9001\u5931\u6557\uff1a{0}"
		},
	
		// Warnings
		{ "AlSq_OtherDealloc", "ARFM1983W: {0} \u767c\u73fe\u5176\u4ed6\u90e8\u4efd\u4f86\u6e90\u7684\u89e3\u9664\u914d\u7f6e (numInst={1}\uff0cdesAlloc[i]={2})\u3002" },
		{ "AlSq_RejectAckUnk", "ARFM1981W: {0} \u5ffd\u7565\u4f86\u81ea\u4e0d\u660e\u4f3a\u670d\u5668 {1} \u7684\u914d\u7f6e ack\u3002" },
		{ "AlSq_RejectAllocUnk", "ARFM1982W: {0} \u5ffd\u7565\u4e0d\u660e\u4f3a\u670d\u5668 {1} \u7684\u914d\u7f6e\u3002" },
		
	// Message Puller
		{ "MgP_ClientFailed", "ARFM1082E: JMS MessagePuller {0} \u6355\u6349\u5230\u7528\u6236\u7aef\u7684\u7570\u5e38\u72c0\u6cc1\uff1a{1}" },
		{ "MgP_RcvFailed", "ARFM1083E: JMS MessagePuller {0} \u63a5\u6536\u8a0a\u606f\u6642\u6355\u6349\u5230\u7570\u5e38\u72c0\u6cc1\uff1a{1}" },
		{ "MgP_StartupDied", "ARFM1081E: \u767c\u751f\u7570\u5e38\u72c0\u6cc1 {1}\uff0cJMS MessagePuller {0} \u5728\u555f\u52d5\u6642\u5c31\u505c\u6b62" },
		
		{ "GWD_MultiDT",
			"ARFM1221E: {0} \u7684 ARFM \u63a7\u5236\u5668\u5f9e\u9598\u9053 {1} \u63a5\u6536\u8cc7\u6599\uff0c\u4f46\u6b64\u9598\u9053\u63d0\u53ca\u591a\u500b\u90e8\u7f72\u76ee\u6a19\uff1b{2} \u548c {3} \u70ba\u5176\u4e2d\u5169\u500b\u3002"
		}
	};
}
