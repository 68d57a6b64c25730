/*
 * Holds gateway-level settings for the WSMM layer: the adapter, the gateway id and a fixed server
 * list set at construction, plus values that load parses from Properties. load also keeps the
 * ConfigTracker whose output fmt, list and toString place before the local keys.
 */
package com.ibm.ws.xd.arfm.config;

import com.ibm.wsmm.common.ServersConfig;
import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmConfigBase;

import java.io.StringWriter;
import java.util.Properties;

public class WsmmConfigBaseImpl
  implements WsmmConfigBase
{
  public final WsmmAdapter adapter;
  private final String gatewayId;
  private final ServersConfig serversConfig;
  protected ConfigTracker tct;

  public WsmmConfigBaseImpl(WsmmAdapter adapter, String gatewayId)
  {
    this.adapter = adapter;
    this.gatewayId = gatewayId;

    // The server list is fixed: one entry with a connection count of 20, not taken from
    // properties.
    String[] servers = new String[] { "backend" };
    String[] urls = new String[] { "http://backend" };
    int[] conns = new int[] { 20 };
    this.serversConfig = new ServersConfig(servers, urls, conns);
  }

  /**
   * These initial values match load's defaults, so before load the getters return what an empty
   * Properties would give; commSrc stays null until load.
   */
  private boolean useJms = false;
  private WsmmAdapter.CommSource commSrc;
  private int maxImportance = 100;
  private int maxRtTarget = 3600000;
  private int maxBST = 10000;
  private int commLevel = 0;
  private boolean enableExternalThrottling = true;

  /**
   * Fields are set in order. A non-numeric value makes Integer.parseInt throw
   * NumberFormatException, leaving the later fields unchanged and the earlier ones already
   * updated.
   */
  public void load(Properties props, ConfigTracker tct) throws Exception {
    this.tct = tct;
    this.commSrc = this.adapter.parseCommConfig(props);
    // Any value other than a case-insensitive "true" gives false: "yes" gives false.
    this.useJms = props.getProperty("UseJMS", "false").equalsIgnoreCase(
      "true");
    this.maxImportance = Integer.parseInt(props.getProperty(
      "MaxImportance", "100"));
    this.maxRtTarget = Integer.parseInt(props.getProperty(
      "MaxRtTarget", "3600000"));
    this.maxBST = Integer.parseInt(props.getProperty(
      "MaxBaseServiceTime", "10000"));
    this.commLevel = Integer.parseInt(props.getProperty(
      "CommLevel", "0"));
    this.enableExternalThrottling = props.getProperty(
      "EnableExternalThrottling", "true").equalsIgnoreCase("true");
  }

  public boolean getUseJms() {
    return this.useJms;
  }

  public WsmmAdapter.CommSource getCommSource() {
    return this.commSrc;
  }

  public int getMaxImportance() {
    return this.maxImportance;
  }

  public int getMaxRtTarget() {
    return this.maxRtTarget;
  }

  public int getMaxBaseServiceTime() {
    return this.maxBST;
  }

  /**
   * A fixed lower bound of 100, not read from properties.
   */
  public int getMinBaseServiceTime() {
    return 100;
  }

  public WsmmAdapter getAdapter() {
    return this.adapter;
  }

  public String getGatewayId() {
    return this.gatewayId;
  }

  public ServersConfig getServersConfig() {
    return this.serversConfig;
  }

  public int getCommLevel() {
    return this.commLevel;
  }

  public boolean isEnableExternalThrottling() {
    return this.enableExternalThrottling;
  }

  public String toString() {
    return fmt(true);
  }
  /**
   * For example, with no tracker and non-brief output this gives "{ UseJMS=false MaxImportance=100
   * MaxRtTarget=3600000 MaxBaseServiceTime=10000}".
   */
  public String fmt(boolean brief) {
    StringWriter sw = new StringWriter();
    sw.write("{");
    list(sw, brief);
    sw.write("}");
    return sw.toString();
  }
  /**
   * Tracker output comes first. The local keys are written only in the non-brief form, so
   * toString omits them.
   */
  public void list(StringWriter sw, boolean brief) {
    if (this.tct != null)
      this.tct.list(sw, brief);
    // CommLevel and EnableExternalThrottling are not written in either form.
    if (!brief) {
      sw.write(" UseJMS=" + this.useJms);
      sw.write(" MaxImportance=" + this.maxImportance);
      sw.write(" MaxRtTarget=" + this.maxRtTarget);
      sw.write(" MaxBaseServiceTime=" + this.maxBST);
    }
  }
}
