package com.ibm.wsmm.common;

import java.io.InputStream;

/** A stream together with where it was read from, for messages about its content. */
public class LocatedInputStream {
	public final InputStream stream;
	public final String location;

	public LocatedInputStream(InputStream stream, String location) {
		this.stream = stream;
		this.location = location;
	}
}
