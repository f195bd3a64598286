/*
 * Hooks for attach, initialize, release and integer status changes.
 */
package com.mitera.bradelia.base;

import android.content.Context;

public interface ViewCallback {

    void onAttach(Context context);

    void onInitialize();

    void onRelease();

    void onStatusChanged(int status);
}
