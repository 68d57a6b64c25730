package com.ibm.wsmm.policing;

import com.ibm.wsmm.common.ConfigListener;
import com.ibm.wsmm.common.GatewayConfig;
import com.ibm.wsmm.common.NodeCPUListener;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmFullAdapter;
import com.ibm.wsmm.log.Logger;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Aggregates per-node CPU sensors: this sensor counts as fired while at least one node sensor is
 * fired. It is also the consumer of those node sensors, so their state changes come back through
 * emergencyConditionFired and emergencyConditionUnfired.
 */
abstract class AsyncPmiEmergencySensor
  extends EmergencySensor
  implements EmergencySensorConsumer,
	     NodeCPUListener, 
	     ConfigListener
{
  public AsyncPmiEmergencySensor(EmergencySensorConsumer esc, GatewayConfig cfg, WsmmFullAdapter adapter)
  {
    super(esc);
    this.cfg = cfg;
    this.adapter = adapter;
    logger = adapter.getLoggerFactory().register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
  }


  public void initialize()
  {
    if(logger.isDebugEnabled())
      logger.debug(bigName+" begin initialization");
    adapter.addNodeCPUListener(this);
    adapter.addConfigListener(this, null);
    if(logger.isDebugEnabled())
      logger.debug(bigName+" completed initialization");
  }


  public void handleNodeCPUUtilization(String cellName, String nodeName,
				       boolean active, float cpuUtilization,
				       long timestamp) {
    // An inactive report neither removes nor updates an existing node sensor.
    if(!active)
      // ignore, we don't care about an inactive node
      return;
    NodeSensor cs = (NodeSensor)nodeSensors.get(nodeName);
    if(null == cs) {
      // add the node tracker
      cs = new NodeSensor(this);
      nodeSensors.put(nodeName, cs);
      if(logger.isDebugEnabled())
	logger.debug(bigName+"handleNodeCPUUtilization: added node "+nodeName);
    }
    cs.cpu = cpuUtilization;
    // Uses the local clock, not the reported timestamp.
    cs.lastTm = System.currentTimeMillis();

    // Called on every active report, after cpu and lastTm hold the new reading, so subclasses
    // always see current values.
    finishHandleNodeCPUUtilization(nodeName, cs);
  }


  abstract void finishHandleNodeCPUUtilization(String nodeName, NodeSensor cs);


  //
  // Implementation of EmergencySensorConsumer methods
  // =================================================

  
  /**
   * emergencyConditionFired just sets the local state to be "fired". The state is
   * cleared again in emergencyConditionUnfired() once no node sensor is fired.
   */
  public void emergencyConditionFired(EmergencySensor es)
  {
    if(!isFired()) {
      setFired(true);
      if(logger.isDebugEnabled())
	logger.debug(bigName+" Fired");
    }
  }

  
  /**
   * Clears the aggregate state only when no tracked node sensor is fired. The es argument is not
   * consulted, so the check always rescans every node.
   */
  public void emergencyConditionUnfired(EmergencySensor es)
  {
    // check to see if all of my NODE sensors are reporting unfired
    boolean someFired = false;
    Iterator i = nodeSensors.values().iterator();
    while(i.hasNext()) {
      NodeSensor cs = (NodeSensor)i.next();
      if(cs.isFired()) {
	someFired = true;
	break;
      }
    }
    
    // if none of my node sensors are currently fired, mark this sensor unfired
    if(!someFired && isFired()) {
      setFired(false);
      if(logger.isDebugEnabled())
	logger.debug(bigName+" Unfired");
    }
  }


  public void addNode(String cell, String node)
  {
  }


  /**
   * Drops the sensor of a node leaving this cell, cancels its pending alarm and rechecks the
   * aggregate state without it.
   */
  public void removeNode(String cellName, String nodeName)
  {
    // Reports for other cells are ignored. Sensors are keyed by node name alone.
    if(adapter.getCellName().equals(cellName)) {
      NodeSensor cs = (NodeSensor)nodeSensors.remove(nodeName);
      if(null != cs) {
	if(cs.alarm != null) {
	  cs.alarm.cancel();
	}
	emergencyConditionUnfired(cs);
	if(logger.isDebugEnabled())
	  logger.debug(bigName+"removeNode: removed sensor for node "+nodeName);
      }
      else {
	if(logger.isDebugEnabled())
	  logger.debug(bigName+"removeNode: attempted to remove sensor for node "+nodeName+" but did not find one");
      }
    }
  }

  
  public void addServer(String cellName, String nodeName, String serverName, String serverUid) {}
  
  
  public void removeServer(String cellName, String nodeName, String serverName) {}
  
  
  public void noteExpectedDown(String cellName, String nodeName, boolean yesNo) {}


  //
  // Helper methods to be used by the children
  // =========================================


  protected long getAsyncPmiBlackoutMillis() {
    int multiplier = cfg.getEmergencyBlackoutMultiplier();
    long asyncPmiCycleMs = adapter.getAsyncPmiCycleLength();
    // The int multiplier is widened to long before multiplying. For example, multiplier 3 and a
    // 20000 ms cycle give 60000 ms.
    return multiplier * asyncPmiCycleMs;
  }


  protected int getCPUUtilLimit() {
    return cfg.getEmergencyCPUUtilLimit();
  }


  class NodeSensor
    extends EmergencySensor
  {
    public NodeSensor(EmergencySensorConsumer esc) {
      super(esc);
    }

    protected float cpu = 0;
    protected long lastTm  = 0;
    protected WsmmAdapter.Alarm alarm = null;
  }



  //
  // Common Instance Data
  // ====================

  protected final Logger logger;
  protected HashMap nodeSensors = new HashMap();
  protected GatewayConfig cfg;
  protected WsmmFullAdapter adapter;
  protected String bigName = ""; // initialized in the children
}
