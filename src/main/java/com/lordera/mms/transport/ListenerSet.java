/*
 * Supplies the endpoint, user info, no-op listener, ConnectConfig and lost-connection listener.
 */
package com.lordera.mms.transport;

public interface ListenerSet {
	Endpoint getEndpoint();

	UserInfo getUserInfo();

	NoOpListener getNoOpListener();

	ConnectConfig getHeartbeat();

	ConnectionLostListener getLostListener();
}
