/*
 * Runnable that reloads the current user's info through LoginHelper, but only while the uid and
 * role it was created with still match the logged-in user. Otherwise it stops, so a sync message
 * left over from another account or role is ignored. When LoginHelper reports a result, success or
 * failure, the task broadcasts REFRESH_F3_LOCAL_DATA_ACTION. It then sends a boss or a job
 * refresh, chosen by the role captured at construction. The boss branch also compares the role
 * before and after the reload to broadcast entrance flags.
 */
package com.mitera.bradelia.data.sync;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BossDataWatcher;
import com.mitera.bradelia.common.EntranceFlagBroadcaster;
import com.mitera.bradelia.common.JobIntentWatcher;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.zalsara.lbase.util.L;

/**
 * 开线程更新当前用户信息
 */
public class RefreshChatUserInfoTask implements Runnable {

    private long uid;
    private int roleType;

    public RefreshChatUserInfoTask(long uid, int roleType) {
        this.uid = uid;
        this.roleType = roleType;
    }

    @Override
    public void run() {
        if (uid != UserManager.getUid() || roleType != UserManager.getUserRole().get()) {
            L.d("chat", "接收到与现在信息不符的数据同步消息，不允许继续执行");
            return;
        }

        // Read before the reload so onResult can tell whether the reload changed the user's role.
        final int oldUserRole = UserManager.getUserRole().get();
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onFinish() {
                L.d("chat", "用户信息刷新完成");
            }

            @Override
            public void onResult(boolean success, String errorInfo) {
                L.d("chat", "用户信息刷新" + (success ? "完成" : "失败：" + errorInfo));
                // Branches on the role given at construction, not on the role read after the
                // reload.
                if (roleType == ROLE.BOSS.get()) {
                    Intent mintent = new Intent();
                    mintent.setAction(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION);
                    // Lets the broadcast also reach packages that are in the stopped state.
                    mintent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    App.getAppContext().sendBroadcast(mintent);

                    BossDataWatcher.sendRefreshBroadcast();

                    int newUserRole = UserManager.getUserRole().get();
                    // The first argument is true only when the role differs from the one read
                    // before the reload.
                    EntranceFlagBroadcaster.broadcastEntranceFlags(oldUserRole != newUserRole,
                            UserGrayFeatureManager.getInstance().isRefinedGeekShowOnF2());
                } else {
                    Intent mintent = new Intent();
                    mintent.setAction(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION);
                    mintent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    App.getAppContext().sendBroadcast(mintent);

                    JobIntentWatcher.sendRefreshBroadcast();
                }
            }
        });
        // The callback is set before this call so it is in place when results are reported.
        loginHelper.builder();
    }
}
