package com.ibm.websphere.pmi.factory;

import com.ibm.websphere.pmi.stat.CountStatisticImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the host's PMI stats factory. Groups and instances form a tree of paths held in
 * this process. A group names a statistics template, a class-path resource listing
 * {@code <CountStatistic ID=".." name=".."/>} elements; each instance made in it gets one count
 * statistic per entry, announced to its listener as it is made, and is registered on the
 * platform MBean server as "wsmm:type=PMI,path=<path>" with one attribute per statistic.
 */
public class StatsFactory {

    public static boolean isPMIEnabled() {
        return true;
    }

    public static StatsGroup createStatsGroup(String name, String template, boolean b)
            throws StatsFactoryException {
        return new StatsGroup(name, template);
    }

    public static StatsGroup createStatsGroup(String name, String template, StatsInstance parent,
                                              boolean b) throws StatsFactoryException {
        if (parent == null)
            throw new StatsFactoryException("no parent instance for group " + name);
        return new StatsGroup(parent.path + "/" + name, template);
    }

    public static StatsInstance createStatsInstance(String name, StatsGroup group, boolean b,
                                                    StatisticActionListener listener)
            throws StatsFactoryException {
        if (group == null)
            throw new StatsFactoryException("no group for instance " + name);
        CountStatisticImpl[] stats = readTemplate(group.template);
        StatsInstance si = new StatsInstance(group.path + "/" + name, stats);
        try {
            ManagementFactory.getPlatformMBeanServer().registerMBean(si, objectName(si.path));
        } catch (Exception e) {
            throw new StatsFactoryException("cannot register " + si.path, e);
        }
        for (CountStatisticImpl s : stats)
            listener.statisticCreated(s);
        return si;
    }

    public static ObjectName objectName(String path) throws Exception {
        return new ObjectName("wsmm:type=PMI,path=" + ObjectName.quote(path));
    }

    private static CountStatisticImpl[] readTemplate(String template) throws StatsFactoryException {
        try (InputStream in = StatsFactory.class.getResourceAsStream(template)) {
            if (in == null)
                throw new StatsFactoryException("no stats template " + template);
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("CountStatistic");
            List<CountStatisticImpl> l = new ArrayList<CountStatisticImpl>();
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                l.add(new CountStatisticImpl(Integer.parseInt(e.getAttribute("ID")), e.getAttribute("name")));
            }
            return l.toArray(new CountStatisticImpl[0]);
        } catch (StatsFactoryException e) {
            throw e;
        } catch (Exception e) {
            throw new StatsFactoryException("bad stats template " + template, e);
        }
    }
}
