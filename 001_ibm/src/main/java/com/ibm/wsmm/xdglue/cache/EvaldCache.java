/*
 * Keeps the latest EvaldStats report for each subject, filled in by subscriptions on a messaging
 * adapter. A node group maps to the topic "evald/<constellation>" and a gateway to that topic plus
 * "/<gatewayId>". addNodegroup and addGateway subscribe, and the remove methods undo those
 * subscriptions. getEvaldStats and getAllStats read whatever the subscribers stored. The adapter
 * and the cell name are fetched once in the constructor and shared by all methods.
 */
package com.ibm.wsmm.xdglue.cache;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.xd.comm.BBComponentImpl;
import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.comm.CommSubscriber;
import com.ibm.wsmm.common.EvaldStats;
import com.ibm.wsmm.proxy.ProxyAdapter;

import java.util.Collection;
import java.util.Hashtable;

public class EvaldCache
{
  protected static final TraceComponent tc = Tr.register( EvaldCache.class.getName(), "EvaldCache", null);
  CommAdapter adapter;

  /**
   * Latest EvaldStats keyed by the subject passed to consume; a newer report on the same subject
   * replaces the older one.
   */
  Hashtable statsByGateway;
  /**
   * Active subscriptions by topic; the add methods skip a topic already present and the remove
   * methods skip one that is absent.
   */
  Hashtable subject_map;

  static EvaldCache instance = null;
  
  // Environment related stuff
  String cellName = null;

  /**
   * Creates the shared cache on the first call and returns the same object afterwards; the
   * constructor is also public, so other instances with their own maps can exist.
   */
  public static EvaldCache getInstance() 
  {
    if (instance == null) 
      instance = new EvaldCache();

    return instance;
  }
  
  public EvaldCache()
  {
    adapter = BBComponentImpl.getInstance().getAdapter();
    statsByGateway = new Hashtable();
    subject_map = new Hashtable();

    // Read once; every topic built later depends on it through getConstellationId.
    cellName = AdminServiceFactory.getAdminService().getCellName();

  }

  /**
   * Example: if the node group's constellation is C1 and gatewayId is g7, the topic is
   * evald/C1/g7, one level under the node group topic.
   */
  String getSubject( String nodegroup, String gatewayId )
  {
    return getSubject( nodegroup ) + "/" + gatewayId;
  }

  String getConstellationId( String nodegroup )
  {
    return ProxyAdapter.getConstellation( cellName, nodegroup );
  }

  String getSubject( String nodegroup  )
  {
    return "evald/" + getConstellationId( nodegroup );
  }

  public void addNodegroup( String nodegroup )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "addNodegroup nodegroup=" + nodegroup);

    // subject_map records current subscriptions, keyed by topic and valued by the node group's
    // subscriber or a gateway's topic. A repeated add for the same topic returns early, so no
    // second subscriber is registered.
    String topic = getSubject( nodegroup  );
    // Check if we are already subscribed
    if (subject_map.get( topic ) != null)
    {
      if ( tc.isEntryEnabled() )
        Tr.entry( tc, "additional subscription to subject: " + topic+". ignoring.");
      return;
    }
    
    CommSubscriber subscriber = new CommSubscriber()
          {
            // Every payload is cast to EvaldStats, so a message of another type throws
            // ClassCastException inside the callback.
            public void consume(String subject, final long timestamp, String sender, Object object)
            {
              EvaldStats ev = (EvaldStats) object;
              
              if ( tc.isDebugEnabled() )
                Tr.debug( tc, "adding Evald for gatewayId=" +ev.rqmId );
              
              statsByGateway.put( subject, ev );
	    }
          };
    adapter.subscribeAllSubtopics( topic, subscriber );
    
    // The subscriber is recorded only after subscribing returns, so if subscribing throws, a later
    // call tries again.
    subject_map.put( topic, subscriber );
    if ( tc.isEntryEnabled() )
            Tr.entry( tc, "subscribed to all proxies of " + topic );
  }
  
  public void addGateway( String nodegroup, String gatewayId )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "addGateway nodegroup=" + nodegroup + " gatewayId="+gatewayId);

    String topic = getSubject( nodegroup, gatewayId );

    // Check if we are already subscribed
    if (subject_map.get( topic ) != null)
    {
      if ( tc.isDebugEnabled() )
        Tr.debug( tc, "additional subscription to subject: " + topic+". ignoring.");
      return;
    }

    // The gateway topic is created and then subscribed directly, whereas the node group path only
    // subscribes to subtopics.
    adapter.createSubject( topic );
    adapter.subscribe( topic, null, new CommSubscriber()
          {
            public void consume(String subject, final long timestamp, String sender, Object object)
            {
              EvaldStats ev = (EvaldStats) object;
              
              if ( tc.isDebugEnabled() )
                Tr.debug( tc, "adding Evald for gatewayId=" +ev.rqmId );
              
              statsByGateway.put( subject, ev );
	    }
          }
	);
    
    // The value is only a marker; removeGateway unsubscribes by topic alone and needs no
    // subscriber object.
    subject_map.put( topic, topic);
    if ( tc.isEntryEnabled() )
            Tr.entry( tc, "subscribed to " + topic );
  }
  
  public void removeNodegroup( String nodegroup )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "removeNodegroup nodegroup=" + nodegroup);

    String topic = getSubject( nodegroup );
    if (subject_map.get( topic ) == null)
    {
      return;
    }
    // Passes back the exact subscriber stored by addNodegroup, so only that listener is detached;
    // reports it stored remain in statsByGateway.
    adapter.unubscribeAllSubtopics( topic, (CommSubscriber) subject_map.get( topic ) );
    subject_map.remove( topic );
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "unsubscribed from " + topic );
    
  }
  
  public void removeGateway( String nodegroup, String gatewayId )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "removeGateway nodegroup=" + nodegroup + " gatewayId="+gatewayId);

    String topic = getSubject( nodegroup, gatewayId );
    if (subject_map.get( topic ) == null)
      return;

    adapter.unsubscribe( topic );
    // Drops the report cached under this gateway topic along with the subscription.
    statsByGateway.remove( topic );
    subject_map.remove( topic );
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "unsubscribed from " + topic );

  }

  public EvaldStats getEvaldStats( String nodegroup, String gatewayId )
  {
    String topic = getSubject( nodegroup, gatewayId );
    if ( tc.isEntryEnabled() )
            Tr.entry( tc, "getEvaldStats nodegroup=" + nodegroup + " gatewayId="+gatewayId + " topic=" + topic);
    // Null if no report has arrived on this exact topic or it was removed.
    return (EvaldStats) statsByGateway.get( topic );
  }
  
  public Collection getAllStats()
  {
    // This is the Hashtable's live values view, so later reports and removals show through it.
    return statsByGateway.values();
  }

}
