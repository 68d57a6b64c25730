/*
 * Reports gateway statistics in a loop, once per configured period: each round takes the current
 * QStats from the ReqQMgr, sends it through a StatsSender and passes the same object to a local
 * receiver when one exists. end() stops the loop at its next check, and the sender is shut down
 * whether the loop ends normally or by an error.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.EndableRunnable;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.grm.comm.StatsSender;
import com.ibm.wsmm.log.Logger;

class statsReporter implements EndableRunnable
{
  private final StatsSender statsSender;
  private final Logger logger;
  private int statsPeriod;
  private final ReqQMgr rqm;
  private final GatewayConfig cfgBase;
  /**
   * A one-element array serves as both the stop flag and its lock, since the field itself is
   * final.
   */
  private final boolean[] shouldRun = { true };

  statsReporter(ReqQMgr rqm, Logger logger) {
    this.logger = logger;
    this.rqm = rqm;
    cfgBase = (GatewayConfig) rqm.getCfgBase();

    statsPeriod = cfgBase.getStatsPeriod();
    statsSender = CommFactory.getStatsSender(rqm.getRqmId(), rqm.getCfgBase());
  }

  public void end() {
    synchronized (shouldRun) {
      shouldRun[0] = false;
    }
  }

  public void run() {
    statsPeriod = cfgBase.getStatsPeriod();
    long nextTime = System.currentTimeMillis() + statsPeriod - 1; // collect stats after 1 statsPeriod first
    String tag = "statsReporter(" + rqm.getRqmId() + ")";
    boolean first = true;
    try {
      while (true) {
        synchronized (shouldRun) {
          if (!shouldRun[0]) {
            logger.debug("StatsReporter finishing.", tag);
            break;
          }
        }
        // The first pass only schedules the next slot, so nothing is sent at start-up.
        if (first) {
          first = false;
        }
        else {
          runOnce(statsPeriod);
        }
        // Re-read each round so a changed period takes effect; a zero period makes the division
        // below throw, which ends the loop through the outer catch.
        statsPeriod = cfgBase.getStatsPeriod();
        long now = System.currentTimeMillis();
        // Moves to the first slot after now, skipping missed ones instead of catching up: nextTime
        // 10000, period 1000 and now 12500 give 10000 + 1000 * (2 + 1) = 13000 and a 500 ms sleep.
        nextTime = nextTime + statsPeriod * (((now - nextTime) / statsPeriod) + 1);

        // An interrupt only cuts the sleep short; the loop then checks the stop flag again.
        try {
          // wait for next period
          Thread.sleep(nextTime - now);
        }
        catch (InterruptedException ie) {
          // swallow it
          ;
        }
      } // while (true)
      statsSender.shutdown();
    } // try
    catch (Throwable t) {
      // The sender is shut down here as well, so a failure does not leave it open.
      logger.error("RQM_StatsReporterDied", new Object[] { rqm.getRqmId(), WsmmUtils.fmt(t) });
      statsSender.shutdown();
    }
  }

  private void runOnce(int period) {
    logger.debug("Collecting WSMM Gateway stats", rqm.getRqmId());
    QStats qs = rqm.getCurrentStats(period);
    if (logger.isDebugEnabled())
      logger.debug("Sending WSMM QStats for gateway " + rqm.getRqmId() + " in " + rqm.getConstellation());
    statsSender.sendStats(qs);
    if (logger.isDebugEnabled())
      logger.debug("Sent WSMM Gateway stats");
    // The local receiver gets the same QStats instance that was just sent.
    StatsReceiver.Client src = rqm.getLocalStatsReceiver();
    if (src != null)
      src.consumeStats(rqm.getRqmId(), qs);
  }
}
