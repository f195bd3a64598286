/*
 * The lifecycle PushCenter forwards to every channel it selected, one call per channel in no fixed
 * order.
 */
package com.mitera.bradelia.push;

import android.app.Activity;

public interface PushChannel {

    void register();

    void bindActivity(Activity activity);

    void unregister(String token);

    void setEnabled(boolean enabled);

    void clearNotifications();

    void pause();
}
