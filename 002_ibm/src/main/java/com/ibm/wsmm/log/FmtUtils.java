package com.ibm.wsmm.log;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Null-safe formatters for trace and log text. Arrays print their elements, throwables their
 * class, message, where they were thrown and their cause, times in ms since the epoch as a local
 * date and time.
 */
public class FmtUtils {

	public static String fmt(final Object o) {
		if (o == null)
			return "null";
		if (o.getClass().isArray())
			return fmtArray(o);
		if (o instanceof Throwable)
			return fmt((Throwable) o);
		return o.toString();
	}

	public static String fmt(final Object[] a) {
		return fmtArray(a);
	}

	public static String fmt(final int[] a) {
		return fmtArray(a);
	}

	public static String fmt(final long[] a) {
		return fmtArray(a);
	}

	public static String fmt(final float[] a) {
		return fmtArray(a);
	}

	public static String fmt(final double[] a) {
		return fmtArray(a);
	}

	public static String fmt(final boolean[] a) {
		return fmtArray(a);
	}

	public static String fmt(final boolean[][] a) {
		return fmtArray(a);
	}

	/** Any array, element by element; nested arrays and throwables as fmt gives them. */
	private static String fmtArray(final Object a) {
		if (a == null)
			return "null";
		final StringBuffer b = new StringBuffer("{");
		for (int i = 0; i < Array.getLength(a); i++)
			b.append(i == 0 ? "" : ", ").append(fmt(Array.get(a, i)));
		return b.append('}').toString();
	}

	public static String fmt(final Throwable t) {
		if (t == null)
			return "null";
		final StringBuffer b = new StringBuffer(t.toString());
		final StackTraceElement[] st = t.getStackTrace();
		if (st.length > 0)
			b.append(" at ").append(st[0]);
		if (t.getCause() != null && t.getCause() != t)
			b.append("; caused by ").append(fmt(t.getCause()));
		return b.toString();
	}

	/** ms since the epoch, as local date and time to the ms. */
	public static String fmtTime(final long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t));
	}

	/** The class and identity of an object, without calling its toString. */
	public static String fmtInstance(final Object o) {
		if (o == null)
			return "null";
		return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
	}

	public static void printStackTrace(final Throwable t) {
		if (t != null)
			t.printStackTrace();
	}
}
