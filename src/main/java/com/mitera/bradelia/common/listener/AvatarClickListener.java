/*
 * Click listener that opens the avatar viewer for the clicked view, then forwards the click to a
 * wrapped listener. The viewer opens only for a logged-in user, a live activity, an avatar id
 * outside 1..16 and a non-empty small avatar URL. The wrapped listener runs whether or not the
 * viewer opened.
 */
package com.mitera.bradelia.common.listener;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.AvatarActivity;
import com.mitera.bradelia.module.main.AxisBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

public class AvatarClickListener implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private String smallAvatar;
    private String originalAvatar;
    private Activity activity;
    private int avatarId;

    public AvatarClickListener(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public void setOriginalAvatar(String originalAvatar) {
        this.originalAvatar = originalAvatar;
    }

    @Override
    public void onClick(View v) {
        showAvatar(v);

        // The delegate may be null; the click then only tries the viewer.
        if (clickListener != null)
            clickListener.onClick(v);
    }

    private void showAvatar(View v) {
        if (!UserManager.isLoggedIn()) {
            L.d("无法关联头像控件(看自己) - 未登录");
            return;
        }

        if (activity == null || activity.isFinishing()) {
            L.d("无法关联头像控件(看自己) - 页面被销毁");
            return;
        }

        // Ids 1..16 are the built-in default avatars
        if (avatarId > 0 && avatarId < 17) {
            L.d("默认头像，不能查看");
            return;
        }

        if (LText.empty(smallAvatar)) {
            L.d("小头像为空，不能查看");
            return;
        }

        // The view's on-screen position comes from getViewAxis and is passed to the viewer. Only
        // smallAvatar is checked, so originalAvatar goes into the URL pair as set, possibly null.
        AxisBean bean = CommonUiUtils.getViewAxis(activity, v);
        AvatarActivity.Launcher.from(activity)
                .setAxis(bean)
                .setAvatarUrls(new String[]{smallAvatar, originalAvatar})
                .launch();
    }
}
