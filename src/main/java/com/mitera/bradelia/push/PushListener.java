/*
 * Receives content and extras that PushCenter relays, each tagged with its source push type.
 */
package com.mitera.bradelia.push;

import java.util.Map;

public interface PushListener {

    void onPushMessage(int pushType, String message);

    void onPushExtras(int pushType, Map<String, String> extras);
}
