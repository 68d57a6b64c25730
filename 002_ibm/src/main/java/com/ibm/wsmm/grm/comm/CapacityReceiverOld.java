/*
 * Receives capacity broadcasts from a JMS topic and hands each SetCapacity message to the client.
 * A MessagePuller is built from a factory that subscribes to the capacity topic and a listener
 * that unwraps each message; shutdown stops that puller.
 */
package com.ibm.wsmm.grm.comm;

import com.ibm.wsmm.common.MessagePuller;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.common.WsmmUtils;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

public class CapacityReceiverOld
  implements CapacityReceiver
{
  private final MessagePuller mp;

  public CapacityReceiverOld(final WsmmAdapter adapter,
                             final String name,
                             final Client client,
                             final WsmmConfigBase cfgBase)
  {
    try {
    mp = new MessagePuller(new StringBuffer().append("CapacityReceiver(").append(name).append(")").toString(), adapter,
                           new MessagePuller.MessageConsumerProducer() {
                             // Each call opens a new non-transacted, auto-acknowledging session on
                             // the topic connection, starts the connection so delivery can begin,
                             // and subscribes to the topic name taken from the configuration.
                             public MessageConsumer getMessageConsumer() throws Exception {
                               WsmmAdapter.CommSource cs = cfgBase.getCommSource();
                               TopicConnection tc = cs.getTopicConnection();
                               TopicSession ts = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                               Topic systemCapTopic = ts.createTopic(TopicConfig.capacityTopic(cfgBase));
                               tc.start();
                               return ts.createSubscriber(systemCapTopic);
                             }
                           },
                           new MessageListener() {
                             public void onMessage(Message m) {
                               WsmmAdapter.CommSource cs = cfgBase.getCommSource();
                               try {
                                 // Messages that are not wrapped objects, or that wrap something
                                 // other than a CapacityMessage, are dropped without notice.
                                 if (cs.wrapsObject(m)) {
                                   Object wrapped = cs.unwrapObject(m);
                                   if (wrapped instanceof CapacityMessage) {
                                     CapacityMessage message = (CapacityMessage)wrapped;
                                     // Only the exact, case-sensitive command SetCapacity reaches
                                     // the client, and numCPUs is not passed on. Other commands
                                     // are reported to standard error.
                                     if (message.command.equals("SetCapacity")) {
                                       client.consumeSetCapacity(message.numThreads, message.serverIds,
                                                                 message.instancePlacement, message.nodeSpeeds,
                                                                 message.moduleNames, message.nodeNames,
                                                                 message.liveLimit);
                                     } else {
                                       System.err.println(new StringBuffer().append("CapacityReceiver(").append(name).append(") got message with unexpected command (").append(message.command).append("); ignored.").toString());
                                     }
                                   }
                                 }
                               } catch (Exception e) {
                                 // Any exception, whether from unwrapping or from the client, is
                                 // printed and swallowed, so it does not leave onMessage.
                                 System.err.println(new StringBuffer().append("CapacityReceiver(").append(name).append(") caught an exception while receiving message:").toString());
                                 WsmmUtils.printStackTrace(e);
                               }
                             }
                           });
    } catch (Throwable t) {
      // Rethrow unchanged, checked or not, without wrapping it.
      throw rethrow(t);
    }
  }

  public void shutdown() {
    mp.shutdown();
  }

  /**
   * Because T is erased, the cast is unchecked and the throwable leaves unchanged. The declared
   * RuntimeException return lets the caller write throw, so the compiler sees that the constructor
   * cannot complete without assigning the final field mp.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
