package com.ibm.wsmm.rqm;

import com.ibm.wsmm.util.BinaryHeap;

/**
 * The minus-infinity sentinel of the LivePool's heap of queues: below every Queue.
 */
class MinQ implements BinaryHeap.Element {
  private int index;

  public int compareTo(Object o) { return o instanceof MinQ ? 0 : -1; }

  public void setHeapIndex(BinaryHeap bh, int index) { this.index = index; }

  public int getHeapIndex(BinaryHeap bh) { return index; }
}
