/*
 * Supplies the Japanese texts for the ARFM messages as a ListResourceBundle whose rows pair a
 * lookup key with a message pattern. The Java resource bundle loader picks this class for a
 * Japanese locale because its name adds the suffix _ja to the base name Messages in the same
 * package. On the first lookup, ListResourceBundle calls getContents once, copies each key/value
 * row into its own map, and answers later getString or getObject calls from that map. Keys missing
 * here fall back to the parent bundle chain that the loader sets up. The class keeps no state
 * other than the static table.
 */
package com.ibm.wsmm.nls;

import java.util.ListResourceBundle;

/**
 * The class has no constructor or mutable state of its own, so the loader can create it
 * reflectively and share the instance. Each key must be present with the same spelling in every
 * locale variant, or lookups for this locale fall through to the parent bundle.
 */
public class Messages_ja extends ListResourceBundle {

	/**
	 * Hands back the static table itself rather than a fresh array. ListResourceBundle reads it
	 * only while building its lookup map, so later edits to the array would not reach callers that
	 * already looked up a key. A row with a null key or value makes that first load fail with a
	 * NullPointerException. If two rows share a key, the later row's text replaces the earlier one
	 * as the map is filled.
	 */
	public Object[][] getContents() {
		return resources;
	}

	/**
	 * Each row is {key, text}, and the rows are listed in key order, though lookup does not depend
	 * on order. The texts carry numbered placeholders such as {0}, which a message formatter fills
	 * with arguments by index rather than by where they sit in the sentence. For example,
	 * Ctl_DidntUseAll shows {2} before {1} to suit Japanese word order, yet argument 1 still fills
	 * {1}. Ctl_QsDrp uses indexes 0 through 16, so its caller must pass at least seventeen
	 * arguments. Otherwise, the missing ones stay unfilled in the output.
	 */
	private static final Object[][] resources = {
		{"AlRO_HandleFailed", "ARFM2061E: セル {1} の AllocReceiver {0} で、受信メッセージの処理中に予期しない例外が発生しました。{2}"},
		{"AlSO_SendFailed", "ARFM2742E: ARFM 作業要因見積もりメッセージの JMS ベース送信が失敗しました: {0}"},
		{"AlSO_StartupDied", "ARFM2741E: JMS ベースの ARFM 作業要因見積もりメッセージ送信側が初期化に失敗しました: {0}"},
		{"AlS_SendFailed", "ARFM2721E: ARFM 作業見積もりメッセージの送信が失敗しました: {0}"},
		{"AlSq_OtherDealloc", "ARFM1983W: {0} が他のソースからの割り振り解除に言及しました (numInst={1}、desAlloc[i]={2})。"},
		{"AlSq_RejectAckUnk", "ARFM1981W: {0} が不明なサーバー {1} からの割り振り肯定応答を無視しています。"},
		{"AlSq_RejectAllocUnk", "ARFM1982W: {0} が不明なサーバー {1} の割り振りを無視しています。"},
		{"ApRO_HandleFailed", "ARFM2701E: {0} で受信メッセージの処理中に予期しない例外が発生しました: {1}"},
		{"Ctl_BadCapMsgA", "ARFM1101E: ARFM コントローラー {0} が誤った形式のキャパシティー設定 {1} を受け取りました。"},
		{"Ctl_BadRho", "ARFM1110W: {0} の ARFM コントローラーで、予期しない内部障害が発生しました。クラスター {1} の CPU 使用状況の部分が {2} でした。"},
		{"Ctl_CANotImplemented", "ARFM1112W: ARFM コントローラーは、Concurrency Adjuster として識別される旧式の機能を使用して構成されています --- 無視されます。"},
		{"Ctl_CBNotImplemented", "ARFM1113W: ARFM コントローラーは、Concurrency Bounder として識別される旧式の機能を使用して構成されています --- 無視されます。"},
		{"Ctl_CreateLogFailed", "ARFM1106E: ARFM コントローラー {0} が {1} という名前の統計ログ・ファイルを作成しようとしましたが、失敗しました: {2}"},
		{"Ctl_DidntUseAll", "ARFM1102W: ARFM コントローラー {0} は、{2} シートが利用可能であるときに {1} シートのみの使用を選択しました。"},
		{"Ctl_Initted", "ARFM1107I: {0} の ARFM コントローラーがこのマシンでアクティブ化されました。制御サイクルの長さは {1} ミリ秒です。"},
		{"Ctl_ManyClasses", "ARFM1118E: セル {0} の ARFM ゲートウェイ {1} からのサービス・ポリシー ({2}) が多すぎます。"},
		{"Ctl_NoAlphaForRollup", "ARFM1117W: ワーク・プロファイラーには、デプロイメント・ターゲット {2} へゲートウェイ {0} から発生するサービス・クラス {1} の要求に対する作業係数が指定されていません。"},
		{"Ctl_NoCap", "ARFM1111W: ARFM コントローラーは、キャパシティー情報が完全に不足しているため、最適化サイクルをスキップしました。"},
		{"Ctl_NoEntryAlpha", "ARFM1115W: ワーク・プロファイラーには、サービス・クラス {2} とセル {0} のエントリー層 {1} の作業係数が指定されていません。1 を使用します。"},
		{"Ctl_NoEntryKappa", "ARFM1114W: 指定されたワーク・プロファイラーにはサービス・クラス {2} とセル {0} のエントリー層 {1} の速度係数が指定されていません; 1 を使用します。"},
		{"Ctl_NoKappaForRollup", "ARFM1116W: ワーク・プロファイラーには、デプロイメント・ターゲット {2} へゲートウェイ {0} から発生するサービス・クラス {1} の要求に対する速度係数が指定されていません。"},
		{"Ctl_NoRhos", "ARFM1109W: {0} の ARFM コントローラーで、(クラスターごとに CPU 使用状況を生成するために) 予期しない内部障害が発生しました。"},
		{"Ctl_OptFailed", "ARFM1103E: ARFM コントローラー {0} で、最適化 ({1} 変数を対象) を解決中に予期しない例外が発生しました: {2}"},
		{"Ctl_OptFailed1", "ARFM1104E: モデル {0} は {1} でした"},
		{"Ctl_OptFailed2", "ARFM1105E: 割り振り {0} は {1} でした"},
		{"Ctl_QsDrp", "ARFM1119I: {0} から {1} に、{6} セルの {7} クラスターに向けられ、サービス・ポリシー {8} をもつメッセージに対し、{3} セルの {4} ノード上の {5} サーバー内の {2} プロトコル・ファミリーのオートノミック要求フロー管理ゲートウェイが、{9} メッセージの受信を拒否しました。最初に受信したうちの {10} がキューに入れられていません。{11} はキューの長さ制限のため、 {12} はアクティブ・メッセージの総数の制限のため、{13} は論理ダイアログ許容率制限のため、{14} はメモリー過負荷防止のためです。{15} の再送信されたメッセージもキューに入れられませんでした。{16} のメッセージはキュー内で一定時間を経過後、拒否されました。"},
		{"Ctl_Stopped", "ARFM1108I: {0} の ARFM コントローラーがこのマシンでシャットダウンされました。"},
		{"DPSe_OldQStats", "ARFM1241W: ゲートウェイ {0} の速度をより平滑化する要求は、{1} で終了する QStats 拒否しました。それはこの QStats が、平滑化の以前の QStats ( {2}で終了) より古いためです。"},
		{"DPSe_WrongQStats", "ARFM1242W: ARFM ゲートウェイ {0} の速度要求平滑化機能が一連の統計メッセージのギャップを認識しました。あるメッセージでは {2} で終わる期間について報告し、次のメッセージでは {1} で始まる期間について報告しています。"},
		{"DPWU_NoSpeedFactors", "ARFM1262W: ARFM は、速度係数がないことが原因で、ゲートウェイ {0} から達する要求について、コンピューター上のデマンドを見積もることができません。"},
		{"DPWU_NoWorkFactors", "ARFM1261W: ARFM は、作業係数がないことが原因で、ゲートウェイ {0} から達する要求について、コンピューター上のデマンドを見積もることができません。"},
		{"ESSI_SendFailed", "ARFM2241E: セル + ノード・グループ {0} に対する ARFM EvaldStats メッセージの BB ベース送信が失敗しました: {1}"},
		{"ESSO_SendFailed", "ARFM2262E: セル + ノード・グループ {0} に対する ARFM EvaldStats メッセージの JMS ベース送信が失敗しました: {1}"},
		{"ESSO_StartupDied", "ARFM2261E: セル + ノード・グループ {0} に対する JMS ベースの ARFM EvaldStats メッセージ送信側が、初期化に失敗しました: {1}"},
		{"FMM_ReadCfgFailed", "ARFM1201E: ファイル {0} から構成を読み取ろうとして失敗しました: {1}"},
		{"GWD_MultiDT", "ARFM1221E: {0} に対する ARFM コントローラーが、複数のデプロイメント・ターゲットについて説明しているゲートウェイ {1} からデータを取得しました。{2} と {3} がデプロイメント・ターゲットのうちの 2 つです。"},
		{"MDSO_SendFailed", "ARFM2342E: ARFM モード・メッセージの送信が失敗しました: {0}"},
		{"MDSO_StartupDied", "ARFM2341E: JMS ベースの ARFM モード・メッセージ送信側が初期化に失敗しました: {0}"},
		{"MDS_SendFailed", "ARFM2321E: ARFM モード・メッセージの送信が失敗しました: {1}"},
		{"MgP_ClientFailed", "ARFM1082E: JMS MessagePuller {0} がクライアント: {1} から例外をキャッチしました。"},
		{"MgP_RcvFailed", "ARFM1083E: JMS MessagePuller {0} がメッセージ: {1} を受信中に例外をキャッチしました。"},
		{"MgP_StartupDied", "ARFM1081E: JMS MessagePuller {0} は、例外 {1} のために、始動時に停止しました。"},
		{"NSRO_HandleFailed", "ARFM2381E: {0} で受信メッセージの処理中に予期しない例外が発生しました: {1}"},
		{"NSSO_SendFailed", "ARFM2422E: ARFM NodeQStats メッセージの JMS ベース送信が失敗しました: {0}"},
		{"NSSO_StartupDied", "ARFM2421E: JMS ベースの ARFM NodeQStats メッセージ送信側が初期化に失敗しました: {0}"},
		{"NSS_SendFailed", "ARFM2401E: ARFM NodeQStats メッセージの送信が失敗しました: {0}"},
		{"RQM_BadGoalKind", "ARFM1008E: RQM は、ClassLoader {1} から予期しない目標の種類 {0} を指定されました。"},
		{"RQM_CfgIoExn", "ARFM1002E: ARFM ゲートウェイの構成ファイル {0} を読み取り中に入出力の問題が発生しました: {1}"},
		{"RQM_CfgParseExn", "ARFM1003E: ARFM ゲートウェイの構成ファイル {0} を解析中に問題が発生しました: {1}"},
		{"RQM_GwUp", "ARFM1009I: プロトコル・ファミリー {0} およびターゲット {1} の ARFM ゲートウェイが初期化されました。"},
		{"RQM_LogStatsCreateFailed", "ARFM1005E: ARFM ゲートウェイが {0} という名前の統計ログ・ファイルを作成できませんでした: {1}"},
		{"RQM_NqsWrongCell", "ARFM1007E: セル {0} の ID {1} の ARFM ゲートウェイが、セル {2} のノード {3} の NodeQStats を生成するよう求められました。"},
		{"RQM_StatsReporterDied", "ARFM1006E: ARFM ゲートウェイ {0} の統計生成プロセスは、障害 {1} を理由に終了しました。"},
		{"RQM_UnkLocalHost", "ARFM1001E: java.net.InetAddress.getLocalHost().getHostName() が UnknownHostException をスローしました: {0}"},
		{"RQM_WeightForUnkQueue", "ARFM1004E: ARFM ゲートウェイ {0} が、不明なサービス・クラス ({1}) のデキュー加重を受け取りました。"},
		{"SSS_SendFailed", "ARFM2881E: ARFM ServerStats メッセージの送信が失敗しました。{0}。"},
		{"StSO_SendFailed", "ARFM2582E: セル + NodeGroup {0}、ODR {1} に対する ARFM QStats メッセージの JMS ベース送信が失敗しました: {2}"},
		{"StSO_StartupDied", "ARFM2581E: セル + NodeGroup {0}、ODR {1} に対する JMS ベースの ARFM QStats メッセージ送信側が、初期化に失敗しました: {2}"},
		{"TC_ArfmSensorFired", "ARFM2845E: {0} ARFM 緊急センサーが起動されました。"},
		{"TC_ArfmSensorUnfired", "ARFM2848I: {0} ARFM 緊急センサーの起動が終了しました。"},
		{"TC_AsyncPmiDelaySensorFired", "ARFM2846E: {0} 非同期 PMI 緊急センサーが、ノード {1} に対して起動されました。"},
		{"TC_AsyncPmiDelaySensorUnfired", "ARFM2849I: {0} 非同期 PMI 緊急センサーの、ノード {1} に対しての起動が終了しました。"},
		{"TC_AsyncPmiHighUtilSensorFired", "ARFM2847E: {0} 高 CPU 使用率センサーが、ノード {1} に対して起動されました。"},
		{"TC_AsyncPmiHighUtilSensorUnfired", "ARFM2850I: {0} 高 CPU 使用率センサーの、ノード {1} に対しての起動が終了しました。"},
		{"TC_EmergencyThrottleToEmergencyUnthrottle", "ARFM2843I: {0} EMERGENCY_THROTTLE から EMERGENCY_UNTHROTTLE への遷移"},
		{"TC_EmergencyUnthrottleToEmergencyThrottle", "ARFM2842I: {0} EMERGENCY_UNTHROTTLE から EMERGENCY_THROTTLE への遷移"},
		{"TC_EmergencyUnthrottleToNormal", "ARFM2844I: {0} EMERGENCY_UNTHROTTLE から NORMAL への遷移"},
		{"TC_NormalToEmergencyThrottle", "ARFM2841I: {0} NORMAL から EMERGENCY_THROTTLE への遷移"},
		{"WCORE_GENLERR", "ARFM4999E: ARFM 内で予期しない現象が発生しました。データは {0} です。例外 (ある場合) は {1} です。"},
		{"WCORE_GENLWRN", "ARFM4998W: ARFM 内で不審な現象が発生しました。データは {0} です。例外 (ある場合) は {1} です。"},
		{"WRSI_SendFailed", "ARFM2801E: セル + ノード・グループ {0} に対する ARFM 結果メッセージの JMS ベース送信が失敗しました: {1}"},
		{"WRSO_SendFailed", "ARFM2822E: ARFM ゲートウェイ {1} に対するセル + ノード・グループ {0} の ARFM 結果メッセージの JMS ベース送信が失敗しました: {2}"},
		{"WRSO_StartupDied", "ARFM2821E: セル + ノード・グループ {0} に対する JMS ベースの ARFM 結果メッセージ送信側が、初期化に失敗しました: {1}"},
		{"WtRO_HandleFailed", "ARFM2623E: セル + ノード・グループ {1} の {0} で、受信メッセージの処理中に予期しない例外が発生しました: {2}"},
		{"WtRO_RejectUnkMsg", "ARFM2622W: セル + ノード・グループ {1} の {0} が、予期しないタイプの JMS メッセージを受け取りました: {2}"},
		{"WtRO_RejectUnkObj", "ARFM2621W: セル + ノード・グループ {1} の {0} が、予期しないタイプのオブジェクトを受け取りました: {2}"},
		{"WtSO_SendFailed", "ARFM2664E: ARFM ゲートウェイ {1} に対するセル + NodeGroup {0} の ARFM 加重メッセージの JMS ベース送信が失敗しました: {2}"},
		{"WtSO_SendJmsFailed", "ARFM2663E: ARFM ゲートウェイ {1} に対するセル + NodeGroup {0} の ARFM 加重メッセージの JMS ベース送信で、JMS 障害が発生しました: {2}"},
		{"WtSO_SetArgsLengths", "ARFM2662E: ARFM 加重メッセージ送信側に矛盾する引き数が渡されました: w.length={0}、classNames.size={1}"},
		{"WtSO_StartupDied", "ARFM2661E: セル + ノード・グループ {0} に対する JMS ベースの ARFM 加重メッセージ送信側が、初期化に失敗しました: {1}"}

	};	

}
