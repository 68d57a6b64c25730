/*
 * Joins two gateways and a controller through CommFactory, once over the bulletin board and once
 * over JMS. It checks that each gateway's stats reach the controller's receiver, and that weights
 * reach only the gateway they name and stop once its receiver shuts down. Further tests count the
 * embedded broker's open producers around repeated JMS weight sends, and check what the QStats and
 * Evald caches keep for a registered and a removed node group. The broker is stopped once after
 * all tests.
 */
package com.ibm.wsmm.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.gryphon.Gryphon;
import com.ibm.ws.xd.comm.BBComponentImpl;
import com.ibm.ws.xd.arfm.config.WsmmConfigBaseImpl;
import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.StatsSender;
import com.ibm.wsmm.grm.comm.WFSReceiver;
import com.ibm.wsmm.grm.comm.WeightsMessage;
import com.ibm.wsmm.grm.comm.WeightsSender;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.rqm.QStats;
import com.ibm.wsmm.xdglue.cache.EvaldCache;
import com.ibm.wsmm.xdglue.cache.QStatsCache;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.artemis.core.server.ServerSession;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Stats and weights between two gateways and the controller, over the bulletin board (UseJMS
 * false) and over JMS topics (UseJMS true), through CommFactory as the program joins them.
 */
class CommTransportTest {

	/**
	 * A null gatewayId is used for the controller's config.
	 */
	static WsmmConfigBaseImpl config(ProxyAdapter adapter, String gatewayId, boolean jms) throws Exception {
		WsmmConfigBaseImpl cfg = new WsmmConfigBaseImpl(adapter, gatewayId);
		Properties props = new Properties();
		props.setProperty("UseJMS", String.valueOf(jms));
		cfg.load(props, null);
		return cfg;
	}

