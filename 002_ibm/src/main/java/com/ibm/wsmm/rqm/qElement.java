/*
 * Holds the data for one request while it waits and is served, and doubles as a node of a circular
 * doubly linked list in which a self-linked element acts as the list head. An element is built
 * with the no-argument constructor, filled by setup, linked with linkBefore and removed with
 * popThis or popNext; setup leaves the links alone, so linking is a separate step. setDepartTime
 * or qdrop end the queued phase, and departure length, pending count, reply time, node and server
 * names are set afterwards through their setters. A post-processing notification can be stashed
 * once while the element is live and is fired later by postNotify.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import javax.jms.Topic;

class qElement implements ReqRepIxn
{
  /**
   * The wrapped interaction, handed back unchanged by getBase.
   */
  public Object baseIxn;
  private boolean live,
                  queued;
  private qElement next, prev;
  private Queue queue;
  private String grade, subclass;
  private SubclassParms subclassParms;
  private String module;
  private Topic replyTopic;
  private long arriveTime;
  private long arrivalQLength;
  private long departTime;
  private long departureQLength;
  private int departurePending;
  private long replyTime = 0;
  private String xdNodeName;
  private String serverName;
  private Node node = null;
  private WhenConsumer whenConsumer;
  private Queue.QueueCounters subCounts;
  private WhenConsumer postNotifyWc;
  private Node postNotifyNode;
  private Logger logger;

  /**
   * Reinitializes every field except next and prev, so one instance can be set up again for
   * another request. departureQLength and departurePending start at -1 and departTime and
   * replyTime at 0 until their setters run; live and queued both become true.
   */
  public void setup(Queue queue,
                    Logger logger,  
                    String grade,
                    String subclass,
                    SubclassParms subclassParms, 
                    String module, 
                    Topic replyTopic,
                    WhenConsumer whenConsumer,
                    long arrivalQLength,
                    Queue.QueueCounters subCounts,
                    long atm, 
                    Object baseIxn) {
    this.baseIxn = baseIxn;
    this.live = this.queued = true;
    this.queue = queue;
    this.logger = logger;
    this.grade = grade;
    this.subclass = subclass;
    this.subclassParms = subclassParms;
    this.module = module;
    this.replyTopic = replyTopic;
    this.arriveTime = atm;
    this.arrivalQLength = arrivalQLength;
    this.departTime = 0;
    this.departureQLength = -1;
    this. departurePending = -1;
    this.replyTime = 0;
    this.xdNodeName = null;
    this.serverName = null;
    this.node = null;
    this.whenConsumer = whenConsumer;
    this.subCounts = subCounts;
    this.postNotifyWc = null;
    this.postNotifyNode = null;
  }

  /**
   * True for a head whose list is empty, or for any element linked only to itself.
   */
  public boolean isEmpty() {
    return next == this;
  }

  public boolean isLinked() {
    // Checks that both neighbours point back at this element. It is false after a pop, because
    // popThis leaves this element's own links in place; an element that was never linked has null
    // links and this throws NullPointerException.
    return next.prev == this && prev.next == this;
  }

  public qElement getNext() {
    return next;
  }

  public qElement getPrev() {
    return prev;
  }

  /**
   * Removes and returns the element after this one, which for a head is the first in the list. On
   * an empty head it returns the head itself, unchanged, so check isEmpty first.
   */
  public qElement popNext() {
    return next.popThis();
  }

  public qElement popThis() {
    // A broken link means a second pop or an element never linked; the error is logged with both
    // neighbours and then thrown.
    if (!isLinked()) {
      IllegalArgumentException e = new IllegalArgumentException("Attempt to pop a qElement ("
                                                                + this
                                                                + ", baseIxn="
                                                                + baseIxn
                                                                + ", queue="
                                                                + queue
                                                                + " for "
                                                                + queue.name
                                                                + " in "
                                                                + queue.getRQM().getRqmId()
                                                                + ") that is not properly linked into a list: "
                                                                + "prev="
                                                                + prev
                                                                + ", prev.next="
                                                                + prev.next
                                                                + ", next="
                                                                + next
                                                                + ", next.prev="
                                                                + next.prev);
      logger.error("WCORE_GENLERR", new Object[] { "bad pop", WsmmUtils.fmt(e) });
      throw e;
    }
    // Joins the neighbours to each other; this element's own next and prev still point into the
    // list, which is why isLinked, not a null check, detects a repeated pop.
    next.prev = prev;
    prev.next = next;
    return this;
  }

  public qElement() {
    ;
  }

  /**
   * Turns this element into an empty list head whose links both point to itself.
   */
  public qElement selfLink() {
    this.prev = this.next = this;
    return this;
  }

  /**
   * Inserts this element just before other; with other as the head this appends at the tail, so
   * head<->A followed by B.linkBefore(head) gives head<->A<->B.
   */
  public void linkBefore(qElement other) {
    next = other;
    prev = other.prev;
    prev.next = next.prev = this;
  }

  public Object getBase() {
    return baseIxn;
  }

  public boolean getIsLive() {
    return live;
  }

  public boolean getIsQueued() {
    return queued;
  }

  public Queue getQueue() {
    return queue;
  }

  public String getGrade() {
    return grade;
  }

  public String getSubClass() {
    return subclass;
  }

  public SubclassParms getSubclassParms() {
    return subclassParms;
  }

  public String getModule() {
    return module;
  }
  
  public Queue.QueueCounters getSubCounts() {
    return subCounts;
  }

  public Topic getReplyTopic() {
    return replyTopic;
  }

  public WhenConsumer getWhenConsumer() {
    return whenConsumer;
  }

  public Node getNode() {
    return node;
  }

  public void setNode(Node node) {
    this.node = node;
  }

  /**
   * Meaningful only after setDepartTime: arrival 1000 and departure 1250 give 250. Before that
   * departTime is 0 and the result is minus the arrival time.
   */
  public long getWaitTime() {
    return departTime - arriveTime;
  }

  public void setDepartTime(long atm) {
    departTime = atm;
    queued = false;
  }

  /**
   * Ends the queued phase like setDepartTime, but departTime keeps its current value.
   */
  public void qdrop(long drop_atm) {
    queued = false;
  }
  
  public long getArriveTime() {
    return arriveTime;
  }

  public long getDepartTime() {
    return departTime;
  }
  
  public long getArrivalQLength() {
    return arrivalQLength;
  }

  public long getDepartureQLength() {
    return departureQLength;
  }

  public void setDepartureQLength(long qLength) {
    departureQLength = qLength;
  }

  public int getDeparturePending() {
    return departurePending;
  }

  public void setDeparturePending(int pending) {
    departurePending = pending;
  }

  public void setReplyTime(long atm) {
    replyTime = atm;
  }

  public long getReplyTime() {
    return replyTime;
  }

  public void setXdNode(String name) {
    xdNodeName = name;
  }

  public String getXdNodeName() {
    return xdNodeName;
  }

  public void setServerName(String server) {
    serverName = server;
  }

  public String getServerName() {
    return serverName;
  }

  public void setPostNotify(WhenConsumer wc, Node node) {
    // Only one notification may be pending, and only on a live element; either breach throws
    // IllegalStateException instead of overwriting.
    if (!live)
      throw new IllegalStateException("stashing post-processing notification in a dead qElement");
    if (postNotifyWc != null)
      throw new IllegalStateException("double stashing of a post-processing notification");
    if (logger.isDebugEnabled())
      logger.debug("Stashing proceed2 of " + wc + " inside " + this);
    postNotifyWc = wc;
    postNotifyNode = node;
  }

  public void postNotify() {
    // Fires the stashed proceed2 at most once and then clears it, so a repeat call does nothing
    // and a new notification may be stashed; if proceed2 throws, the stash stays in place.
    if (postNotifyWc != null) {
      if (logger.isDebugEnabled())
        logger.debug("Invoking proceed2 of " + postNotifyWc + " stashed inside " + this);
      postNotifyWc.proceed2(postNotifyNode);
      postNotifyWc = null;
      postNotifyNode = null;
    }
  }

  /**
   * After this, setPostNotify throws, but a notification stashed earlier can still be fired by
   * postNotify.
   */
  public void takeDown() {
    live = false;
  }
}
