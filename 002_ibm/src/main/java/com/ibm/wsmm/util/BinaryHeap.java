package com.ibm.wsmm.util;

import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A binary min-heap of Elements that know their place in it, so one can be deleted or re-sifted
 * after its key changed. Slot 0 holds the minus-infinity sentinel given at construction.
 */
public class BinaryHeap {

  /** A heap member: ordered by compareTo, and remembers its index per heap. */
  public interface Element {
    int compareTo(Object o);
    void setHeapIndex(BinaryHeap bh, int index);
    int getHeapIndex(BinaryHeap bh);
  }

  private final Logger logger;
  private Element[] array = new Element[16];
  private int size = 0;

  public BinaryHeap(Element negInf, LoggerFactory lf) {
    logger = lf.register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
    array[0] = negInf;
    negInf.setHeapIndex(this, 0);
  }

  public int size() { return size; }

  /** @return the least element, or null when the heap is empty */
  public Element minimum() { return size == 0 ? null : array[1]; }

  public boolean contains(Element e) {
    int i = e.getHeapIndex(this);
    return i >= 1 && i <= size && array[i] == e;
  }

  public void insert(Element e) {
    if (size + 1 == array.length) {
      Element[] a = new Element[array.length * 2];
      System.arraycopy(array, 0, a, 0, array.length);
      array = a;
    }
    place(e, ++size);
    siftUp(size);
    if (logger.isDebugEnabled()) logger.debug("heap " + this + " inserted " + e + ", size=" + size);
  }

  public void delete(Element e) {
    if (!contains(e)) return;
    int i = e.getHeapIndex(this);
    Element last = array[size];
    array[size--] = null;
    if (last != e) {
      place(last, i);
      changed(last);
    }
  }

  /** Restores the order after the key of e changed. */
  public void changed(Element e) {
    if (!contains(e)) return;
    siftDown(siftUp(e.getHeapIndex(this)));
  }

  public void clear() {
    for (int i = 1; i <= size; i++) array[i] = null;
    size = 0;
  }

  public Enumeration elements() {
    return new Enumeration() {
      private int i = 1;
      public boolean hasMoreElements() { return i <= size; }
      public Object nextElement() {
        if (i > size) throw new NoSuchElementException();
        return array[i++];
      }
    };
  }

  private void place(Element e, int i) {
    array[i] = e;
    e.setHeapIndex(this, i);
  }

  private int siftUp(int i) {
    Element e = array[i];
    // the sentinel in slot 0 stops the loop
    while (i > 1 && e.compareTo(array[i / 2]) < 0) {
      place(array[i / 2], i);
      i /= 2;
    }
    place(e, i);
    return i;
  }

  private void siftDown(int i) {
    Element e = array[i];
    while (2 * i <= size) {
      int c = 2 * i;
      if (c < size && array[c + 1].compareTo(array[c]) < 0) c++;
      if (array[c].compareTo(e) >= 0) break;
      place(array[c], i);
      i = c;
    }
    place(e, i);
  }

  public String toString() { return "{BinaryHeap size=" + size + "}"; }
}
