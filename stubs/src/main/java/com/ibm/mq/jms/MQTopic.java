package com.ibm.mq.jms;

import javax.jms.Topic;

/**
 * Stand-in for the host's messaging provider topic, used only when the host's own JMS is chosen
 * (wasJms): the broker version that turns on wildcard subscriptions.
 */
public class MQTopic implements Topic {
    private final String name;
    private int brokerVersion;

    public MQTopic(String name) {
        this.name = name;
    }

    public String getTopicName() {
        return name;
    }

    public void setBrokerVersion(int v) {
        brokerVersion = v;
    }

    public int getBrokerVersion() {
        return brokerVersion;
    }
}
