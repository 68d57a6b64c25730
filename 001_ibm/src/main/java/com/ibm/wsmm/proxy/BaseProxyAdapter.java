/*
 * Supplies the WsmmAdapter services shared by proxy adapters: identity strings fixed at
 * construction, a logger registered for the concrete class, daemon background threads, alarms, the
 * communication adapter and a CommSource factory. parseCommConfig reads connection properties once
 * and returns a CommSource whose methods all branch on the captured wasJms flag. With the flag on,
 * connections come from a JNDI lookup and payloads travel inside MarshalledObject wrappers; with
 * it off, the connection factory comes from a class loaded by reflection and payloads go as plain
 * objects. Sender and receiver must use the same flag, since unwrapObject expects the form
 * wrapObject produced.
 */
package com.ibm.wsmm.proxy;

import com.ibm.mq.jms.MQTopic;
import com.ibm.ws.xd.comm.BBComponentImpl;
import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.common.EndableRunnable;
import com.ibm.wsmm.common.LocatedInputStream;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public abstract class BaseProxyAdapter implements WsmmAdapter {

	public BaseProxyAdapter(String constellationId,
							String cell,
							String nodeGroup,
							LoggerFactory logFact) {
		this.constellationId = constellationId;
		this.cell = cell;
		this.nodeGroup = nodeGroup;
		this.logFact = logFact;
		// Passing this.getClass() registers the logger under the concrete subclass rather than
		// BaseProxyAdapter.
		logger = logFact.register(this.getClass(),"WSMM",
							"com.ibm.wsmm.proxy.nls.MantleMessages");
	}
	
    public
    LocatedInputStream
    getPolicingConfigBytes()
    	{
    	// not implemented: always an empty stream
    	ByteArrayInputStream bytes = new ByteArrayInputStream(new byte[0]);
    	return new LocatedInputStream(bytes,"not implemented");
    	}

    public
    CommSource
    parseCommConfig(Properties commProps)
    	{
		final String GRYPHONCLASS = "com.ibm.gryphon.Gryphon";
		final String GRYPHONBROKER = "GryphonBroker";
		final String GRYPHONUSER = "GryphonBrokerUser";
		final String GRYPHONPASSWD = "GryphonBrokerPasswd";
		final String WASJMSPROP = "wasJms";
		// Missing properties fall back to defaults, so an empty Properties still yields a working
		// CommSource; the values are captured here, so later changes to commProps do not reach the
		// returned object.
		final String broker = commProps.getProperty(GRYPHONBROKER,"localhost");
		final String user = commProps.getProperty(GRYPHONUSER,"admin");
		final String passwd = commProps.getProperty(GRYPHONPASSWD,"adminpw");
		// Only a case-insensitive "true" turns JMS mode on; any other value, such as "yes", leaves
		// it off.
		final boolean wasJms = 
			commProps.getProperty(WASJMSPROP,"false").equalsIgnoreCase("true");

		return new CommSource() {
			public TopicConnection
			getTopicConnection() throws JMSException, NamingException
				{
				if (wasJms)
					{
					// Nothing is cached: each call builds a new InitialContext, looks the factory
					// up again and returns a fresh connection.
					Context jndi = new InitialContext();
					logger.debug("Looking up TCF", null);
					try
						{
                        TopicConnectionFactory wTcf = (TopicConnectionFactory) jndi.lookup("jms/forWsmm");
						return wTcf.createTopicConnection();
						}
					finally
						{
						logger.debug("TC creation attempt done", null);
						}
					}
				else
					{
					// get a TCF for Gryphon
					try
						{
						// The class is resolved by name at run time and its static
						// createTopicConnectionFactory(String) is invoked with the broker name;
						// any failure, including a missing class, ends in a null return, so
						// callers must check for null.
						Class gClass = Class.forName(GRYPHONCLASS);
						Method gMethod = gClass.getMethod("createTopicConnectionFactory",
												  String.class);
						TopicConnectionFactory tCxf = 
							(TopicConnectionFactory)gMethod.invoke(null,broker);
						return tCxf.createTopicConnection(user,passwd);
						}
					catch (Exception ex)
						{
						ex.printStackTrace();
						return null;
						}
					}
				}
			final private static String topicJunk = "topic://";
			public
			String
			getTopicName(Topic topic) throws Exception
				{
				String name = topic.getTopicName();
				if (!wasJms) return name;
				if (!name.startsWith(topicJunk))
					throw new IllegalArgumentException(
						"Got topic (" + name + ") that lacks expected junk prefix"
						);
				return name.substring(topicJunk.length());
				}
				
			public
			void
			enableWildcards(Topic topic) throws JMSException
				{
				if (wasJms)
					{
					// Only JMS-mode topics are cast, so a non-MQTopic there throws
					// ClassCastException; in the other mode the method does nothing.
					MQTopic mqTopic = (MQTopic)topic;
					mqTopic.setBrokerVersion(1);
					}
				}
				
			public
			Message
			wrapObject(TopicSession session, Serializable thing) 
				throws JMSException, IOException
				{
				
				if (logger.isDebugEnabled())
					logger.debug("Wrapping ", WsmmUtils.fmt(thing));
				
				ObjectMessage om = session.createObjectMessage();
				
				if (wasJms)
					{
					// wrap with a marshalled object
					MarshalledObject<Serializable> wo = 
							new MarshalledObject<Serializable>(thing);
					om.setObject(wo);
					}
				else
					{
					om.setObject(thing);
					}
				return om;
				}
				
			public
			boolean
			wrapsObject(Message msg)
				{
				// Only checks the message type; it does not check that the inner object matches
				// the current mode.
				return (msg instanceof ObjectMessage);
				}
			public
			Object
			unwrapObject(Message msg) throws JMSException,
											 IOException,
											 ClassNotFoundException
				{
				Object raw = ((ObjectMessage)msg).getObject();
				Object result;
				if (wasJms)
					{
					// MarshalledObject.get deserializes a new copy, which is where
					// ClassNotFoundException can arise; a message sent in the other mode fails
					// this cast.
					MarshalledObject wo = (MarshalledObject) raw;
					result = wo.get();
					}
				else
					{
					result = raw;
					}
					
				if (logger.isDebugEnabled())
					logger.debug("Unwrapped ", WsmmUtils.fmt(result));
				return result;
				}
				
			}; 
			// end anon inner class
    	}		

	/**
	 * A one-element array serves as both the counter and its lock; being static, it counts tasks
	 * from every adapter instance in the JVM.
	 */
	private static int[] taskCount = { 0 };
	
    public 
    void 
    createBackgroundTask(final EndableRunnable task)
		{
		Runnable runner = 
			new Runnable() {
				public void run() 
					{
					synchronized (taskCount)
						{
						taskCount[0]++;
						logger.debug("ProxyAdapter: started " + task +
									", new count = " + taskCount[0],null);
						}
					try
						{
						task.run();
						}
					finally
						{
						// Decrementing in finally keeps the count right even when the task throws.
						synchronized (taskCount)
							{
							taskCount[0]--;
							logger.debug("ProxyAdapter: finished " + task +
									", new count = " + taskCount[0],null);
							}
						}
					}
				};
					
		Thread t = new Thread(runner);
		// Daemon threads do not keep the JVM alive, so tasks still running at shutdown are stopped
		// with it.
		t.setDaemon(true);
		t.start();
		}
		
    public 
    String 
    getConstellationId()
		{
		return constellationId;
		}
		
    public 
    CommAdapter 
    getCommAdapter()
    	{
    	// Not stored: each call asks the BBComponentImpl singleton, so the result follows whatever
    	// adapter it holds at that moment.
    	return BBComponentImpl.getInstance().getAdapter();
    	}
    
    public 
    LoggerFactory
    getLoggerFactory()
    	{
		return logFact;
		}

    public String getCellName() {
        return cell;
    }

    public String getNodeGroupName() {
        return nodeGroup;
    }

    public 
    Alarm
    createAlarm(long ms, 
    			final WsmmAdapter.AlarmListener wsmmListener, 
    			Object obj)
    	{
		// Each call makes a new AlarmPublisher, and callers cancel through the returned object;
		// the anonymous listener just forwards the platform callback and its argument to the
		// WsmmAdapter listener.
		AlarmPublisher publisher = new AlarmPublisher();
		publisher.create(ms,
			new com.ibm.ejs.util.am.AlarmListener()
				{
				public void alarm(Object obj)
					{
					wsmmListener.alarm(obj);
					}
				},
			obj
			);
		return publisher;
    	}
		
    public 
    Alarm
    createAlarm(long ms,
    			final WsmmAdapter.AlarmListener wsmmListener)
    	{
		// Same as the overload above, except no argument object is handed to AlarmManager.
		AlarmPublisher publisher = new AlarmPublisher();
		publisher.create(ms,
			new com.ibm.ejs.util.am.AlarmListener()
				{
				public void alarm(Object obj)
					{
					wsmmListener.alarm(obj);
					}
				}
			);
		return publisher;
    	}

	
    /**
     * All set once in the constructor and protected so subclasses can read them.
     */
    protected final String constellationId;
    protected final LoggerFactory logFact;
    protected final Logger logger;
    protected final String cell;
    protected final String nodeGroup;

	
	}
