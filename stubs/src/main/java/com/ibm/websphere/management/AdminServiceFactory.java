package com.ibm.websphere.management;

/** Stand-in for the host's admin service factory: the one admin service and MBean factory. */
public class AdminServiceFactory {
    private static final AdminService adminService = new AdminService();
    private static final MBeanFactory mbeanFactory = new MBeanFactory();

    public static AdminService getAdminService() {
        return adminService;
    }

    public static MBeanFactory getMBeanFactory() {
        return mbeanFactory;
    }
}
