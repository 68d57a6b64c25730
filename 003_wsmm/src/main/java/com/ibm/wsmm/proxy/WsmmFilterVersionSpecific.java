/*
 * Static helpers read the "map.uri" node from a proxy context and write wsmm.flag as "NF", "OK",
 * or the selection exception; ReqState.drop writes an unavailable status under that key.
 */
package com.ibm.wsmm.proxy;

import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.proxy.filter.http.HttpProxyServiceContext;

public class WsmmFilterVersionSpecific {

  public static ODCNode getUriNode (HttpProxyServiceContext context) {
    return (ODCNode)context.getAttribute("map.uri");
  }

  public static void setNotFound(HttpProxyServiceContext context) {
    context.setAttribute("wsmm.flag", "NF");
  }

  public static void setOK(HttpProxyServiceContext context) {
    context.setAttribute("wsmm.flag", "OK");
  }

  public static void setExn(HttpProxyServiceContext context, Exception exn) {
    context.setAttribute("wsmm.flag", exn);
  }
}
