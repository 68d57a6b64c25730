package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class from the base name plus the _de suffix. The name must keep that form,
 * or German lookups silently fall back to another bundle without any error.
 */
public class Messages_de extends ListResourceBundle {
/**
 * Returns the static German table. ListResourceBundle reads it once per loaded bundle instance and
 * then answers lookups from its own map, so changes made to the array after that first lookup are
 * not seen.
 */
public Object[][] getContents() { return resources; }
/**
 * German word order moves placeholders, but each index still names the same argument as in the
 * base text. In RQF_RQMConsFailed the exception {0} now sits in parentheses after the filter name,
 * and in WTR_SvrInMultClust the two clusters {3} und {4} close the sentence. If these texts are
 * formatted with java.text.MessageFormat, a single apostrophe would start a quoted section and
 * must be written as two; none of the rows contains one.
 */
private static final Object[][] resources = {
{ "NSW_ConsFailed"
, "ARFM0142E: Der Backup-Prozess f\u00fcr die Erstellung von NodeQStats wird nicht ausgef\u00fchrt, weil eine unerwartete Ausnahme eingetreten ist: {0}" }
,
{ "NSW_ListNodesFailed"
, "ARFM0141E: Unerwartete ODC-Ausnahme: {0}" }
,
{ "NUI_NoUtil"
, "ARFM0101W: Der Knoten {0} hat innerhalb der letzten {1} Sekunden keine CPU-Nutzung gemeldet." }
,
{ "RQF_Init"
, "ARFM0004I: Der ARFM-Filter wurde initialisiert." }
,
{ "RQF_NoMapReqFilt"
, "ARFM0001E: MapRequestFilter ist nicht konfiguriert (Anforderungskontext ist {0})." }
,
{ "RQF_RQMConsFailed"
, "ARFM0005E: Im ARFM-Filter ist eine unerwartete Ausnahme ({0}) beim Erstellen eines ReqQMgr f\u00fcr die Bearbeitung der Anforderung {1} f\u00fcr das Deployment-Ziel {2} und die Knotengruppe {3} in der Zelle {4} eingetreten." }
,
{ "RQF_RQMConsFailedBefore"
, "ARFM0006E: Im ARFM-Filter ist eine unerwartete Ausnahme eingetreten, als versucht wurde, einen ReqQMgr f\u00fcr eine vorherige Anforderungen zu erstellen. Deshalb wird die Anforderung {0} ohne Verz\u00f6gerung an das Deployment-Ziel {1} und die Knotengruppe {2} in der Zelle {3} \u00fcbergeben." }
,
{ "RQF_Read0"
, "ARFM0003E: Dieser Fehler darf nicht auftreten." }
,
{ "RQF_UnkLocalHost"
, "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() hat eine Ausnahme vom Typ UnknownHostException ausgel\u00f6st: {0}" }
,
{ "RSP_NoId"
, "ARFM0021E: Der Antwort {0} ist keine ARFM-ID zugeordnet." }
,
{ "RSP_NullRqm"
, "ARFM0022E: Der Antwort {0} ist kein ReqQMgr zugeordnet." }
,
{ "RqSt_LBExn"
, "ARFM0121E: Der Lastausgleich f\u00fcr den Anforderungskontext {0} mit den Attributen {1} wurde abgebrochen, weil eine Ausnahme eingetreten ist: {2}" }
,
{ "RqSt_NoODC"
, "ARFM0123E: ARFM hat keinen ODCHelper erhalten: {2}" }
,
{ "RqSt_ResumeFailed"
, "ARFM0122E: Wiederaufnahme f\u00fcr Kontext {0} mit den Attributen {1} fehlgeschlagen: {2}." }
,
{ "RqSt_TdToNodeFailed"
, "ARFM0124E: ARFM konnte den TargetDescriptor {0} f\u00fcr den Kontext {1} mit den Attributen {2} keinem Knoten zuordnen: {3}" }
,
{ "TT1_err"
, "ARFM0501E: Fehler beim Parameter {0}" }
,
{ "WFLT_GENLERR"
, "ARFM0999E: Es ist ein unerwartetes Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}" }
,
{ "WFLT_GENLWRN"
, "ARFM0998W: Es ist ein nicht einsch\u00e4tzbares Ereignis in ARFM eingetreten. Daten: {0}, Ausnahme (sofern vorhanden): {1}" }
,
{ "WOM_BuildFailed"
, "ARFM0041E: Durch ein unerwartetes Throwable wurde die Kompilierung der Klassifizierungs-Policy abgebrochen: {0}" }
,
{ "WOM_MapFailed"
, "ARFM0042E: Durch eine unerwartete Ausnahme wurde die Anforderungsklassifizierung abgebrochen: uriNode={0}, context={1}, exn={2}" }
,
{ "WOM_ServerLacksNode"
, "ARFM0043E: Die ODC-Baumstruktur enth\u00e4lt keinen Knoten f\u00fcr Server {2}, das Deployment-Ziel f\u00fcr das Webmodul {1}, das die URIs mit dem Format {0} bearbeitet." }
,
{ "WOM_WebModuleNotDeployed"
, "ARFM0044E: Die ODC-Baumstruktur enth\u00e4lt kein Deployment-Ziel f\u00fcr das Webmodul {1}, das die URIs mit dem Format {0} bearbeitet." }
,
{ "WSV_getFmsFailed"
, "ARFM0061W: Beim Suchen des FilterManagerService ist eine unerwartete Ausnahme eingetreten: {0}" }
,
{ "WSV_noFMS"
, "ARFM0062I: Das ARFM-Gateway wurde inaktiviert, weil dies kein ODR-Prozess ist." }
,
{ "WTR_BadOdcExn"
, "ARFM0099E: Unerwartete ODCException beim \u00dcberpr\u00fcfen des Servers {0} auf Knoten {1} in Zelle {2}: {3}" }
,
{ "WTR_CrunchFailed"
, "ARFM0089E: Beim Ermitteln der in der Knotengruppe verf\u00fcgbaren Rechenleistung ist im ARFM-Controller f\u00fcr die Knotengruppe {0} in der Zelle {1} eine unerwartete Ausnahme eingetreten. Ausnahme: {2}" }
,
{ "WTR_FindTreeFailed"
, "ARFM0081E: Fehler beim Abrufen der ODC-Baumstruktur: {0}" }
,
{ "WTR_NoCell"
, "ARFM0082E: Die Zelle {0} wurde nicht in der ODC-Baumstruktur gefunden." }
,
{ "WTR_NoCluster"
, "ARFM0090E: Der Cluster {0} in der Zelle {1} wurde nicht gefunden." }
,
{ "WTR_NoNG"
, "ARFM0083E: Die Knotengruppe {0} wurde nicht in der Zelle {1} in der ODC-Baumstruktur gefunden." }
,
{ "WTR_NoNodeForSingleton"
, "ARFM0094E: Der Knoten {2} wurde nicht in der Zelle {0} gefunden. Der Knoten wurde gesucht, weil das einzige Deployment-Ziel {1} referenziert wurde." }
,
{ "WTR_NoServersForNode"
, "ARFM0095E: getNodes(odc.server) hat f\u00fcr den Knoten {1} in der Zelle {0} einen Nullwert zur\u00fcckgegeben." }
,
{ "WTR_NodeAlarmFailed"
, "ARFM0097E: Der Backup-Prozess f\u00fcr die Statistikerstellung f\u00fcr den Knoten {1} in der Zelle {0} wurde wegen des Fehlers {2} unerwartet beendet." }
,
{ "WTR_NodeToGroupFailed"
, "ARFM0093E: Beim Suchen der Knotengruppe f\u00fcr den Knoten {0} in der Zelle {1} ist die unerwartete Ausnahme {2} eingetreten." }
,
{ "WTR_ReadClusterCpuFailed"
, "ARFM0096E: Beim Lesen der Werte zur CPU-Auslastung f\u00fcr die Cluster {1} in der Zelle {0} ist im ARFM-Controller eine unerwartete Ausnahme eingetreten: {2}" }
,
{ "WTR_Stacked"
, "ARFM0086E: In der Knotengruppe {0} in der Zelle {1} hat der Knoten {2} mehrere Server f\u00fcr den Cluster {3}. Einer dieser Server ist {4}." }
,
{ "WTR_StaticClusterInGroupedNode"
, "ARFM0100W: Der Cluster {2} im Gruppenknoten {1} wird bei der Sch\u00e4tzung der Rechenleistung der Knotengruppe {3} in der Zelle {0} ignoriert." }
,
{ "WTR_SvrInMultClust"
, "ARFM0084E: Der Server {0} in der Knotengruppe {1} in der Zelle {2} ist in mehreren Clustern vorhanden, {3} und {4}." }
,
{ "WTR_SvrUnkClust"
, "ARFM0085E: Die ODC-Baumstruktur wurde ge\u00e4ndert, obwohl eine Lesesperre gesetzt ist: In der Knotengruppe {0} der Zelle {1} enth\u00e4lt der Server {2} den unbekannten Cluster {3}." }
,
{ "WTR_TreeChanged_n"
, "ARFM0088E: In der Knotengruppe {0} der Zelle {1} wurde die ODC-Baumstruktur ge\u00e4ndert, obwohl eine Lesesperre gesetzt ist: Anfangszahl der Knoten = {2}, endg\u00fcltige Anzahl = {3}" }
,
{ "WTR_UnclusteredServerInGroupedNode"
, "ARFM0098W: Der nicht im Cluster befindliche Server {2} auf dem Gruppenknoten {1} in der Zelle {0} wird ignoriert." }
,
}
/**
 * Ends the field declaration. The comma before the closing brace is allowed and keeps the rows
 * uniform.
 */
;
}
