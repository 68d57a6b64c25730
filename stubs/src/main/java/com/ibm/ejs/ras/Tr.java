package com.ibm.ejs.ras;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ibm.wsmm.log.FmtUtils;

/**
 * Stand-in for the host's trace service. A message text is looked up as a key in the bundle given
 * at register and formatted with its arguments (an Object[] gives one argument a slot); text that
 * is no key is printed as it is, followed by the arguments. Info, warning and error always go to
 * the standard error stream; debug, entry and exit only as {@link TraceComponent} enables them.
 */
public class Tr {

    public static TraceComponent register(Class cls, String group) {
        return register(cls.getName(), group, null);
    }

    public static TraceComponent register(Class cls, String group, String bundleName) {
        return register(cls.getName(), group, bundleName);
    }

    public static TraceComponent register(String name, String group, String bundleName) {
        ResourceBundle bundle = null;
        if (bundleName != null) {
            try {
                bundle = ResourceBundle.getBundle(bundleName);
            } catch (MissingResourceException e) {
                print("W", name, "Trace bundle " + bundleName + " not found");
            }
        }
        return new TraceComponent(name, group, bundle);
    }

    public static void entry(TraceComponent tc, String method) {
        if (tc.isEntryEnabled())
            print(">", tc.name, method + " Entry");
    }

    public static void entry(TraceComponent tc, String method, Object o) {
        if (tc.isEntryEnabled())
            print(">", tc.name, method + " Entry " + args(o));
    }

    public static void exit(TraceComponent tc, String method) {
        if (tc.isEntryEnabled())
            print("<", tc.name, method + " Exit");
    }

    public static void exit(TraceComponent tc, String method, Object o) {
        if (tc.isEntryEnabled())
            print("<", tc.name, method + " Exit " + args(o));
    }

    public static void debug(TraceComponent tc, String msg) {
        if (tc.isDebugEnabled())
            print("D", tc.name, text(tc, msg, null));
    }

    public static void debug(TraceComponent tc, String msg, Object o) {
        if (tc.isDebugEnabled())
            print("D", tc.name, text(tc, msg, o));
    }

    public static void info(TraceComponent tc, String msg) {
        print("I", tc.name, text(tc, msg, null));
    }

    public static void info(TraceComponent tc, String msg, Object o) {
        print("I", tc.name, text(tc, msg, o));
    }

    public static void warning(TraceComponent tc, String msg) {
        print("W", tc.name, text(tc, msg, null));
    }

    public static void warning(TraceComponent tc, String msg, Object o) {
        print("W", tc.name, text(tc, msg, o));
    }

    public static void error(TraceComponent tc, String msg) {
        print("E", tc.name, text(tc, msg, null));
    }

    public static void error(TraceComponent tc, String msg, Object o) {
        print("E", tc.name, text(tc, msg, o));
    }

    /** The message for a key of the component's bundle, or the text itself with its arguments. */
    static String text(TraceComponent tc, String msg, Object o) {
        Object[] a = o instanceof Object[] ? (Object[]) o : o == null ? null : new Object[] {o};
        if (tc.bundle != null && msg != null && tc.bundle.containsKey(msg))
            return MessageFormat.format(tc.bundle.getString(msg), a == null ? new Object[0] : fmtAll(a));
        return a == null ? msg : msg + " " + args(o);
    }

    private static Object[] fmtAll(Object[] a) {
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i] instanceof Number || a[i] instanceof Date ? a[i] : FmtUtils.fmt(a[i]);
        return r;
    }

    private static String args(Object o) {
        return FmtUtils.fmt(o);
    }

    private static synchronized void print(String kind, String name, String text) {
        String time = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS").format(new Date());
        System.err.println("[" + time + "] " + Thread.currentThread().getName() + " "
                + name.substring(name.lastIndexOf('.') + 1) + " " + kind + " " + text);
    }
}
