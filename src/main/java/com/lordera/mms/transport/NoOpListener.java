/*
 * Implements the connection, delivery and receive listener interfaces with empty bodies. It can
 * stand in wherever a listener must be non-null.
 */
package com.lordera.mms.transport;

import com.lordera.mms.receiver.ConnectionListener;
import com.lordera.mms.receiver.DeliveredListener;
import com.lordera.mms.receiver.ReceiveListener;

/**
 * 一个空的监听器
 */
public class NoOpListener implements ConnectionListener, DeliveredListener, ReceiveListener {
	@Override
	public void onConnected() {
		
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onFailed(int code) {
		
	}

	@Override
	public void onDelivered(int id, boolean result) {
		
	}

	@Override
	public void onMessage(byte[] data) {
		
		
	}

	@Override
	public byte[] getConnectionData() {
		// Returns no connection data, just as MessageReceiver does when no connection listener is
		// set.
		return null;
	}

	@Override
	public void onReady() {

	}
}
