/*
 * Subscribes to the capacity subject through the CommAdapter and passes each CapacityMessage whose
 * command is "SetCapacity" to the client's consumeSetCapacity. The subscription begins in the
 * constructor and ends with shutdown.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.CapacityMessage;
import com.ibm.wsmm.grm.comm.CapacityReceiver;

public class CapacityReceiverImpl implements CapacityReceiver {

	private final CommAdapter commAdapter;
	private final String subject;
	CommSubscriber sub;

	 public CapacityReceiverImpl(WsmmAdapter adapter, String gwName, Client client, WsmmConfigBase cfgBase) {
		commAdapter = cfgBase.getAdapter().getCommAdapter();

		// Uses the same subject rule as CapacitySenderImpl: level 6 gives "capacity/6/" plus the
		// cell name, and any other level gives "capacity/" plus the constellation id.
		int level = cfgBase.getCommLevel();
		if (level == 6)
		{
			this.subject = new StringBuffer().append("capacity/").append(level).append("/").append(cfgBase.getAdapter().getCellName()).toString();
		}
		else
		{
			this.subject = new StringBuffer().append("capacity/").append(cfgBase.getAdapter().getConstellationId()).toString();
		}	
		
		sub = new CommSubscriber() {
		  public void consume(String topic, long time, String sender, Object obj) {		    
		    if (obj instanceof CapacityMessage) {
				CapacityMessage msg = (CapacityMessage) obj;
				if (msg.command.equals("SetCapacity")) {
					client.consumeSetCapacity(msg.numThreads, msg.serverIds,
							msg.instancePlacement, msg.nodeSpeeds,
							msg.moduleNames, msg.nodeNames, msg.liveLimit);
				} else {
					// Other commands are reported on standard error with the gateway name and are
					// then dropped. Objects that are not CapacityMessage are ignored silently.
					System.err
							.println(new StringBuffer()
									.append("CapacityReceiver(").append(gwName)
									.append(") got message with unexpected command (")
									.append(msg.command).append("); ignored.")
									.toString());
				}
			}
		  }
		};
		commAdapter.subscribe(subject, null, sub);
	}

	@Override
	public void shutdown() {
		commAdapter.unsubscribe(subject, sub);
		return;
	}
}
