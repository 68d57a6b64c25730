package com.ibm.websphere.pmi.factory;

import com.ibm.websphere.pmi.stat.CountStatisticImpl;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;

/**
 * Stand-in for the host's PMI stats instance: its count statistics, readable as attributes of an
 * MBean on the platform MBean server (the host's PMI is read through its admin interface).
 */
public class StatsInstance implements DynamicMBean {
    final String path;
    final CountStatisticImpl[] stats;

    StatsInstance(String path, CountStatisticImpl[] stats) {
        this.path = path;
        this.stats = stats;
    }

    public String getPath() { return path; }

    public Object getAttribute(String name) throws AttributeNotFoundException {
        for (CountStatisticImpl s : stats)
            if (s.getName().equals(name))
                return Long.valueOf(s.getCount());
        throw new AttributeNotFoundException(name);
    }

    public void setAttribute(Attribute a) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(a.getName() + " is read-only");
    }

    public AttributeList getAttributes(String[] names) {
        AttributeList l = new AttributeList();
        for (String n : names) {
            try {
                l.add(new Attribute(n, getAttribute(n)));
            } catch (AttributeNotFoundException e) {
                // left out, as the interface asks
            }
        }
        return l;
    }

    public AttributeList setAttributes(AttributeList list) {
        return new AttributeList();
    }

    public Object invoke(String op, Object[] params, String[] sig) {
        throw new UnsupportedOperationException(op);
    }

    public MBeanInfo getMBeanInfo() {
        MBeanAttributeInfo[] ai = new MBeanAttributeInfo[stats.length];
        for (int i = 0; i < stats.length; i++)
            ai[i] = new MBeanAttributeInfo(stats[i].getName(), "long", "count statistic " + stats[i].getId(),
                                           true, false, false);
        return new MBeanInfo(getClass().getName(), "PMI stats instance " + path, ai, null,
                             new MBeanOperationInfo[0], null);
    }

    public String toString() { return "{StatsInstance " + path + "}"; }
}
