package com.ibm.wsmm.rqm;

/**
 * A back-end target as the gateway's load balancer knows it: its gateway type, identifier,
 * URL, URN and publication topic. The load balancer matches nodes on type, URL, URN and topic.
 */
public class Node {
  public final String type;
  public final String Id;
  public final String Url;
  public final String Urn;
  public final String pubtopic;

  public Node(String type, String id, String url, String urn, String pubtopic) {
    this.type = type;
    this.Id = id;
    this.Url = url;
    this.Urn = urn;
    this.pubtopic = pubtopic;
  }

  public String toString() {
    return "{Node " + Id + " " + Url + "}";
  }
}
