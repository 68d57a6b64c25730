/*
 * Supplies Japanese texts for the ARFM message keys, for Japanese locales, with each ID prefix and
 * each placeholder index kept as in the base bundle.
 */
package com.ibm.wsmm.proxy.nls;

import java.util.ListResourceBundle;

/**
 * A key absent here would resolve to the base bundle's English text, so a key added to the base
 * without a translation still yields an English message in Japanese locales.
 */
public class MantleMessages_ja extends ListResourceBundle {

   /**
    * Returns the static table directly, and ListResourceBundle builds its key lookup from these
    * pairs.
    */
   public Object[][] getContents() {
      return _Content;
   }

   /**
    * All Japanese text is written as Unicode escapes, which Java converts to the real characters
    * while reading the source, so the file stays ASCII and does not depend on the build encoding.
    * Placeholder order in the text differs from the English table: WCF_NoNg mentions {0} before
    * {1}, yet {0} still receives the first argument. Callers therefore pass the same arguments in
    * the same order for every locale. No apostrophes appear, so no MessageFormat quoting is needed
    * here.
    */
   static final private Object[][] _Content = {
         {
            "WCF_NoCell",
            "ARFM5004E: " + "ARFM \u306f {0} \u3068\u3044\u3046\u540d\u524d\u306e\u30bb\u30eb\u3067 ODC \u306e\u9802\u70b9\u3092\u691c\u51fa\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
         },
         {
            "WCF_NoNg",
            "ARFM5005E: "
                  + "ARFM \u306f\u30bb\u30eb {0} \u5185\u306e {1} \u3068\u3044\u3046\u540d\u524d\u306e\u30ce\u30fc\u30c9\u30fb\u30b0\u30eb\u30fc\u30d7\u3067 ODC \u306e\u9802\u70b9\u3092\u691c\u51fa\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
         }, {
            "WCF_FindTreeFailed",
            "ARFM5002E: " + "ODC \u30c4\u30ea\u30fc\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}"
         }, {
            "WCF_FileErr",
            "ARFM5001E: " + "ARFM \u306f\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb\u30d5\u30a1\u30a4\u30eb {0} \u304b\u3089\u306e\u5185\u90e8\u69cb\u6210\u306e\u69cb\u6587\u89e3\u6790\u3067\u4e88\u671f\u3057\u306a\u3044\u4f8b\u5916\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {1}"
         }, {
            "WCF_FindNgFailed",
            "ARFM5003E: " + "ARFM \u306f\u3001\u30bb\u30eb {0} \u5185\u306e\u30ce\u30fc\u30c9\u30fb\u30b0\u30eb\u30fc\u30d7 {1} \u306b\u5bfe\u3059\u308b ODC \u306e\u9802\u70b9\u306e\u691c\u7d22\u3067\u4e88\u671f\u3057\u306a\u3044\u4f8b\u5916\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {2}"
         }, {
            "WCF_LoadFailed",
            "ARFM5006E: " + "\u30bb\u30eb {0} \u5185\u306e\u30ce\u30fc\u30c9\u30fb\u30b0\u30eb\u30fc\u30d7 {1} \u306b\u5bfe\u3059\u308b ARFM \u304c\u3001\u69cb\u6210 (ODC \u304b\u3089\u3068\u3001\u30d5\u30a1\u30a4\u30eb {2} \u304b\u3089) \u306e\u69cb\u6587\u89e3\u6790\u3067\u4e88\u671f\u3057\u306a\u3044\u4f8b\u5916\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {3}"
         },

         {
            "WCF_Loaded",
                  "ARFM5007I: " + "\u30bb\u30eb {0} \u5185\u306e\u30ce\u30fc\u30c9\u30fb\u30b0\u30eb\u30fc\u30d7 {1} \u306b\u5bfe\u3059\u308b ARFM \u69cb\u6210\u306f {2} \u3067\u3059\u3002"
         }, {
            "TCT_OdcInitFailed",
            "ARFM5021E: " + "ARFM \u306f ODC \u306e\u30bb\u30c3\u30c8\u30a2\u30c3\u30d7\u4e2d\u306b\u4e88\u671f\u3057\u306a\u3044\u969c\u5bb3\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {0}"
         }, {
            "TCT_EventErr",
            "ARFM5024E: " + "ARFM \u306f ODC \u30a4\u30d9\u30f3\u30c8\u306e\u51e6\u7406\u4e2d\u306b\u4e88\u671f\u3057\u306a\u3044\u4f8b\u5916\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {0}"
         }, {
            "TCT_BadEventType",
            "ARFM5023E: " + "ARFM \u304c\u4e88\u671f\u3057\u306a\u3044 ODC \u30a4\u30d9\u30f3\u30c8\u30fb\u30bf\u30a4\u30d7\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f\u3002"
         }, {
            "TCT_ReadFailed",
            "ARFM5022E: " + "ARFM \u306f\u3001\u30bb\u30eb {0} \u5185\u306e\u30ce\u30fc\u30c9\u30fb\u30b0\u30eb\u30fc\u30d7 {1} \u306b\u5bfe\u3059\u308b ODC \u306e\u9802\u70b9\u306e\u691c\u7d22\u3068\u3001\u69cb\u6210\u306e\u8aad\u307f\u53d6\u308a\u3067\u4e88\u671f\u3057\u306a\u3044\u4f8b\u5916\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f: {2}"
         },

         {
            "WMAN_GENLERR",
            "ARFM5999E: " + "ARFM \u5185\u3067\u4e0d\u5be9\u306a\u73fe\u8c61\u304c\u767a\u751f\u3057\u307e\u3057\u305f; \u30c7\u30fc\u30bf\u306f {0} \u3067\u3059\u3002\u4f8b\u5916\u304c\u5b58\u5728\u3059\u308b\u5834\u5408\u306f\u6b21\u306e\u901a\u308a\u3067\u3059\u3002{1}"
         }, {
            "WMAN_GENLWRN",
            "ARFM5998W: " + "ARFM \u5185\u3067\u4e0d\u5be9\u306a\u73fe\u8c61\u304c\u767a\u751f\u3057\u307e\u3057\u305f; \u30c7\u30fc\u30bf\u306f {0} \u3067\u3059\u3002\u4f8b\u5916\u304c\u5b58\u5728\u3059\u308b\u5834\u5408\u306f\u6b21\u306e\u901a\u308a\u3067\u3059\u3002{1}"
         }

   };

}