	@AfterAll
	static void stopBroker() throws Exception {
		Gryphon.stopBroker();
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void statsReachTheControllerAndWeightsOnlyTheirGateway(boolean jms) throws Exception {
		// The cell name carries the parameter, so the bulletin-board and JMS runs do not share a
		// cell.
		ProxyAdapter adapter = new ProxyAdapter("ng", "transport" + jms);
		WsmmConfigBaseImpl ctl = config(adapter, null, jms);
		WsmmConfigBaseImpl gw1 = config(adapter, "gw1", jms);
		WsmmConfigBaseImpl gw2 = config(adapter, "gw2", jms);

		BlockingQueue<String> stats = new LinkedBlockingQueue<>();
		StatsReceiver statsRec = CommFactory.getStatsReceiver(adapter,
				(gateway, qs) -> stats.add(gateway + "=" + qs.period), ctl, "GRM");
		StatsSender sender1 = CommFactory.getStatsSender("gw1", gw1);
		StatsSender sender2 = CommFactory.getStatsSender("gw2", gw2);

		BlockingQueue<WeightsMessage> at1 = new LinkedBlockingQueue<>();
		BlockingQueue<WeightsMessage> at2 = new LinkedBlockingQueue<>();
		WFSReceiver rec1 = CommFactory.getWeightsReceiver(adapter, gw1, client(at1), "RQM gw1");
		WFSReceiver rec2 = CommFactory.getWeightsReceiver(adapter, gw2, client(at2), "RQM gw2");
		WeightsSender weights = CommFactory.getWeightsSender(ctl);
		try {
			QStats qs = new QStats();
			qs.period = 11;
			sender1.sendStats(qs);
			// poll returns null after 10 s without a message, which fails the comparison.
			assertEquals("gw1=11", stats.poll(10, TimeUnit.SECONDS));
			qs.period = 22;
			sender2.sendStats(qs);
			assertEquals("gw2=22", stats.poll(10, TimeUnit.SECONDS));

			weights.sendWeights(new WeightsMessage("gw2", new String[] { "gold" }, new int[] { 7 },
					null, null, null, false, null, null));
			WeightsMessage got = at2.poll(10, TimeUnit.SECONDS);
			assertEquals("gw2", got.gatewayId);
			assertEquals(7, got.weights[0]);
			// Absence can only be checked by waiting, so gw1 gets a short bounded wait.
			assertNull(at1.poll(300, TimeUnit.MILLISECONDS));

			// A receiver that is shut down hears nothing more.
			rec2.shutdown();
			weights.sendWeights(new WeightsMessage("gw2", new String[] { "gold" }, new int[] { 8 },
					null, null, null, false, null, null));
			assertNull(at2.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			// Every endpoint is shut down even on failure, so the next parameter run starts
			// without these subscriptions.
			statsRec.shutdown();
			sender1.shutdown();
			sender2.shutdown();
			rec1.shutdown();
			rec2.shutdown();
			weights.shutdown();
		}
	}

	@Test
	void jmsWeightsSenderLeavesNoPublisherOpenPerMessage() throws Exception {
		ProxyAdapter adapter = new ProxyAdapter("ng", "publishers");
		WeightsSender weights = CommFactory.getWeightsSender(config(adapter, null, true));
		try {
			// The count is taken after the sender exists, so only producers opened per message
			// would change it.
			int before = producers();
			for (int i = 0; i < 3; i++) {
				weights.sendWeights(new WeightsMessage("gw1", new String[] { "gold" }, new int[] { i },
						null, null, null, false, null, null));
				weights.getWeights("gw1");
			}
			// Closing may lag the send, so the count is polled for up to 5 s (50 × 100 ms) before
			// comparing.
			for (int i = 0; i < 50 && producers() != before; i++)
				Thread.sleep(100);
			assertEquals(before, producers());
		} finally {
			weights.shutdown();
		}
	}

	/** The producers open on the embedded broker's sessions. */
	private static int producers() throws Exception {
		// Gryphon's broker field is private and static, hence setAccessible and get(null).
		Field broker = Gryphon.class.getDeclaredField("broker");
		broker.setAccessible(true);
		int n = 0;
		for (ServerSession s : ((EmbeddedActiveMQ) broker.get(null)).getActiveMQServer().getSessions())
			n += s.getProducerCount();
		return n;
	}

	@Test
	void gatewayStatsReachTheQStatsCacheOfTheirNodeGroup() throws Exception {
		// The host cell name is set to the adapter's cell, cacheCell.
		System.setProperty("wsmm.host.cellName", "cacheCell");
		ProxyAdapter adapter = new ProxyAdapter("cacheNg", "cacheCell");
		// The node group is registered with the cache before the stats are sent.
		QStatsCache.getInstance().addNodegroup("cacheNg");
		StatsSender sender = CommFactory.getStatsSender("gw1", config(adapter, "gw1", false));
		QStats qs = new QStats();
		// The stats carry the adapter's constellation and proxy1, the proxy later looked up in the
		// cache.
		qs.constellation = adapter.getConstellationId();
		qs.proxyId = "proxy1";
		sender.sendStats(qs);
		Vector found = new Vector();
		// Delivery is asynchronous, so the cache is polled for up to 10 s.
		for (int i = 0; i < 100 && found.isEmpty(); i++, Thread.sleep(100))
			found = QStatsCache.getInstance().getNodeGroupQStats("cacheNg");
		assertEquals("proxy1", ((QStatsCache.QLE) found.get(0)).proxy);
		sender.shutdown();
	}

	@Test
	void theCachesTakeNoMoreStatsOfARemovedNodeGroup() throws Exception {
		System.setProperty("wsmm.host.cellName", "cacheCell");
		// The constellation of goneNg is computed without an adapter.
		String constel = ProxyAdapter.getConstellation("cacheCell", "goneNg");
		CommAdapter bb = BBComponentImpl.getInstance().getAdapter();
		QStatsCache qc = QStatsCache.getInstance();
		EvaldCache ec = EvaldCache.getInstance();
		qc.addNodegroup("goneNg");
		ec.addNodegroup("goneNg");
		// delivery runs the subscribers of a post in order, so once this later one has the post,
		// the caches have had it too
		BlockingQueue<Object> seen = new LinkedBlockingQueue<>();
		bb.subscribeAllSubtopics("qstats/" + constel, (subject, time, sender, o) -> seen.add(o));
		bb.subscribeAllSubtopics("evald/" + constel, (subject, time, sender, o) -> seen.add(o));
		QStats qs = new QStats();
		// gw1's posts arrive while goneNg is registered; the node group is removed before gw2's
		// posts, so the second pass removes it again.
		for (String gw : new String[] { "gw1", "gw2" }) {
			qs.proxyId = gw;
			bb.doPostSubtopic("qstats/" + constel, gw, null, qs);
			bb.doPostSubtopic("evald/" + constel, gw, null, new EvaldStats(gw, 0, null, null, null, null, null, null, null));
			// One poll for each of the two posts.
			assertNotNull(seen.poll(10, TimeUnit.SECONDS));
			assertNotNull(seen.poll(10, TimeUnit.SECONDS));
			qc.removeNodegroup("goneNg");
			ec.removeNodegroup("goneNg");
		}
		// gw1's stats stay in both caches after the removal, and gw2's never enter them.
		assertNotNull(ec.getEvaldStats("goneNg", "gw1"));
		assertEquals(1, qc.getProxyQStats("gw1").size());
		assertNull(ec.getEvaldStats("goneNg", "gw2"));
		assertTrue(qc.getProxyQStats("gw2").isEmpty());
	}

	/**
	 * Set-weights messages are queued for the test; get-weights requests are ignored.
	 */
	private static WFSReceiver.Client client(final BlockingQueue<WeightsMessage> into) {
		return new WFSReceiver.Client() {
			public void consumeSetWeights(WeightsMessage msg) {
				into.add(msg);
			}

			public void consumeGetWeights() {
			}
		};
	}
}
