package com.ibm.wsmm.rqm;

import java.util.ArrayList;

/**
 * A free list of queue elements; qElement.setup re-initialises a reused one.
 */
class qElementSource {
  private static final int maxFree = 100;
  private final ArrayList free = new ArrayList();

  public qElement get() {
    int n = free.size();
    return n == 0 ? new qElement() : (qElement) free.remove(n - 1);
  }

  public void doneWith(qElement q) {
    if (free.size() < maxFree) free.add(q);
  }
}
