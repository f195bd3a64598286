/*
 * Answers connection lifecycle callbacks by sending a presence value through ChatMessageSender and
 * by releasing or disabling MessageWatcher. onReady stores the elapsed-realtime timestamp that
 * onDisconnected later measures against, so the two-minute test only reflects real activity once
 * onReady has run.
 */
package message.handler;

import android.os.SystemClock;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.mms.service.AppStatus;
import message.chat.ChatManager;
import message.chat.SyncMessageManager;
import message.chat.connection.ConnectionCallback;
import message.handler.watcher.MessageWatcher;

public class PushStateHandler implements ConnectionCallback {
    private long lastActiveRealtime = 0;

    @Override
    public void onReady() {
        lastActiveRealtime = SystemClock.elapsedRealtime();
        // Picks 512 or 1024 depending on whether the app is in the background, then ORs in 256.
        ChatMessageSender.sendPresence((AppStatus.isBackground() ? 512 : 1024)
                | 256);
    }

    @Override
    public void onConnectionLost(int code) {
        MessageWatcher.getInstance().release();
        if (code == 1) {
            UserManager.logout(App.getAppContext(), true);
        }
    }

    public void onDisconnected() {
        boolean hasMessage = ChatManager.getInstance().isConnected();

        // Sends 768 only when the chat connection is up, more than 120000 ms have passed since
        // onReady and no sync is pending; otherwise it sends 512. Example: ready at 10000 ms and
        // disconnected at 140000 ms gives 130000 ms, which is past the limit.
        int state = hasMessage &&
                SystemClock.elapsedRealtime() - lastActiveRealtime > 2 * 60 * 1000 &&
                !SyncMessageManager.getInstance().hasPending() ?
                768 :
                512;
        ChatMessageSender.sendPresence(state);
    }

    public void onConnectionLost() {
        if (ChatManager.getInstance().isConnected()) {
            ChatMessageSender.sendPresence(1024);
        }
        MessageWatcher.getInstance().setEnabled(false);
    }

}
