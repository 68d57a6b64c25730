/*
 * Collects ReqQFilter instances handed to addFilter and reports their counts through dumpState.
 * test returns a fixed string to confirm the bean can be invoked.
 */
package com.ibm.wsmm.proxy;

import com.ibm.websphere.management.RuntimeCollaborator;

import java.util.ArrayList;

/**
 * This MBean is used to interact (mostly to pull data out) of the WSMM subsystem.
 * 
 */
public class WsmmProxyMBean extends RuntimeCollaborator {
  
  /**
   * Filters in the order added; adding one twice lists it twice.
   */
  private ArrayList _filters = new ArrayList();

  public void addFilter (ReqQFilter filter) {
    _filters.add (filter);
  }
  
  
  public String dumpState () {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < _filters.size(); i++) {
      ReqQFilter reqQFilter = (ReqQFilter) _filters.get(i);
      // Header such as "For com.ibm.wsmm.proxy.ReqQFilter@12345:", where the identity hash tells
      // apart instances of one class.
      sb.append ("For ").append(reqQFilter.getClass().getName()).append("@")
        .append(System.identityHashCode(reqQFilter)).append(":\n");
      sb.append (reqQFilter.showCounts());
    } // for
    
    return sb.toString();
  }
  
  public String test () {
    return "WsmmProxyMBean successfully invoked!";
  }

}
