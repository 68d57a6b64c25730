/*
 * Supplies the French texts of the ARFM proxy's messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for French locales by the _fr suffix. getContents exposes a
 * single static table of key/text pairs, and ResourceBundle builds its lookup from that table on
 * first use. Callers ask for a message by key and format the text with their arguments, which
 * replace the numbered {n} placeholders. The keys are the same strings the Spanish bundle uses, so
 * one call site reaches the right language for the current locale. A key missing here is resolved
 * through the parent bundle of the same family.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * French locale messages for the ARFM proxy.
 * All entries are strings.
 */
public class Messages_fr  extends ListResourceBundle 
{

    /*
     * (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Hands back the one shared static array on every call rather than a copy.
        // ListResourceBundle turns its rows into the key-to-text lookup, so each row has to stay a
        // pair of String key and message value.
        return resources;
    }

    private static final Object[][] resources = {


        {"RQF_UnkLocalHost", "ARFM0002E: java.net.InetAddress.getLocalHost().getHostName() a g\u00e9n\u00e9r\u00e9 l''exception UnknownHostException : {0}"},

            {"RQF_NoMapReqFilt", "ARFM0001E: MapRequestFilter n''est pas configur\u00e9 (contexte de la demande : {0})."},
 
        
            {"RQF_Init", "ARFM0004I: Filtre du gestionnaire autonome de flux de demandes initialis\u00e9."},
 
        
            {"RQF_RQMConsFailed", "ARFM0005E: Une exception inattendue {0} a \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9e dans le filtre du gestionnaire autonome de flux de demandes lors de la construction d''un \u00e9l\u00e9ment ReqMgr afin de traiter la demande {1} pour la cible de d\u00e9ploiement {2} et le groupe de noeuds {3} de la cellule {4}."},
 
        
            {"RQF_RQMConsFailedBefore", "ARFM0006E: Une exception inattendue a \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9e pr\u00e9c\u00e9demment dans le filtre du gestionnaire autonome de flux de demandes lors de la construction d''un \u00e9l\u00e9ment ReqQMgr pour le traitement d''une demande pr\u00e9c\u00e9dente. La demande {0} pour la cible de d\u00e9ploiement {1} et le groupe de noeuds {2} de la cellule {3} est maintenant transmise sans retard."},
 
        
            {"RQF_Read0", "ARFM0003E: Cela ne peut pas se produire."},
 
        
            {"RSP_NullRqm", "ARFM0022E: Un \u00e9l\u00e9ment ReqQMgr de valeur null est associ\u00e9 \u00e0 la r\u00e9ponse {0}."},
 
        
            {"RSP_NoId", "ARFM0021E: Aucun ID de gestionnaire autonome de flux de demandes n''est associ\u00e9 \u00e0 la r\u00e9ponse {0}."},
 
        
            {"RqSt_LBExn", "ARFM0121E: En raison d''une exception, l''\u00e9quilibrage de charge du contexte de demande {0}, avec les attributs {1}, a \u00e9t\u00e9 abandonn\u00e9 : {2}."},
 
        
            {"RqSt_ResumeFailed", "ARFM0122E: La reprise a \u00e9chou\u00e9 pour le contexte {0}, avec les attributs {1} : {2}."},
 
        
            {"RqSt_NoODC", "ARFM0123E: Le gestionnaire autonome de flux de demandes n''a pas r\u00e9ussi \u00e0 obtenir un assistant ODCHelper : {2}."},
 
       
            {"RqSt_TdToNodeFailed", "ARFM0124E: Le gestionnaire autonome de flux de demandes n''a pas r\u00e9ussi \u00e0 mapper TargetDescriptor {0}, pour le contexte {1} avec les attributs {2}, \u00e0 un noeud : {3}."},


            {"WTR_FindTreeFailed", "ARFM0081E: Echec de l''obtention de l''arborescence ODC : {0}"},
 
        
            {"WTR_NoCell", "ARFM0082E: Echec de la recherche de la cellule {0} dans l''arborescence ODC."},
 
        
            {"WTR_NoNG", "ARFM0083E: Echec de la recherche du groupe de noeuds {0} dans la cellule {1} de l''arborescence ODC."},
 
        
            {"WTR_SvrInMultClust", "ARFM0084E: Le serveur {0} du groupe de noeuds {1} dans la cellule {2} appara\u00eet dans plusieurs clusters et notamment dans {3} et {4}."},
 
        
            {"WTR_SvrUnkClust", "ARFM0085E: L''arborescence ODC a \u00e9t\u00e9 modifi\u00e9e alors qu''elle \u00e9tait verrouill\u00e9e en lecture : dans le groupe de noeuds {0} de la cellule {1}, le serveur {2} contient un cluster {3} auparavant inconnu."},
 
        
            {"WTR_Stacked", "ARFM0086E: Dans le groupe de noeuds {0} de la cellule {1}, le noeud {2} contient plusieurs serveurs pour le cluster {3} ; l''un de ces serveurs est {4}."},
 
        
            {"WTR_TreeChanged_n", "ARFM0088E: Dans le groupe de noeuds {0} de la cellule {1}, l''arborescence ODC a \u00e9t\u00e9 modifi\u00e9e alors qu''elle \u00e9tait verrouill\u00e9e en lecture : nombre initial de noeuds = {2}, nombre final = {3}"},
 
        
            {"WTR_CrunchFailed", "ARFM0089E: Le contr\u00f4leur du gestionnaire autonome de flux de demandes du groupe de noeuds {0} de la cellule {1} a d\u00e9tect\u00e9 une exception inattendue lors de la prise en compte de la puissance de calcul disponible dans le groupe de noeuds ; exception : {2}."},
 
        
            {"WTR_NoCluster", "ARFM0090E: Cluster {0} introuvable dans la cellule {1}."},
 

            {"WTR_NodeToGroupFailed", "ARFM0093E: Pour le noeud {0} de la cellule {1}, la recherche du groupe de noeuds a d\u00e9tect\u00e9 une exception inattendue {2}."},
 
        
            {"WTR_NoNodeForSingleton", "ARFM0094E: Le noeud {2} est introuvable dans la cellule {0}.  Il est recherch\u00e9 en raison d''une r\u00e9f\u00e9rence \u00e0 la cible de d\u00e9ploiement unique {1}."},
 
        
            {"WTR_NoServersForNode", "ARFM0095E: Pour le noeud {1} de la cellule {0}, getNodes(odc.server) a renvoy\u00e9 la valeur null."},
 
        
            {"WTR_ReadClusterCpuFailed", "ARFM0096E: Lors de la lecture des utilisations UC pour les clusters {1} de la cellule {0}, le contr\u00f4leur du gestionnaire autonome de flux de demandes a d\u00e9tect\u00e9 une exception inattendue : {2}."},
 
        
            {"WTR_NodeAlarmFailed", "ARFM0097E: Le processus de production de statistiques de secours pour le noeud {1} de la cellule {0} s''est arr\u00eat\u00e9 de mani\u00e8re inattendue en raison de l''\u00e9chec de {2}."},
 
        
            {"WTR_UnclusteredServerInGroupedNode", "ARFM0098W: Le serveur non configur\u00e9 en cluster {2} du groupe de noeuds {1} de la cellule {0} est ignor\u00e9."},
 
        
            {"WTR_BadOdcExn", "ARFM0099E: Exception ODCException inattendue lors de l''examen du serveur {0} sur le noeud {1} de la cellule {2} : {3}"},
 

            {"WTR_StaticClusterInGroupedNode", "ARFM0100W: Le cluster {2} du groupe de noeuds {1} est ignor\u00e9 lors de l''estimation de la puissance du groupe de noeuds {3} de la cellule {0}."},
 
        
            {"NUI_NoUtil", "ARFM0101W: Le noeud {0} n''a pas indiqu\u00e9 la quantit\u00e9 d''UC utilis\u00e9e au cours des {1} derni\u00e8res secondes."},       
        
            {"WOM_BuildFailed", "ARFM0041E: Suite \u00e0 un Throwable inattendu, la compilation de la strat\u00e9gie de classification a \u00e9t\u00e9 abandonn\u00e9e ; {0}"},
 
        
            {"WOM_MapFailed", "ARFM0042E: Suite \u00e0 une exception inattendue, la classification des demandes a \u00e9t\u00e9 abandonn\u00e9e ; uriNode={0}, context={1}, exn={2}"},
 
        
            {"WOM_ServerLacksNode", "ARFM0043E: L''arborescence ODC ne contient pas de noeud pour le serveur {2}, qui est la cible de d\u00e9ploiement du module Web {1}, qui traite les URI du formulaire {0}."},
 
       
            {"WOM_WebModuleNotDeployed", "ARFM0044E: L''arborescence ODC ne contient pas de cible pour le d\u00e9ploiement du module Web {1}, qui traite les URI au format {0}."},

        
            {"WSV_getFmsFailed", "ARFM0061W: Exception inattendue lors de la recherche dans FilterManagerService : {0}"},
 
        
            {"WSV_noFMS", "ARFM0062I: La passerelle du gestionnaire autonome de flux de demandes a \u00e9t\u00e9 d\u00e9sactiv\u00e9e car il ne s''agit pas d''un processus ODR."},

       
        {"WFLT_GENLERR", "ARFM0999E: Un \u00e9v\u00e9nement inattendu s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es : {0} , exception (le cas \u00e9ch\u00e9ant) {1}."},

        {"WFLT_GENLWRN", "ARFM0998W: Un \u00e9v\u00e9nement suspect s''est produit dans le gestionnaire autonome de flux de demandes ; donn\u00e9es renvoy\u00e9es : {0} , exception (le cas \u00e9ch\u00e9ant) {1}."},

        {"NSW_ConsFailed", "ARFM0142E: La production de statistiques de noeud NodeQStats de secours ne peut pas s''effectuer en raison d''une exception inattendue : {0}."}, 
	  
	{"NSW_ListNodesFailed", "ARFM0141E: Exception ODC inattendue : {0}."},

       
        
        {"TT1_err", "ARFM0501E: Erreur pour un param\u00e8tre : {0}"}

 

             
    };

}
