package com.ibm.wsmm.comm;

/**
 * Receives what a CommAdapter delivers for a subscription: the subject it was posted on (with its
 * subtopic, if any), the time it was posted, who posted it and the payload.
 */
public interface CommSubscriber {
	void consume(String subject, long time, String sender, Object payload);
}
