package com.ibm.wsmm.common;

/** A background task that can be asked to stop. */
public interface EndableRunnable extends Runnable {
	public void end();
}
