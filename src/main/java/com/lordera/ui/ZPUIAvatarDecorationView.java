/*
 * Avatar view made of two Fresco image views stacked in one FrameLayout, both filling the parent.
 * The avatar loads into the lower view, rounded to a circle; the decoration loads into the upper
 * one without rounding.
 */
package com.lordera.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 圆形头像，上面叠一层头像挂件（装饰框）
 */
public class ZPUIAvatarDecorationView extends FrameLayout {

    private final SimpleDraweeView avatarView;
    private final SimpleDraweeView decorationView;

    public ZPUIAvatarDecorationView(Context context) {
        this(context, null);
    }

    public ZPUIAvatarDecorationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new SimpleDraweeView(context);
        avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        decorationView = new SimpleDraweeView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the avatar, so the decoration draws on top of it.
        addView(decorationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each setter only changes the image URI of its own layer; the other layer keeps its image.
     */
    public void setAvatar(String url) {
        avatarView.setImageURI(url);
    }

    public void setAvatar(Uri uri) {
        avatarView.setImageURI(uri);
    }

    public void setDecoration(String url) {
        decorationView.setImageURI(url);
    }
}
