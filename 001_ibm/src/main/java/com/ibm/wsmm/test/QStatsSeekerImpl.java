package com.ibm.wsmm.test;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.RuntimeCollaborator;
import com.ibm.ws.xd.arfm.config.WsmmConfigFactory;
import com.ibm.wsmm.comm.CommFactory;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;
import com.ibm.wsmm.grm.comm.StatsReceiver;
import com.ibm.wsmm.rqm.QStats;

import java.util.HashMap;

public class QStatsSeekerImpl extends RuntimeCollaborator implements QStatsSeeker
{
  private TraceComponent tc = Tr.register(getClass(), "WSMM");

  private String cellName;
  private AdminService adminService;

  /**
   * One envelope per node group. It keeps the stats receiver open for reuse and hands the latest
   * unconsumed QStats from the receiver callback to the waiting caller under the envelope's own
   * monitor.
   */
  private static class PerNodeGroup
  {
    String ngName;
    StatsReceiver.Client srClient;
    StatsReceiver statsReceiver;
    QStats stats = null;
  }

  private int[] lock = { 13 };
  private HashMap byNodeGroup = new HashMap();
  
  public QStatsSeekerImpl()
  {
    adminService = AdminServiceFactory.getAdminService();
    cellName = adminService.getCellName();
  }

  
  /**
   * Blocks until stats arrive for the node group and returns the first report in which some queue
   * serviced a request. After `retries` empty reports it returns null, so a retries of 0 or 1
   * gives up after the first empty one. It waits with no time limit if no stats arrive at all,
   * until its thread is interrupted, which also gives null.
   */
  public QStats getNonZeroThroughput( String nodegroupName, int retries )
  {
    PerNodeGroup pnp;
    // Get a ref to a seeker per node group
    // lock is to prevent startup race conditions
    synchronized ( lock )
    {
      // We keep one such class per node group in the table
      pnp = (PerNodeGroup) byNodeGroup.get( nodegroupName );
      // None found, create a new one
      if ( pnp == null )
      {
        // A receiver is created only on the first call for a node group; later calls reuse the
        // cached envelope and its open receiver.
        PerNodeGroup pn = new PerNodeGroup();
        String clientID = "Seeker("+nodegroupName+")";
        pn.ngName = nodegroupName;
        // Get the config base for this node group
        WsmmConfigBase base = WsmmConfigFactory.getDirectBase( cellName, pn.ngName );
        WsmmAdapter adapter = base.getAdapter();
        // define a stats receiver client
        pn.srClient = new StatsReceiver.Client()
        {
          public void consumeStats( String streamID, QStats stats )
          {
            // Store the stats on the envelope and unblock the client
            synchronized( pn )
            {
              pn.stats = stats;
              pn.notifyAll();
            }
          }
        };
        // open the statsreceiver
        pn.statsReceiver =  CommFactory.getStatsReceiver( adapter, pn.srClient, base, "QStats"+clientID );
        // Cache the per node group info in hashmap keyed by node group name
        byNodeGroup.put( nodegroupName, pn );
        pnp = pn;
      }
    } //end sync lock

    int retryCount = 0;
    // We've either found our per node group envelope, or created a new one
    // Now we must first wait notify to receive stats on it!
    synchronized(pnp)
    {
      while( true )
      {
        // The wait sits inside the loop so that a wakeup without a stored report goes back to
        // waiting. An interrupt ends the wait with null and keeps the thread's interrupt status.
        if ( pnp.stats == null )
        {
          try
          {
            pnp.wait();
            continue;
          }
          catch (InterruptedException e)
          {
            Thread.currentThread().interrupt();
            return null;
          }
        }
        // Now we must take the stats, and set them to null again
        QStats qs = pnp.stats;

        // Clearing marks the report consumed, so the next pass waits for a fresh one. Only one
        // report is held; a newer one replaces an unread older one.
        pnp.stats = null;
        
        // If it is non-empty, return it
        if ( nonEmpty( qs ) )
          return qs;
        
        retryCount++;
        if (retryCount>=retries)
          return null;
        
      }
    }
  }
  

  /**
   * True if any queue serviced at least one request; an empty Q array counts as empty.
   */
  private boolean nonEmpty( QStats qs )
  {
    for(int i=0; i<qs.Q.length; i++)
      if (qs.Q[i].serviced>0)
        return true;
        
    return false;
  }

  private static boolean[] initialized = new boolean[]{false};
  private static QStatsSeekerImpl instance;

  /**
   * Runs at most once successfully. The flag is set after activation, so a failed activation is
   * printed and the next call tries again.
   */
  public static void registerMBean()
  {
    synchronized( initialized )
    {
      // Already initialized?
      if ( initialized[0] )
        return;
      // Not initialized yet, initialize:
      
      // Create the single seeker instance
      if ( instance == null  )
      {
        instance = new QStatsSeekerImpl();
      }

      try
      {
        AdminServiceFactory.getMBeanFactory().activateMBean( "QStatsSeeker", instance, null, "META-INF/QStatsSeekerBean.xml" );
        initialized[0]=true;
      }
      catch( Exception e )
      {
        e.printStackTrace();
      }
    }
  }



}
