/*
 * Subscribes to an alpha subject through the platform CommAdapter and passes each AlphaMessage
 * that arrives to the client given at construction. The subscription is made in the constructor,
 * so an instance receives as soon as it exists. shutdown removes the same subscriber object from
 * the same subject.
 */
package com.ibm.wsmm.comm;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.AlphaMessage;
import com.ibm.wsmm.grm.comm.AlphaReceiver;
import com.ibm.wsmm.log.Logger;

public class AlphaReceiverImpl implements AlphaReceiver {
	
	@SuppressWarnings("unused")
	private final WsmmConfigBase cfgBase;
	private final AlphaReceiver.Client client;
	private final String bigName;
	private final CommAdapter commAdapter;
	private final String subject;
	CommSubscriber sub;
	final private Logger logger;

	public AlphaReceiverImpl(WsmmAdapter adapter, WsmmConfigBase cfgBase,
			AlphaReceiver.Client client, String gwName) {
		this.cfgBase = cfgBase;
		this.logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
		this.client = client;
		this.bigName = new StringBuffer().append("AlphaReceiver(").append(gwName).append(")").toString();

		commAdapter = cfgBase.getAdapter().getCommAdapter();
		
		
		// With comm level 6 the subject carries the level and the cell name, so level 6 in cell
		// "c1" gives "alpha/6/c1". Any other level gives "alpha/" plus the constellation id.
		// AlphaSenderImpl builds its subject the same way, so the two formats must change
		// together.
		int level = cfgBase.getCommLevel();
		if (level == 6)
		{
			this.subject = new StringBuffer().append("alpha/").append(level).append("/").append(cfgBase.getAdapter().getCellName()).toString();
		}
		else
		{
			this.subject = new StringBuffer().append("alpha/").append(cfgBase.getAdapter().getConstellationId()).toString();
		}	

		sub = new CommSubscriber() {
		  @Override
          public void consume(String topic, long time, String sender, Object obj) {
		    // Objects of any other type are ignored without logging.
		    if (obj instanceof AlphaMessage) {
				AlphaMessage msg = (AlphaMessage) obj;
				client.consumeAlphas(msg);
			}
          }
		};
		commAdapter.subscribe(subject, null, sub);
		logger.debug(new StringBuffer().append("AlphaReceiver: subscribed to ").append(subject).toString());
	}

	@Override
	public void shutdown() {
		commAdapter.unsubscribe(subject, sub);

		return;
	}
}
