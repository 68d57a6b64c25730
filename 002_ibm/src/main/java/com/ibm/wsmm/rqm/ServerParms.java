package com.ibm.wsmm.rqm;

import java.io.Serializable;

/**
 * Identity of one back-end server in NodeQStats: the server, and the module it serves.
 */
public class ServerParms implements Serializable {
  static final long serialVersionUID = 7043215507822046319L;

  public final String serverName;
  public final String module;

  public ServerParms(String serverName, String module) {
    this.serverName = serverName;
    this.module = module;
  }

  public String toString() {
    return "{server " + serverName + " mod=" + module + "}";
  }
}
