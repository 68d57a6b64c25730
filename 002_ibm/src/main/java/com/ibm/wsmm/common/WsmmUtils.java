/*
 * Static helpers for string replacement and small array tasks, inheriting the fmt formatting
 * methods from FmtUtils. Most array helpers copy element by element into new arrays. allocOrReuse
 * and updateOrCopy instead hand back the caller's array when its length already fits.
 */
package com.ibm.wsmm.common;

import com.ibm.wsmm.log.FmtUtils;

import java.util.Arrays;
import java.util.Vector;

public class WsmmUtils extends FmtUtils {
	public final static String classWeightPrefix = "class-weight-";

	//
	// utils for config and logging
	//

	public static String replace(final String input, final String from,
			final String to) {
		// Replaces only the first occurrence: replacing b by c in a-b-b gives a-c-b, and an input
		// without from comes back as the same object.
		final int fromIx = input.indexOf(from);
		if (fromIx < 0)
			return input;
		return new StringBuffer().append(input.substring(0, fromIx)).append(to)
				.append(input.substring(fromIx + from.length())).toString();
	}

	//
	// general array utils
	//

	public static int[] concat_IA(final int[] arrA, final int[] arrB) {
		// Elements of arrA come first, then arrB: {1,2} and {3} give {1,2,3}. Both arrays must be
		// non-null.
		final int sizeA = arrA.length;
		final int sizeB = arrB.length;
		final int[] result = new int[sizeA + sizeB];
		for (int i = 0; i < sizeA; i++)
			result[i] = arrA[i];
		for (int i = 0; i < sizeB; i++)
			result[sizeA + i] = arrB[i];
		return result;
	}

	/**
	 * Same layout as concat_IA; the result holds the same String references.
	 */
	public static String[] concat_SA(final String[] arrA, final String[] arrB) {
		final int sizeA = arrA.length;
		final int sizeB = arrB.length;
		final String[] result = new String[sizeA + sizeB];
		for (int i = 0; i < sizeA; i++)
			result[i] = arrA[i];
		for (int i = 0; i < sizeB; i++)
			result[sizeA + i] = arrB[i];
		return result;
	}

	/**
	 * Same as concat_SA for any reference type; the result is always typed Object[].
	 */
	public static Object[] concat_OA(final Object[] arrA, final Object[] arrB) {
		final int sizeA = arrA.length;
		final int sizeB = arrB.length;
		final Object[] result = new Object[sizeA + sizeB];
		for (int i = 0; i < sizeA; i++)
			result[i] = arrA[i];
		for (int i = 0; i < sizeB; i++)
			result[sizeA + i] = arrB[i];
		return result;
	}

	/**
	 * Returns a new array one longer, with one at the end; ar itself is unchanged.
	 */
	public static String[] append(final String[] ar, final String one) {
		final String[] result = new String[ar.length + 1];
		for (int i = 0; i < ar.length; i++)
			result[i] = ar[i];
		result[ar.length] = one;
		return result;
	}

	public static int[] append(final int[] ar, final int one) {
		final int[] result = new int[ar.length + 1];
		for (int i = 0; i < ar.length; i++)
			result[i] = ar[i];
		result[ar.length] = one;
		return result;
	}

	/**
	 * Two null arrays count as equal and one null does not; elements are compared by equals, with
	 * null matching only null.
	 */
	public static boolean equals(final String[] arrA, final String[] arrB) {
		if (arrA == null && arrB == null)
			return true;
		if (arrA == null)
			return false;
		if (arrB == null)
			return false;

		if (arrA.length != arrB.length)
			return false;
		for (int i = 0; i < arrA.length; i++) {
			if (arrA[i] == null && arrB[i] == null)
				continue;
			if (arrA[i] == null)
				return false;
			if (arrB[i] == null)
				return false;
			if (!arrA[i].equals(arrB[i]))
				return false;
		}

		return true;
	}

	/**
	 * Linear search returning the first matching index or -1; a null s finds the first null entry.
	 */
	public static int indexOf_SA(final String[] sa, final String s) {
		for (int i = 0; i < sa.length; i++)
			if (s == null ? sa[i] == null : s.equals(sa[i]))
				return i;
		return -1;
	}

	public static int indexOf(final Object[] oa, final Object o) {
		for (int i = 0; i < oa.length; i++)
			if (o == null ? oa[i] == null : o.equals(oa[i]))
				return i;
		return -1;
	}

	/**
	 * Maps each name in sub to its position in univ: univ {a,b} and sub {b,x} give {1,-1}, so
	 * callers must check for -1 before indexing.
	 */
	public static int[] indexOf_SA_SA(final String[] univ, final String[] sub) {
		final int[] result = new int[sub.length];
		for (int i = 0; i < result.length; i++)
			result[i] = indexOf_SA(univ, sub[i]);
		return result;
	}

	public static Vector SA_to_VS(final String[] sa) {
		return new Vector(Arrays.asList(sa));
	}

	/**
	 * Returns oldIA itself, old contents included, when it is non-null and of the requested size;
	 * otherwise returns a new zeroed array.
	 */
	public static int[] allocOrReuse_IA(final int[] oldIA, final int size) {
		if (oldIA != null && oldIA.length == size)
			return oldIA;
		return new int[size];
	}

	public static double[] allocOrReuse_DA(final double[] oldDA, final int size) {
		if (oldDA != null && oldDA.length == size)
			return oldDA;
		return new double[size];
	}

	/**
	 * When oldIA has the same length, its contents are overwritten in place, so any other holder
	 * of oldIA sees the new values; otherwise a fresh copy is returned.
	 */
	public static int[] updateOrCopy_IA(final int[] oldIA, final int[] newIA) {
		final int[] res = allocOrReuse_IA(oldIA, newIA.length);
		for (int i = 0; i < newIA.length; i++)
			res[i] = newIA[i];
		return res;
	}

	public static double[] updateOrCopy_DA(final double[] oldDA,
			final double[] newDA) {
		final double[] res = allocOrReuse_DA(oldDA, newDA.length);
		for (int i = 0; i < newDA.length; i++)
			res[i] = newDA[i];
		return res;
	}

	public static int min(final int a, final int b) {
		if (a < b)
			return a;
		return b;
	}

	public static int max(final int a, final int b) {
		if (a > b)
			return a;
		return b;
	}

	/**
	 * If either argument is NaN the comparison is false and b is returned, so max(NaN, 1) gives 1
	 * and max(1, NaN) gives NaN.
	 */
	public static float max(final float a, final float b) {
		if (a > b)
			return a;
		return b;
	}
}
