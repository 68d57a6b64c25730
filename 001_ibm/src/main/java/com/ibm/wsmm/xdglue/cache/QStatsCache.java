/*
 * Caches the latest QStats report per subject, grouped by node group, using subscriptions on a
 * messaging adapter. A node group maps to the topic "qstats/<constellation>" and a single gateway
 * to that topic plus "/<gatewayId>". Subscribers wrap each received report in a QLE and store it
 * under the subject it arrived on. The query methods scan every stored entry and filter on the
 * QLE's constellation and proxy labels, so they only see what the subscriptions have delivered.
 * subject_map tracks active subscriptions, so a repeated add or a remove of an unknown topic does
 * nothing.
 */
package com.ibm.wsmm.xdglue.cache;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.xd.comm.BBComponentImpl;
import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.comm.CommSubscriber;
import com.ibm.wsmm.proxy.ProxyAdapter;
import com.ibm.wsmm.rqm.QStats;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class QStatsCache
{
  protected static final TraceComponent tc = Tr.register( QStatsCache.class.getName(), "QStatsCache", null);

  CommAdapter adapter;

  /**
   * Maps the arrival subject to a QLE; a newer report on the same subject replaces the older one.
   */
  Hashtable statsByGateway;
  /**
   * Active subscriptions: the subscriber object for node group topics, and the topic string itself
   * for gateway topics.
   */
  Hashtable subject_map;

  static QStatsCache instance = null;
  
  // Environment related stuff
  String cellName = null;

  /**
   * Example: constellation C1 and gatewayId g7 give qstats/C1/g7, one level under the node group
   * topic qstats/C1.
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
    return "qstats/" + getConstellationId( nodegroup );
  }

  /**
   * Creates the shared cache on the first call and returns it afterwards; the public constructor
   * still allows separate instances.
   */
  public static QStatsCache getInstance() 
  {
    if (instance == null) 
      instance = new QStatsCache();

    return instance;
  }
  
  public QStatsCache()
  {
    adapter = BBComponentImpl.getInstance().getAdapter();
    statsByGateway = new Hashtable();
    subject_map = new Hashtable();

    cellName = AdminServiceFactory.getAdminService().getCellName();

  }

  /**
   * One cache entry; nodegroup holds the constellation string taken from the report, not the node
   * group name, and proxy holds its proxyId, which are the two fields the queries filter on.
   */
  public class QLE
  {
    public QLE( String nodegroup, String proxy, QStats qs )
    {
      this.nodegroup = nodegroup;
      this.proxy = proxy;
      this.qs = qs;
    }

    public String nodegroup;
    public String proxy;
    public QStats qs;
  }
  

  /**
   * Arrange subscribing to all proxies of the passed node group
   *
   * @param nodegroup Name of node group.
   */
  public void addNodegroup( String nodegroup)
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "addNodegroup nodegroup=" + nodegroup);

    String topic = getSubject( nodegroup );
    // Check if we are already subscribed
    if (subject_map.get( topic ) != null)
    {
      if ( tc.isDebugEnabled() )
        Tr.debug( tc, "additional subscription to subject: " + topic+". ignoring.");
      return;
    }
    
    // Entries arriving here are labelled with the constellation carried in the received stats.
    // Each report replaces the previous one from the same gatewayId.
    CommSubscriber subscriber = new CommSubscriber()
          {
            public void consume(String subject, final long timestamp, String sender, Object object)
            {
              QStats qs = (QStats) object;
              
              if ( tc.isDebugEnabled() )
                Tr.debug( tc, "adding QStats for contellation=" + qs.constellation + " proxy=" + qs.proxyId );
              
              statsByGateway.put( subject, new QLE( qs.constellation, qs.proxyId, qs ) );
	    }
          };
    adapter.subscribeAllSubtopics( topic, subscriber );
    
    // The subscriber is recorded only after subscribing returns, so a failed subscribe can be
    // retried; removeNodegroup unsubscribes it.
    subject_map.put( topic, subscriber );
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "subscribed to " + topic );
  }
  
  
  public void removeNodegroup( String nodegroup )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "removeGateway nodegroup=" + nodegroup);

    String topic = getSubject( nodegroup );
    if (subject_map.get( topic ) == null)
    {
      return;
    }
    // Passes back the subscriber stored by addNodegroup so only that listener is detached; entries
    // it stored remain in statsByGateway.
    adapter.unubscribeAllSubtopics( topic, (CommSubscriber) subject_map.get( topic ) );
    subject_map.remove( topic );
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "unsubscribed from " + topic );
    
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

    // The gateway topic is created and subscribed directly, whereas the node group path only
    // subscribes to subtopics.
    adapter.createSubject( topic );
    adapter.subscribe( topic, null, new CommSubscriber()
          {
            public void consume(String subject, final long timestamp, String sender, Object object)
            {
              QStats qs = (QStats) object;
              
              if ( tc.isDebugEnabled() )
                Tr.debug( tc, "adding QStats for nodegroup=" + qs.constellation + " proxy=" + qs.proxyId );
              
              // The QLE copies qs.constellation before the assignment below, so the entry keeps
              // the received constellation while the shared QStats object afterwards carries the
              // node group name.
              statsByGateway.put( subject, new QLE( qs.constellation, qs.proxyId, qs ) );

              // Override the constellation of the received stats with the subscribed node group
              qs.constellation = nodegroup;
	    }
          }
	);
    
    // Only a marker; removeGateway unsubscribes by topic alone and needs no subscriber object.
    subject_map.put( topic, topic);
    if ( tc.isEntryEnabled() )
            Tr.entry( tc, "subscribed to " + topic );
  }
  
  public void removeGateway( String nodegroup, String gatewayId )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "removeGateway nodegroup=" + nodegroup + " gatewayId="+gatewayId);

    String topic = getSubject( nodegroup, gatewayId );
    if (subject_map.get( topic ) == null)
      return;

    // Drops the subscription and the entry cached under this gateway subject.
    adapter.unsubscribe( topic );
    statsByGateway.remove( topic );
    subject_map.remove( topic );
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "unsubscribed from " + topic );

  }

  public Vector getNodeGroupQStats( String nodegroup )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "getNodeGroupQStats nodegroup=" + nodegroup );
    // Entries carry constellation strings, so the node group is converted first; for example, if
    // node group NG maps to C1, only entries whose nodegroup equals C1 are returned.
    String constel = this.getConstellationId(nodegroup);

    Vector v = new Vector();
    QLE qle;
    for ( Iterator iter = statsByGateway.values().iterator(); iter.hasNext(); )
    {
      qle = (QLE) iter.next();
      System.out.println("  "+qle.nodegroup);
      if ( qle.nodegroup.equals( constel ) )
      {
        v.addElement( qle );
      }
    }
    return v;
  }
  public Vector getProxyQStats( String gatewayId )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "getProxyQStats gatewayId=" + gatewayId );
  
    Vector v = new Vector();
    QLE qle;
    for ( Iterator iter = statsByGateway.values().iterator(); iter.hasNext(); )
    {
      qle = (QLE) iter.next();
      // Matches on proxy only, so a gateway seen under several subjects yields one entry per
      // subject, whatever its constellation.
      if ( qle.proxy.equals( gatewayId ) )
      {
        v.addElement( qle );
      }
    }
    return v;
    
  }
  public QStats getQStats( String nodegroup, String gatewayId )
  {
    if ( tc.isEntryEnabled() )
      Tr.entry( tc, "getQStats nodegroup=" + nodegroup + " gatewayId="+gatewayId );
    // The constellation is compared, not the node group name, matching how subscribers label
    // entries.
    String constel = this.getConstellationId(nodegroup);

    QLE qle;
    for ( Iterator iter = statsByGateway.values().iterator(); iter.hasNext(); )
    {
      qle = (QLE) iter.next();
      if ( qle.nodegroup.equals( constel ) && qle.proxy.equals( gatewayId ) )
      {
        // The first match in Hashtable iteration order wins; if several subjects hold entries for
        // the same pair, which one is returned is not fixed.
        return qle.qs;
      }
    }
    // No entry for this constellation and gateway has been received yet, or it was removed.
    return null;
  }
  
  public Collection getAllQStats()
  {
    // A live view of the Hashtable's values; the elements are QLE wrappers, not QStats, so callers
    // must cast to QLE.
    return statsByGateway.values();
  }

}
