/*
 * Tracks the chat connection state for MmsClient and drives its login. connect builds a device
 * token, a username and a timed password from UserManager data. It calls MmsClient.connect only
 * when the user is logged in and both credentials are non-empty. MmsClient then reports progress
 * through the ConnectionListener methods. Each of them sets state and publishes it to the
 * TransferManager observer, and on success or loss it also notifies the ConnectionCallback.
 */
package message.chat.connection;

import android.os.Looper;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.receiver.ConnectionListener;
import com.lordera.mms.receiver.MmsClient;

public class ConnectionClient implements ConnectionListener, Connection {

    private ConnectionCallback callback;
    // 1 已连接，2 未连接，3 连接中
    private int state = 2;

    public ConnectionClient(ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void connect() {
        // The password embeds the current time, so the one passed to MmsClient differs from the
        // one checkLoginInfo rebuilds; the check only tests that a password is non-empty.
        String masterUidMD5 = getDeviceToken();
        String username = buildUsername();
        String password = buildPassword();

        // When the check fails nothing is called, and state keeps its last value.
        if (checkLoginInfo()) {
            // 连接
            long connectStart = System.currentTimeMillis();
            try {
                MmsClient.getInstance().connect(masterUidMD5, username, password);
            } catch (Throwable e) {
                TLog.debug("chat", "连接异常");
                onDisconnected();
            }
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void disconnect() {
        long disconnectStart = System.currentTimeMillis();
        MmsClient.getInstance().disconnect();
    }

    private void notifyState(int state) {
        TransferManager.getInstance().getMqttConnectStatusTransfer().notifyObservers(state);
    }

    @Override
    public void onConnected() {
        boolean uiThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        TLog.debug("chat", "连接成功，当前线程为：%s", uiThread ? "主线程" : "子线程");
        state = 1;
        notifyState(state);
        // Only here does the callback learn that the connection is ready; onReady below only marks
        // state 3.
        callback.onReady();
    }

    @Override
    public void onDisconnected() {
        boolean uiThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        TLog.debug("chat", "连接失败，当前线程为：%s", uiThread ? "主线程" : "子线程");
        // Unlike onFailed, this calls no ConnectionCallback method.
        state = 2;
        notifyState(state);
    }

    @Override
    public void onReady() {
        boolean uiThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        TLog.debug("chat", "连接中...，当前线程为：%s", uiThread ? "主线程" : "子线程");
        state = 3;
        notifyState(state);
    }

    @Override
    public void onFailed(int reason) {
        boolean uiThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        TLog.debug("chat", "连接丢失：%d，当前线程为：%s", reason, uiThread ? "主线程" : "子线程");
        state = 2;
        notifyState(state);
        callback.onConnectionLost(reason);
    }

    @Override
    public byte[] getConnectionData() {
        return null;
    }

    private boolean checkLoginInfo() {
        if (!UserManager.isLoggedIn()) {
            TLog.debug("chat", "当前处理未登录状态，不允许建立连接");
            return false;
        }

        if (TextUtils.isEmpty(buildUsername())) {
            TLog.debug("chat", "登录用户名获取失败，无法建立连接");
            return false;
        }

        if (TextUtils.isEmpty(buildPassword())) {
            TLog.debug("chat", "登录用户密码获取失败，无法建立连接");
            return false;
        }

        return true;
    }

    public static String getDeviceToken() {
        String androidId = DeviceUtils.getUniqueId(App.get().getApplicationContext());
        // Falls back to the username when no unique id is available; substring(8, 24) keeps 16
        // characters of the digest string, positions 8 to 23.
        return MD5.convert(LText.empty(androidId) ? buildUsername() : androidId)
                .substring(8, 24);
    }

    public static String buildUsername() {
        Long uid = UserManager.getUid();
        // Joins uid, role, the fixed string "1.3" and the device id with dashes. For example, uid
        // 42, role 2 and device id abc give "42-2-1.3-abc". The result is null when uid is not
        // positive or any part is empty.
        if (uid > 0) {
            String muid = "" + uid;
            String clientType = "" + UserManager.getUserRole().get();
            String appVersion = "1.3";
            String androidId = DeviceUtils.getDeviceId();
            if (!LText.empty(muid) && !LText.empty(clientType) && !LText.empty(appVersion) && !LText.empty(androidId)) {
                return muid + "-" + clientType + "-" + appVersion + "-" + androidId;
            }
        }
        return null;
    }

    public static String buildPassword() {
        String token = UserManager.getToken();
        String password = "";
        if (!LText.empty(token)) {
            String timestamp = "" + System.currentTimeMillis();
            // The password is 16 digest characters followed by the raw millisecond timestamp, so a
            // 13-digit timestamp gives 29 characters; an empty token yields "", which
            // checkLoginInfo rejects.
            password = MD5.convert(token + timestamp).substring(8, 24) + timestamp;
        }
        return password;
    }
}
