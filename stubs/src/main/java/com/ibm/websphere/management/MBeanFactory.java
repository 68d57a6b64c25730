/*
 * Registers the collaborator on this JVM's platform MBean server under a name in the wsmm domain
 * with only type and name keys, unlike the host's factory, whose names are in the WebSphere domain
 * and also carry keys such as cell, node and process.
 */
package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Stand-in for the host's MBean factory: activateMBean registers the collaborator on the JVM's
 * platform MBean server as "wsmm:type=TYPE,name=ID", its public methods (those of the collaborator's
 * own classes) as operations. The descriptor argument is not read.
 */
public class MBeanFactory {

    public ObjectName activateMBean(String type, RuntimeCollaborator collaborator, String id, String descriptor)
            throws JMException {
        ObjectName name = new ObjectName("wsmm", "type", type);
        name = new ObjectName(name.getCanonicalName() + ",name=" + ObjectName.quote(id == null ? type : id));
        ManagementFactory.getPlatformMBeanServer().registerMBean(new Reflective(collaborator), name);
        return name;
    }

    private static class Reflective implements DynamicMBean {
        private final Object target;
        private final List methods = new ArrayList();

        Reflective(Object target) {
            this.target = target;
            for (Class c = target.getClass(); c != RuntimeCollaborator.class && c != Object.class; c = c.getSuperclass())
                for (Method m : c.getDeclaredMethods())
                    if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()))
                        methods.add(m);
        }

        public MBeanInfo getMBeanInfo() {
            MBeanOperationInfo[] ops = new MBeanOperationInfo[methods.size()];
            for (int i = 0; i < ops.length; i++)
                ops[i] = new MBeanOperationInfo(((Method) methods.get(i)).getName(), (Method) methods.get(i));
            return new MBeanInfo(target.getClass().getName(), null, null, null, ops, null);
        }

        public Object invoke(String op, Object[] params, String[] sig) throws MBeanException, ReflectionException {
            int n = params == null ? 0 : params.length;
            for (Object o : methods) {
                Method m = (Method) o;
                if (m.getName().equals(op) && m.getParameterCount() == n) {
                    try {
                        return m.invoke(target, params);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw new MBeanException((Exception) (e.getCause() instanceof Exception ? e.getCause() : e));
                    } catch (IllegalAccessException e) {
                        throw new ReflectionException(e);
                    }
                }
            }
            throw new ReflectionException(new NoSuchMethodException(op));
        }

        public Object getAttribute(String attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute);
        }

        public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute.getName());
        }

        public AttributeList getAttributes(String[] attributes) {
            return new AttributeList();
        }

        public AttributeList setAttributes(AttributeList attributes) {
            return new AttributeList();
        }
    }
}
