/*
 * Posts the current login user as message 4 to the Callback given at construction, reading the
 * user on the app's remote executor so the caller's thread does not do the lookup.
 */
package com.mitera.bradelia.module.main.fragment.updater;

import android.os.Handler;
import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;

public class F3RefreshHandler extends Handler {

    public F3RefreshHandler(Callback callback) {
        super(callback);
    }

    /**
     * 从本地刷新F3,异步
     */
    public void refreshAsync() {
        App.getRemoteExecutor().submit(() -> {
            sendUserMessage();
        });
    }

    private void sendUserMessage() {
        // obtainMessage targets this handler, so sendToTarget delivers the message on the
        // handler's looper thread even though it is sent from the executor.
        Message message = obtainMessage(4, UserManager.getLoginUser());
        message.sendToTarget();
    }
}
