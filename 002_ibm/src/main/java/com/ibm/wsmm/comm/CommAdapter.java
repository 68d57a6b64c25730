/*
 * Abstracts the publish/subscribe transport: senders post Serializable payloads on a subject, and
 * receivers register CommSubscriber callbacks on that subject and later remove them. The alpha and
 * capacity classes here use only subscribe and doPost with null selectors, plus
 * unsubscribe(subject, subscriber) and closePost(subject).
 */
package com.ibm.wsmm.comm;

/**
 * Interface to enable Wsmm to use an external Comm system appropriate for the
 * platform.
 */
public interface CommAdapter {

	void createSubject(String subject);

	String createSubject(String subject, String scalingPolicy);

	void closePost(String subject);

	void closePost(String subject, String scalingPolicy);

	void subscribe(String subject, String scalingPolicy, String[] selectors, CommSubscriber l);

	void subscribe(String subject, String selectors[], CommSubscriber l);

	void doPostSubtopic(String subject, String scalingPolicy, String[] selectors, java.io.Serializable payload);

	void doPostSubtopic(String subject, String scalingPolicy, java.io.Serializable payload);
	
	void subscribeAllSubtopics(String subject, CommSubscriber l);
	
	void subscribeAllSubtopics(String subject, String[] selectors, CommSubscriber l);
	
	boolean unubscribeAllSubtopics(String subject, CommSubscriber l);

	/**
	 * The payload must be Serializable. The alpha and capacity senders pass null selectors.
	 */
	void doPost(String subject, String[] selectors, java.io.Serializable payload);

	boolean unsubscribe(String subject, String scalingPolicy, CommSubscriber l);

	boolean unsubscribe(String subject, CommSubscriber l);

    boolean unsubscribe(String subject);

}
