/*
 * Single-method callback that receives one View to act upon.
 */
package com.mitera.bradelia.module.share.position;

import android.view.View;

public interface ViewConsumer {
    void accept(View argument);
}
