package com.ibm.wsmm.rqm;

import java.io.Serializable;

/**
 * Parameters of one module (deployment target) a gateway serves, as carried in QStats.
 */
public class ModuleParms implements Serializable {
  static final long serialVersionUID = 4630218597140213921L;

  public final String name;

  public ModuleParms(String name) {
    this.name = name;
  }

  public String toString() {
    return "{module " + name + "}";
  }
}
