/*
 * Sets a background image from the user's large avatar, falling back to the small avatar when the
 * large one is null; a missing view or user leaves the background untouched.
 */
package com.mitera.bradelia.module.videointerview.video.info;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 来电页的背景: 用当前用户的大头像
 */
public class VideoStateHelper {
    public static void applyBackground(SimpleDraweeView backgroundView, UserBean user) {
        if (backgroundView == null || user == null) {
            return;
        }
        String url = user.largeAvatar != null ? user.largeAvatar : user.avatar;
        backgroundView.setImageURI(StringUtils2.toUri(url));
    }
}
