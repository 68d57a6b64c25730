/*
 * Sequences thread-allocation changes per gateway and server so that increases are held until
 * every outstanding decrease on any gateway has been acknowledged. sendAlloc records the desired
 * values, sends each decrease at once and marks it pending, and holds each increase. Acks that
 * arrive through the inner ack client clear pending entries, and when none remain, sendRest sends
 * the held increases. Three tables keyed by gateway share the state: acknowledged values, desired
 * values, and servers owing an ack. All three are touched under this object's lock. Incoming acks
 * and allocation reports are also forwarded to the optional outer clients.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AllocSequencer
{
  private final String name;
  private final String bigName;
  private final Logger logger;
  /**
   * serverIds and serverUrls are parallel; position i of an allocation array refers to
   * serverIds[i], so allocation arrays must be no longer than serverIds.
   */
  private final String[] serverIds;
  private final String[] serverUrls;
  private final AckReceiver.Client ackClient;
  private final AllocReceiver.Client allocClient;
  private final AllocSender allocSender;
  /**
   * Per gateway, the last acknowledged thread count for each server position. New entries start at
   * Integer.MAX_VALUE, so the first value sent for a server always counts as a decrease and goes
   * out at once; sendRest also raises these values when it sends an increase.
   */
  private final Hashtable ackedAllocH = new Hashtable();
  /**
   * Per gateway, the latest allocation requested. sendAlloc creates it together with the acked
   * entry, so both tables hold the same gateways with arrays of equal length.
   */
  private final Hashtable desiredAllocH = new Hashtable();
  /**
   * Per gateway, a table whose keys are the servers still owing an ack for a decrease; a gateway's
   * entry is removed once its table empties.
   */
  private final Hashtable pendingAllocH = new Hashtable();
  private boolean enabled = true;
  /**
   * True while some increase is held back waiting for pending decreases to clear.
   */
  private boolean needSend = false;
  private final AllocReceiver allocRec;
  private final AckReceiver ackRec;

  public AllocSequencer(WsmmAdapter adapter,
                        WsmmConfigBase cfgBase,
                        String[] serverIds,
                        String[] serverUrls,
                        AckReceiver.Client ackClient,
                        AllocReceiver.Client allocClient,
                        String name)
  {
    this.name = name;
    this.bigName = new StringBuffer().append("AllocSequencer(").append(name).append(")").toString();
    this.logger = adapter.getLoggerFactory().register(getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
    this.ackClient = ackClient;
    this.allocClient = allocClient;
    this.serverIds = serverIds; this.serverUrls = serverUrls;
    this.allocSender = CommFactory.getAllocSender(cfgBase);
    // The receivers get inner clients bound to this instance, so incoming acks and allocations
    // update the tables before they reach the outer clients.
    this.ackRec = CommFactory.getAckReceiver(adapter, this.new LocAckClient(), cfgBase, this.bigName);
    this.allocRec = CommFactory.getAllocReceiver(adapter, cfgBase, this.new LocAllocClient(), this.bigName);
  }

  /**
   * Stops only the two receivers; the sender is not shut down here.
   */
  public void shutdown() {
    allocRec.shutdown();
    ackRec.shutdown();
  }

  /**
   * While disabled, sendAlloc refuses calls, but acks and allocation reports still update the
   * acknowledged values.
   */
  public synchronized void disable() {
    enabled = false;
  }

  public synchronized void enable() {
    // Enabling again discards held work: each desired allocation is reset to the acknowledged one,
    // pending waits are dropped, and no increase is left to send.
    if (enabled) return;
    enabled = true;

    Enumeration gateways;
    for (gateways = ackedAllocH.keys(); gateways.hasMoreElements(); ) {
      String gateway = (String) gateways.nextElement();
      int[] alloc = (int[]) ackedAllocH.get(gateway);
      int[] desiredAlloc = (int[]) desiredAllocH.get(gateway);
      for (int i = 0; i < desiredAlloc.length; i++) desiredAlloc[i] = alloc[i];
    }
    pendingAllocH.clear();
    needSend = false;
  }

  // Decreases are sent at once; increases are held back until
  // all pending decreases have been acknowledged.
  public synchronized void sendAlloc(Hashtable alloc)
  {
    if (!enabled)
      throw new IllegalStateException(new StringBuffer().append(bigName).append(" not enabled").toString());
    Enumeration gateways;
    for (gateways = alloc.keys(); gateways.hasMoreElements(); ) {
      String gateway = (String) gateways.nextElement();
      int[] gAlloc = (int[]) alloc.get(gateway);
      int[] gAcks = (int[]) ackedAllocH.get(gateway);
      int[] desiredAlloc = (int[]) desiredAllocH.get(gateway);
      // The first allocation for a gateway creates its desired and acked arrays, sized to this
      // allocation.
      if (desiredAlloc == null) {
        desiredAlloc = new int[gAlloc.length];
        desiredAllocH.put(gateway, desiredAlloc);
      }
      if (gAcks == null) {
        gAcks = new int[gAlloc.length];
        Arrays.fill(gAcks, Integer.MAX_VALUE);
        ackedAllocH.put(gateway, gAcks);
      }
      for (int i = 0; i < gAlloc.length; i++) {
        desiredAlloc[i] = gAlloc[i];
        String cmnt = new StringBuffer().append("N[").append(gateway).append("][").append(serverIds[i]).append("] = ").append(gAlloc[i]).toString();
        // Example: with acked [4, 4] and requested [2, 6], 2 goes to the first server now and that
        // server is marked pending, while 6 for the second server is held.
        if (gAlloc[i] < gAcks[i])  {
          if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append(bigName).append(" sending decrease ").append(cmnt).toString());
          // The final argument is true for decreases sent here and false for the increases sent by
          // sendRest.
          allocSender.sendAlloc(gateway, serverIds[i], serverUrls[i], gAlloc[i], true);
          Hashtable waitingServers = (Hashtable) pendingAllocH.get(gateway);
          if (waitingServers == null) {
            waitingServers = new Hashtable();
            pendingAllocH.put(gateway, waitingServers);
          }
          waitingServers.put(serverIds[i], "x");
        } else if (gAlloc[i] > gAcks[i]) {
          if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append(bigName).append(" holding ").append(cmnt).toString());
          // cancel waiting
          Hashtable waitingServers = (Hashtable) pendingAllocH.get(gateway);
          if (waitingServers != null) {
            Object old = waitingServers.remove(serverIds[i]);
            if ((old != null) && logger.isDebugEnabled())
              logger.debug(new StringBuffer().append(bigName).append(" canceling wait, because of ").append(cmnt).toString());
          }
          if ((waitingServers != null) && (waitingServers.size() == 0)) {
            pendingAllocH.remove(gateway);
          }
          needSend = true;
        } else if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(bigName).append(" already ").append(cmnt).toString());
        }
      }
    }
    // Maybe go on to the next round.
    if ((pendingAllocH.size() == 0) && needSend) {
      sendRest();
    } else if (needSend && logger.isDebugEnabled()) {
      for (gateways = pendingAllocH.keys(); gateways.hasMoreElements(); ) {
        String gateway = (String) gateways.nextElement();
        Hashtable waitingServers = (Hashtable) pendingAllocH.get(gateway);
        for (Enumeration svrs = waitingServers.keys(); svrs.hasMoreElements(); ) {
          String sid = (String) svrs.nextElement();
          int sid_x = WsmmUtils.indexOf_SA(serverIds, sid);
          int sid_ack = -1;
          int sid_want = -1;
          int[] acks = (int[]) ackedAllocH.get(gateway);
          int[] wants = (int[]) desiredAllocH.get(gateway);
          if ((sid_x >= 0) && (acks != null) && (wants != null) && (sid_x < acks.length) && (sid_x < wants.length)) {
            sid_ack = acks[sid_x];
            sid_want = wants[sid_x];
          }
          logger.debug(new StringBuffer().append(bigName).append(" waiting on ").append(sid).append(" through ").append(gateway).append(": acked=").append(sid_ack).append(", desired=").append(sid_want).toString());
        }
      }
    }
  }

  /**
   * Report whether this sequencer is going to send more ALLOC messages
   * on its own authority.
   */
  public synchronized boolean hasPending() {
    // True only when increases are held behind outstanding decreases; a pending decrease with no
    // held increase reports false.
    return (pendingAllocH.size() > 0) && needSend;
  }

  /**
   * Sends every desired value above the acknowledged one, across all gateways, and raises the
   * acknowledged value to it straight away. A later sendAlloc asking for the same number then
   * treats it as already done. Called only while holding this object's lock.
   */
  private void sendRest() {
    for (Enumeration gateways = desiredAllocH.keys(); gateways.hasMoreElements(); ) {
      String gateway = (String) gateways.nextElement();
      int[] desiredAlloc = (int[]) desiredAllocH.get(gateway);
      int[] curAlloc = (int[]) ackedAllocH.get(gateway);
      for (int i = 0; i < desiredAlloc.length; i++) {
        String cmnt = new StringBuffer().append("N[").append(gateway).append("][").append(serverIds[i]).append("] := ").append(desiredAlloc[i]).toString();
        if (desiredAlloc[i] > curAlloc[i]) {
          if (logger.isDebugEnabled())
            logger.debug(new StringBuffer().append(bigName).append(" sending increase ").append(cmnt).toString());
          allocSender.sendAlloc(gateway, serverIds[i], serverUrls[i], desiredAlloc[i], false);
          curAlloc[i] = desiredAlloc[i];
        } else if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(bigName).append(" not re-sending ").append(cmnt).toString());
        }
      }
    }
    needSend = false;
  }

  /**
   * Tell all the proxies to reply with ALLOC messages about
   * their current allocations.
   */
  public void getAlloc(String gateway)
  {
    allocSender.getAlloc(gateway);
  }

  private class LocAckClient implements AckReceiver.Client {
    public void consumeCurrentWeights(String gatewayId, String[] classNames, int[] weights) {
      if (ackClient != null)
        ackClient.consumeCurrentWeights(gatewayId, classNames, weights);
    }

    public void consumeCurrentFarm(String gatewayId, Vector configs) {
      if (ackClient != null)
        ackClient.consumeCurrentFarm(gatewayId, configs);
    }

    /**
     * Records every ack for a known server and gateway, even while disabled. While enabled, it
     * clears the server's wait only when the acked count is at or below the desired one, and the
     * last cleared wait triggers sendRest if increases are held. Continuing the example, an ack of
     * 2 from the first server empties the pending table and sends 6 to the second.
     */
    public void consumeAck(String gateway, int nThreads, String serverId)
    {
      synchronized (AllocSequencer.this) {
        int sid_x = WsmmUtils.indexOf_SA(serverIds, serverId);
        // Unknown server ids get a warning but are still forwarded to the outer client below.
        if (sid_x < 0) {
          logger.warning("AlSq_RejectAckUnk", new Object[] {bigName, serverId});
        } else {
          int[] gAcks = (int[]) ackedAllocH.get(gateway);
          int[] gWants = (int[]) desiredAllocH.get(gateway);
          if (gAcks == null) {
            if (logger.isDebugEnabled())
              logger.debug(new StringBuffer().append(bigName).append(" ignoring ack about irrelevant gateway ").append(gateway).toString());
          } else {
            gAcks[sid_x] = nThreads;
            if (logger.isDebugEnabled()) {
              logger.debug(new StringBuffer().append(bigName).append(" saw ack: N[").append(gateway).append("][").append(serverId).append("] = ").append(nThreads).toString());
            }
            // Check whether this is a sufficient ack to let us
            // resume sending.
            Hashtable pendingForGateway = (Hashtable) pendingAllocH.get(gateway);
            if (enabled) {
              if (pendingForGateway == null) {
                if (logger.isDebugEnabled())
                  logger.debug(new StringBuffer().append(bigName).append(" ignoring unneeded ack about gateway ").append(gateway).toString());
              } else if (nThreads <= gWants[sid_x]) {
                pendingForGateway.remove(serverId);
                if (pendingForGateway.size() == 0) {
                  pendingAllocH.remove(gateway);
                  if (pendingAllocH.size() == 0 && needSend)
                    sendRest();
                }
              }
            }
          }
        }
      }
      // Notify the deeper client
      if (ackClient != null)
        ackClient.consumeAck(gateway, nThreads, serverId);
    }
  }

  private class LocAllocClient
    implements AllocReceiver.Client
  {
    /**
     * A reported allocation above the acknowledged value raises it; a lower or equal one never
     * lowers it. While enabled, such a report is warned about when it differs from the desired
     * value.
     */
    public void consumeSetAlloc(String gateway, String module, String server, String node, String proxyId, String conName, int alloc, boolean isDealloc)
    {
      int sid_x = WsmmUtils.indexOf_SA(serverIds, server);
      if (sid_x < 0) {
        logger.warning("AlSq_RejectAllocUnk", new Object[] {bigName, server});
      } else synchronized (AllocSequencer.this) {
        int[] gWants = (int[]) desiredAllocH.get(gateway);
        int[] gAcks = (int[]) ackedAllocH.get(gateway);
        if (gAcks != null) {
          if (alloc > gAcks[sid_x]) {
            gAcks[sid_x] = alloc;
          } else if (enabled && (alloc != gWants[sid_x])) {
            logger.warning("AlSq_OtherDealloc", new Object[] {bigName, new Integer(alloc), new Integer(gWants[sid_x])});
          }
        } else if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(bigName).append(" ignoring allocation for irrelevant gateway ").append(gateway).toString());
        }
      }
      // Notify the deeper client
      if (allocClient != null)
        allocClient.consumeSetAlloc(gateway, module, server, node, proxyId, conName, alloc, isDealloc);
    }

    public void consumeGetAlloc() {
      if (allocClient != null)
        allocClient.consumeGetAlloc();
    }
  }
}
