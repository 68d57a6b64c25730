package com.ibm.wsmm.grm.comm;

/**
 * Delivers allocation messages to a Client; shutdown stops delivery.
 */
public interface AllocReceiver
{
	public static interface Client
	{
		/**
		 * An allocation of alloc seats on server (reached at conName) through gateway. isDealloc
		 * is set when the sender wants an acknowledgement. Fields the message does not carry
		 * (module, node, proxyId) are null.
		 */
		public void consumeSetAlloc(String gateway, String module, String server, String node,
				String proxyId, String conName, int alloc, boolean isDealloc);

		public void consumeGetAlloc();
	}

	public void shutdown();
}
