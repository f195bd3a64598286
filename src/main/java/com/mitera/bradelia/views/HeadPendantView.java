/*
 * Shows an avatar with an optional pendant image layered over it, both centred in a FrameLayout.
 * The constructor adds the two image views once. setImages then sizes each one and loads its URL,
 * and setEmptyBgImage can later swap the pendant on its own. The pendant is added after the
 * avatar, so it draws on top, and its side is set separately so it can be larger than the avatar.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsara.lbase.util.Scale;

/**
 * 带挂件的头像：头像居中，挂件图叠在头像上方、比头像大一圈
 */
public class HeadPendantView extends FrameLayout {

    private final SimpleDraweeView avatarView;
    private final SimpleDraweeView pendantView;

    public HeadPendantView(Context context) {
        this(context, null);
    }

    public HeadPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new SimpleDraweeView(context);
        pendantView = new SimpleDraweeView(context);
        addView(avatarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added second, so it is drawn above the avatar.
        addView(pendantView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** avatarDp、pendantDp 为头像与挂件的边长 */
    public void setImages(String avatarUrl, String pendantUrl, int avatarDp, int pendantDp) {
        setSize(avatarView, avatarDp);
        setSize(pendantView, pendantDp);
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(avatarUrl);
        } else {
            avatarView.setImageURI((String) null);
        }
        // The pendant shares its path with setEmptyBgImage, so an empty pendantUrl here also hides
        // the pendant view.
        setEmptyBgImage(pendantUrl);
    }

    /** 换挂件；空地址时去掉挂件 */
    public void setEmptyBgImage(String pendantUrl) {
        if (TextUtils.isEmpty(pendantUrl)) {
            pendantView.setImageURI((String) null);
            // GONE rather than only a null image, so the missing pendant takes no layout space.
            pendantView.setVisibility(GONE);
        } else {
            pendantView.setImageURI(pendantUrl);
            pendantView.setVisibility(VISIBLE);
        }
    }

    private void setSize(SimpleDraweeView view, int dp) {
        // The cast holds because the constructor gave both children FrameLayout LayoutParams.
        // Width and height get the same value, so each image is square.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = params.height = Scale.dip2px(getContext(), dp);
        view.setLayoutParams(params);
    }
}
