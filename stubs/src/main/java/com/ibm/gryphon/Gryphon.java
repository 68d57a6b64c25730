package com.ibm.gryphon;

import javax.jms.TopicConnectionFactory;

import org.apache.activemq.artemis.core.config.WildcardConfiguration;
import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.remoting.impl.invm.InVMConnector;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.apache.activemq.artemis.jms.client.ActiveMQTopicConnectionFactory;

/**
 * Stand-in for the host's publish/subscribe broker client (com.ibm.gryphon.Gryphon), which
 * BaseProxyAdapter reaches by reflection for its JMS topic connections. It hands on to an embedded
 * broker started once in this process (in-VM only, no persistence, no security), where topic names
 * use "/" between levels, "+" for one level and "#" for any levels. Connections take any user and
 * password and accept the project's serialized payload classes. The broker name is not used.
 * The broker's threads keep the process alive until stopBroker is called.
 */
public class Gryphon {
	private static final String URL = "vm://0";
	private static EmbeddedActiveMQ broker;

	public static synchronized TopicConnectionFactory createTopicConnectionFactory(String brokerName) throws Exception {
		if (broker == null) {
			WildcardConfiguration wildcards = new WildcardConfiguration();
			wildcards.setDelimiter('/');
			wildcards.setSingleWord('+');
			wildcards.setAnyWords('#');
			ConfigurationImpl config = new ConfigurationImpl();
			config.setPersistenceEnabled(false);
			config.setSecurityEnabled(false);
			config.setJMXManagementEnabled(false);
			config.setWildCardConfiguration(wildcards);
			config.addAcceptorConfiguration("in-vm", URL);
			EmbeddedActiveMQ server = new EmbeddedActiveMQ();
			server.setConfiguration(config);
			server.start();
			broker = server;
		}
		ActiveMQTopicConnectionFactory cf = new ActiveMQTopicConnectionFactory(URL);
		cf.setDeserializationWhiteList("com.ibm.wsmm,java.lang,java.util,java.rmi");
		return cf;
	}

	/**
	 * Stops the embedded broker, if it runs; the next factory request starts a new one.
	 */
	public static synchronized void stopBroker() throws Exception {
		if (broker != null) {
			broker.stop();
			broker = null;
			// The in-VM connections' threads outlive the broker unless their pool is shut down.
			InVMConnector.resetThreadPool();
		}
	}
}
