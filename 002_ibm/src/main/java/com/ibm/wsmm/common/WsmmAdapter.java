/*
 * Platform services reached through one interface: policing configuration input, parsing comm
 * properties into a CommSource, background tasks, cell, constellation and node-group identity, the
 * comm adapter, the logger factory and alarms. CommSource covers the JMS side: it supplies a topic
 * connection, topic names and wildcard enabling, and wraps Serializable objects into messages and
 * back. Alarms are created with a delay and a listener and can be cancelled through the returned
 * handle.
 */
package com.ibm.wsmm.common;

import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.log.LoggerFactory;

import java.io.Serializable;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.naming.NamingException;

public interface WsmmAdapter {
    public LocatedInputStream getPolicingConfigBytes();

    public static interface CommSource {
        public TopicConnection getTopicConnection() throws JMSException, NamingException;

        public String getTopicName(Topic topic) throws Exception;

        public void enableWildcards(Topic topic) throws JMSException;

        public Message wrapObject(TopicSession session, Serializable ser) throws Exception;

        /**
         * Lets a receiver test whether a message holds a wrapped object before calling
         * unwrapObject.
         */
        public boolean wrapsObject(Message msg);

        public Object unwrapObject(Message msg) throws Exception;
    }

    public CommSource parseCommConfig(Properties p) throws Exception;

    public void createBackgroundTask(EndableRunnable task);
    
    public String getConstellationId();
    
    public String getCellName();
    
    public String getNodeGroupName();

    public CommAdapter getCommAdapter();

    public LoggerFactory getLoggerFactory();

    public static interface Alarm {
        public void cancel();
    }

    public static interface AlarmListener {
        public void alarm(Object context);
    }

    public Alarm createAlarm(long delayMillis, AlarmListener listener);

    /**
     * The context argument has the Object type that AlarmListener.alarm takes.
     */
    public Alarm createAlarm(long delayMillis, AlarmListener listener, Object context);
}
