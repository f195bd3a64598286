package com.lordera.mms.client;

import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.ListenerSet;
import com.lordera.mms.transport.LostListener;

/**
 * The app's server profile: endpoint, credentials, connection config and listeners.
 */
public abstract class DefaultServerProfile implements ListenerSet {

    @Override
    public abstract LostListener getLostListener();

    public ConnectConfig getConfig() {
        return getHeartbeat();
    }
}
