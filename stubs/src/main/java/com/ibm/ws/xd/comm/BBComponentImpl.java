package com.ibm.ws.xd.comm;

import com.ibm.wsmm.comm.CommAdapter;
import com.ibm.wsmm.comm.CommSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host's bulletin-board component (com.ibm.ws.xd.comm.BBComponentImpl), which
 * hands out the CommAdapter the messaging classes post and subscribe through. This one does
 * publish/subscribe within the process: a post on subject "s/t" reaches the subscribers of "s/t"
 * and the all-subtopics subscribers of "s" (and of every shorter prefix). Subscribers get the
 * subject as posted, on one daemon delivery thread, so posts arrive in the order they were made.
 * As between processes, each subscriber gets its own copy of the payload: it is serialized when
 * posted and deserialized for each subscriber (a payload that can't be copied is not delivered and
 * its error is printed, as delivery errors are). Selectors are not evaluated; a scaling policy
 * names a subtopic.
 */
public class BBComponentImpl {
	private static final BBComponentImpl instance = new BBComponentImpl();

	public static BBComponentImpl getInstance() {
		return instance;
	}

	private final Adapter adapter = new Adapter();

	public CommAdapter getAdapter() {
		return adapter;
	}

	private static class Adapter implements CommAdapter {
		private final Map<String, List<CommSubscriber>> exact = new HashMap<>();
		private final Map<String, List<CommSubscriber>> below = new HashMap<>();
		private final String sender = "bb-" + ProcessHandle.current().pid();
		private final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "BB delivery");
			t.setDaemon(true);
			return t;
		});

		private static String sub(String subject, String subtopic) {
			return subtopic == null ? subject : subject + "/" + subtopic;
		}

		private synchronized void add(Map<String, List<CommSubscriber>> m, String subject, CommSubscriber l) {
			m.computeIfAbsent(subject, k -> new ArrayList<>()).add(l);
		}

		private synchronized boolean remove(Map<String, List<CommSubscriber>> m, String subject, CommSubscriber l) {
			List<CommSubscriber> ls = m.get(subject);
			boolean found = ls != null && (l == null ? !ls.isEmpty() : ls.remove(l));
			if (ls != null && (l == null || ls.isEmpty()))
				m.remove(subject);
			return found;
		}

		public void createSubject(String subject) {
		}

		public String createSubject(String subject, String scalingPolicy) {
			return sub(subject, scalingPolicy);
		}

		public void closePost(String subject) {
		}

		public void closePost(String subject, String scalingPolicy) {
		}

		public void subscribe(String subject, String scalingPolicy, String[] selectors, CommSubscriber l) {
			add(exact, sub(subject, scalingPolicy), l);
		}

		public void subscribe(String subject, String[] selectors, CommSubscriber l) {
			add(exact, subject, l);
		}

		public void subscribeAllSubtopics(String subject, CommSubscriber l) {
			add(below, subject, l);
		}

		public void subscribeAllSubtopics(String subject, String[] selectors, CommSubscriber l) {
			add(below, subject, l);
		}

		public boolean unubscribeAllSubtopics(String subject, CommSubscriber l) {
			return remove(below, subject, l);
		}

		public boolean unsubscribe(String subject, String scalingPolicy, CommSubscriber l) {
			return remove(exact, sub(subject, scalingPolicy), l);
		}

		public boolean unsubscribe(String subject, CommSubscriber l) {
			return remove(exact, subject, l);
		}

		public boolean unsubscribe(String subject) {
			return remove(exact, subject, null);
		}

		public void doPostSubtopic(String subject, String scalingPolicy, String[] selectors, Serializable payload) {
			doPost(sub(subject, scalingPolicy), selectors, payload);
		}

		public void doPostSubtopic(String subject, String scalingPolicy, Serializable payload) {
			doPost(sub(subject, scalingPolicy), null, payload);
		}

		public void doPost(final String subject, String[] selectors, final Serializable payload) {
			final long time = System.currentTimeMillis();
			final List<CommSubscriber> to = new ArrayList<>();
			synchronized (this) {
				List<CommSubscriber> ls = exact.get(subject);
				if (ls != null)
					to.addAll(ls);
				for (int i = subject.lastIndexOf('/'); i > 0; i = subject.lastIndexOf('/', i - 1)) {
					ls = below.get(subject.substring(0, i));
					if (ls != null)
						to.addAll(ls);
				}
			}
			final byte[] bytes;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
					oos.writeObject(payload);
				}
				bytes = out.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			delivery.execute(() -> {
				for (CommSubscriber l : to) {
					try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
						l.consume(subject, time, sender, in.readObject());
					} catch (RuntimeException | IOException | ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
