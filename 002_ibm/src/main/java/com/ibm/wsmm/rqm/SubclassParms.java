package com.ibm.wsmm.rqm;

import java.io.Serializable;

/**
 * Parameters of one subclass of a service class queue, as carried in QStats and NodeQStats.
 */
public class SubclassParms implements Serializable {
  static final long serialVersionUID = -2518832465207759316L;

  public final String name;
  public final String classname;
  public final String module;
  public final float goalTimeLimit;
  /** service time (ms) above which a completion counts as a timeout */
  public final int goodServiceTimeLimit;

  public SubclassParms(String name, String classname, String module,
                       float goalTimeLimit, int goodServiceTimeLimit) {
    this.name = name;
    this.classname = classname;
    this.module = module;
    this.goalTimeLimit = goalTimeLimit;
    this.goodServiceTimeLimit = goodServiceTimeLimit;
  }

  public String toString() {
    return "{subclass " + name + " of " + classname + " mod=" + module
        + " gtl=" + goalTimeLimit + " gstl=" + goodServiceTimeLimit + "}";
  }
}
