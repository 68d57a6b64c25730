/*
 * Supplies the text of every ARFM message by key through the standard ListResourceBundle
 * mechanism. ResourceBundle.getBundle locates this class by its name, and ListResourceBundle calls
 * getContents to build its key-to-text lookup. ResourceBundle.getString or getObject then returns
 * the stored text for a key. The {n} markers in each text are java.text.MessageFormat argument
 * indexes, filled when the text is formatted with arguments. A request for another locale falls
 * back to this base bundle for any key that no locale-suffixed Messages class supplies.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the ARFM messages, keyed by message identifier.
 */
public class Messages extends ListResourceBundle {
	/**
	 * ListResourceBundle reads this table when it first needs a key and builds its own lookup from
	 * the pairs, so the order of rows has no effect on lookup.
	 */
	public Object[][] getContents() {
		// The same static array is handed back on every call, not a copy.
		return resources;
	}

	private static final Object[][] resources = {
		{"AlRO_HandleFailed", "ARFM2061E: AllocReceiver {0} for cell + Node Group {1} suffered unexpected exception handling received message: {2}"},
		{"AlSO_SendFailed", "ARFM2742E: JMS-based send of an ARFM work factor estimates message failed: {0}"},
		{"AlSO_StartupDied", "ARFM2741E: A JMS-based ARFM work factor estimates message sender failed to initialize: {0}"},
		{"AlS_SendFailed", "ARFM2721E: Send of an ARFM work estimates message failed: {0}"},
		{"AlSq_OtherDealloc", "ARFM1983W: {0} noted deallocation from some other source (numInst={1}, desAlloc[i]={2})."},
		{"AlSq_RejectAckUnk", "ARFM1981W: {0} ignoring allocation ack from unknown server {1}."},
		{"AlSq_RejectAllocUnk", "ARFM1982W: {0} ignoring allocation for unknown server {1}."},
		{"ApRO_HandleFailed", "ARFM2701E: {0} suffered unexpected exception handling received message: {1}"},
		{"Ctl_BadCapMsgA", "ARFM1101E: The ARFM Controller {0} received a malformed capacity setting: plmt={1}, nodeSpeeds={2}, moduleNames={3}"},
		{"Ctl_BadRho", "ARFM1110W: The ARFM Controller for {0} suffered an unexpected internal failure: the CPU utilization fraction for cluster {1} was found to be {2}."},
		{"Ctl_CANotImplemented", "ARFM1112W: The ARFM Controller was configured to use the obsolete functionality known as the Concurrency Adjuster --- ignored."},
		{"Ctl_CBNotImplemented", "ARFM1113W: The ARFM Controller was configured to use the obsolete functionality known as the Concurrency Bounder --- ignored."},
		{"Ctl_CreateLogFailed", "ARFM1106E: ARFM Controller {0} tried to create statistics log file named {1} but failed: {2}"},
		{"Ctl_DidntUseAll", "ARFM1102W: The ARFM Controller {0} chose to use only {1} seats when {2} were available."},
		{"Ctl_Initted", "ARFM1107I: The ARFM Controller for {0} has been activated on this machine; control cycle length is {1} milliseconds."},
		{"Ctl_NoCap", "ARFM1111W: The ARFM Controller skipped an optimization cycle due to complete lack of capacity information."},
		{"Ctl_NoRhos", "ARFM1109W: The ARFM Controller for {0} suffered an unexpected internal failure (to produce CPU utilizations per cluster)."},
		{"Ctl_OptFailed", "ARFM1103E: The ARFM Controller {0} suffered an unexpected exception while solving the optimization (which was for {1} variables): {2}"},
		{"Ctl_OptFailed1", "ARFM1104E: Model {0} was {1}"},
		{"Ctl_OptFailed2", "ARFM1105E: Allocation {0} was {1}"},
		{"Ctl_Stopped", "ARFM1108I: The ARFM Controller for {0} has been shutdown on this machine."},
		{"DPSe_OldQStats", "ARFM1241W: Speed request smoother for gateway {0} rejected QStats ending {1} because that is older than the smoother''s previous QStats (which ended at {2})."},
		{"DPSe_WrongQStats", "ARFM1242W: Speed request smoother for gateway {0} rejected QStats beginning {1} because that does not match the end of the smoother''s previous QStats (which was {2})."},
		{"ESSI_SendFailed", "ARFM2241E: BB-based send of an ARFM EvaldStats message for cell + Node Group {0} failed: {1}"},
		{"ESSO_SendFailed", "ARFM2262E: JMS-based send of an ARFM EvaldStats message for cell + Node Group {0} failed: {1}"},
		{"ESSO_StartupDied", "ARFM2261E: The JMS-based ARFM EvaldStats message sender for cell + Node Group {0} failed to initialize: {1}"},
		{"FMM_ReadCfgFailed", "ARFM1201E: Attempt to read config from file {0} failed: {1}"},
		{"GWD_MultiDT", "ARFM1221E: ARFM Controller for {0} got data from gateway {1} that mentions more than one deployment target; {2} and {3} are two of them."},
		{"MDSO_SendFailed", "ARFM2342E: Send of an ARFM mode message failed: {0}"},
		{"MDSO_StartupDied", "ARFM2341E: A JMS-based ARFM mode message sender failed to initialize: {0}"},
		{"MDS_SendFailed", "ARFM2321E: Send of an ARFM mode message failed: {1}"},
		{"MgP_ClientFailed", "ARFM1082E: JMS MessagePuller {0} caught exception from client: {1}"},
		{"MgP_RcvFailed", "ARFM1083E: JMS MessagePuller {0} caught exception while receiving a message: {1}"},
		{"MgP_StartupDied", "ARFM1081E: JMS MessagePuller {0} died at startup due to exception {1}"},
		{"NSRO_HandleFailed", "ARFM2381E: {0} suffered unexpected exception handling received message: {1}"},
		{"NSSO_SendFailed", "ARFM2422E: JMS-based send of an ARFM NodeQStats message failed: {0}"},
		{"NSSO_StartupDied", "ARFM2421E: A JMS-based ARFM NodeQStats message sender failed to initialize: {0}"},
		{"NSS_SendFailed", "ARFM2401E: Send of an ARFM NodeQStats message failed: {0}"},
		{"RQM_BadGoalKind", "ARFM1008E: RQM given unexpected goal kind {0} from ClassLoader {1}."},
		{"RQM_CfgIoExn", "ARFM1002E: IO problem reading ARFM Gateway config file {0}: {1}"},
		{"RQM_CfgParseExn", "ARFM1003E: Problem parsing ARFM Gateway config file {0}: {1}"},
		{"RQM_LogStatsCreateFailed", "ARFM1005E: An ARFM Gateway failed to create a statistics log file named {0}: {1}"},
		{"RQM_NqsWrongCell", "ARFM1007E: An ARFM Gateway for node group {1} in cell {0} was asked to produce NodeQStats for node {3} in cell {2}."},
		{"RQM_StatsReporterDied", "ARFM1006E: The statistics generating process in ARFM Gateway {0} terminated due to failure {1}."},
		{"RQM_UnkLocalHost", "ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() threw UnknownHostException: {0}"},
		{"RQM_WeightForUnkQueue", "ARFM1004E: The ARFM Gateway {0} received a dequeuing weight for an unknown service class ({1})."},
		{"StSO_SendFailed", "ARFM2582E: JMS-based send of an ARFM QStats message for cell + NodeGroup {0}, ODR {1}, failed: {2}"},
		{"StSO_StartupDied", "ARFM2581E: The JMS-based ARFM QStats message sender for cell + NodeGroup {0}, ODR {1}, failed to initialize: {2}"},
		{"WCORE_GENLERR", "ARFM4999E: Something unexpected happened in ARFM; data is {0}, and the exception (if any) is {1}."},
		{"WCORE_GENLWRN", "ARFM4998W: Something suspicious happened in ARFM; data is {0}, and the exception (if any) is {1}."},
		{"WRSI_SendFailed", "ARFM2801E: JMS-based send of an ARFM results message for cell + Node Group {0} failed: {1}"},
		{"WRSO_SendFailed", "ARFM2822E: JMS-based send of an ARFM results message in cell + NodeGroup {0} to ARFM gateway {1} failed: {2}"},
		{"WRSO_StartupDied", "ARFM2821E: The JMS-based ARFM results message sender for cell + nodegroup {0} failed to initialize: {1}"},
		{"WtRO_HandleFailed", "ARFM2623E: {0}, in cell + Node Group {1}, suffered unexpected exception handling received message: {2}"},
		{"WtRO_RejectUnkMsg", "ARFM2622W: {0}, in cell + Node Group {1}, received unexpected type of JMS message: {2}"},
		{"WtRO_RejectUnkObj", "ARFM2621W: {0}, in cell + Node Group {1}, received unexpected type of object: {2}"},
		{"WtSO_SendFailed", "ARFM2664E: JMS-based send of an ARFM weights message in cell + NodeGroup {0} to ARFM gateway {1} failed: {2}"},
		{"WtSO_SendJmsFailed", "ARFM2663E: JMS-based send of an ARFM weights message in cell + NodeGroup {0} to ARFM gateway {1} suffered a JMS failure: {2}"},
		{"WtSO_SetArgsLengths", "ARFM2662E: The ARFM weights message sender was given inconsistent args: w.length={0}, classNames.size={1}"},
		{"WtSO_StartupDied", "ARFM2661E: The JMS-based ARFM weights message sender for cell + nodegroup {0} failed to initialize: {1}"}
	};
}
