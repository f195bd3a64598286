/*
 * SimpleDraweeView that shows either a remote avatar URL or, by index, a packaged default avatar
 * from AvatarIcons.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 头像：有头像地址时显示网络头像，否则按默认头像序号（1-16）显示内置头像
 */
public class AvatarConfigView extends SimpleDraweeView {

    public AvatarConfigView(Context context) {
        super(context);
    }

    public AvatarConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(int defaultIndex, String url) {
        // A non-empty URL wins; an index outside 1 to AVATARS.length also takes this branch, where
        // an empty URL becomes a null Uri.
        if (!TextUtils.isEmpty(url) || defaultIndex <= 0 || defaultIndex > AvatarIcons.AVATARS.length) {
            setImageURI(StringUtils2.toUri(url));
        } else {
            setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[defaultIndex - 1]));
        }
    }
}
