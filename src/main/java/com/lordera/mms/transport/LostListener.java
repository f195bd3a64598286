package com.lordera.mms.transport;

/**
 * The profile's lost-connection listener, as handed to the service and the receiver.
 */
public interface LostListener extends ConnectionLostListener {
}
