/*
 * Runs controller side and gateway side on one ProxyAdapter, each with its own config loaded from
 * empty properties. The gateway registers an alloc receiver that turns each SetAlloc into a
 * "gateway server conName alloc isDealloc" string and an ack sender for gw1; the controller's
 * AllocSequencer covers servers s1 and s2 and records each ack it gets as "gateway server
 * threads". The test sends allocation tables through the sequencer, acks them from the gateway and
 * checks which allocations go out and when: a first round of decreases, then a mixed round where
 * the increase is held until the decrease is acked.
 */
package com.ibm.wsmm.grm.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.ws.xd.arfm.config.WsmmConfigBaseImpl;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.rqm.Node;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Allocations from the controller's AllocSequencer to a gateway and the gateway's acks back: a
 * decrease goes out at once and wants an ack; an increase waits until the pending decreases are
 * acknowledged.
 */
class AllocSequencerAckTest {

	@Test
	void increaseWaitsForTheAckOfPendingDecreases() throws Exception {
		// Both sides share one adapter, so their messages travel over the same in-process bus.
		ProxyAdapter adapter = new ProxyAdapter("ng", "allocseq");
		Properties props = new Properties();
		WsmmConfigBaseImpl ctl = new WsmmConfigBaseImpl(adapter, null);
		ctl.load(props, null);
		// The gateway side's config gets the id gw1, the controller side's gets null.
		WsmmConfigBaseImpl gw = new WsmmConfigBaseImpl(adapter, "gw1");
		gw.load(props, null);

		BlockingQueue<String> allocs = new LinkedBlockingQueue<>();
		AllocReceiver allocRec = CommFactory.getAllocReceiver(adapter, gw, new AllocReceiver.Client() {
			public void consumeSetAlloc(String gateway, String module, String server, String node,
					String proxyId, String conName, int alloc, boolean isDealloc) {
				allocs.add(gateway + " " + server + " " + conName + " " + alloc + " " + isDealloc);
			}

			public void consumeGetAlloc() {
			}
		}, "LB gw1");
		AckSender acks = CommFactory.getAckSender("gw1", gw);
		BlockingQueue<String> acked = new LinkedBlockingQueue<>();
		// Server ids and URLs are paired by position, and the int arrays from alloc() are read in
		// the same order; each SetAlloc reports the URL in the conName slot.
		AllocSequencer seq = new AllocSequencer(adapter, ctl, new String[] { "s1", "s2" },
				new String[] { "http://s1", "http://s2" }, new AckReceiver.Client() {
					public void consumeAck(String gateway, int nThreads, String serverId) {
						acked.add(gateway + " " + serverId + " " + nThreads);
					}

					public void consumeCurrentWeights(String gatewayId, String[] classNames, int[] weights) {
					}

					public void consumeCurrentFarm(String gatewayId, Vector configs) {
					}
				}, null, "GRM");
		try {
			// Nothing acked yet counts as unbounded, so the first allocation is all decreases.
			seq.sendAlloc(alloc(2, 5));
			assertEquals("gw1 s1 http://s1 2 true", allocs.poll(10, TimeUnit.SECONDS));
			assertEquals("gw1 s2 http://s2 5 true", allocs.poll(10, TimeUnit.SECONDS));
			// Acks name the server through the Node passed to sendAck, and the ack client records
			// it under the server id.
			ack(acks, "s1", 2);
			ack(acks, "s2", 5);
			assertEquals("gw1 s1 2", acked.poll(10, TimeUnit.SECONDS));
			assertEquals("gw1 s2 5", acked.poll(10, TimeUnit.SECONDS));

			// From 2, 5 to 4, 3: s2 drops by 2 and goes out at once as a dealloc, while s1 rises
			// by 2 and must wait for that ack.
			seq.sendAlloc(alloc(4, 3));
			assertEquals("gw1 s2 http://s2 3 true", allocs.poll(10, TimeUnit.SECONDS));
			// 300 ms with no message shows the s1 increase is being held back.
			assertNull(allocs.poll(300, TimeUnit.MILLISECONDS));
			ack(acks, "s2", 3);
			// Once s2's decrease is acked the held increase goes out, flagged as not a dealloc.
			assertEquals("gw1 s1 http://s1 4 false", allocs.poll(10, TimeUnit.SECONDS));
		} finally {
			seq.shutdown();
			allocRec.shutdown();
			acks.shutdown();
		}
	}

	/**
	 * One entry per gateway, holding the per-server allocation in the order the sequencer was
	 * given its servers.
	 */
	private static Hashtable alloc(int s1, int s2) {
		Hashtable h = new Hashtable();
		h.put("gw1", new int[] { s1, s2 });
		return h;
	}

	private static void ack(AckSender acks, String server, int n) {
		// The third Node argument matches the URL the sequencer knows the server by.
		acks.sendAck(n, new Node("http", server, "http://" + server, "x", "x"));
	}
}
