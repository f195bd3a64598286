/*
 * Horizontal row of circular avatars. The setters only store state: the list, the size in dp, an
 * outer group to hide, and a count label. Nothing is drawn until refresh rebuilds every child from
 * that state, so call refresh after the setters.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排圆形头像（如品牌下的 Boss）；refresh 按设置的头像列表与大小重建，并在说明文字里写头像数
 */
public class AvatarContainerView extends LinearLayout {

    /**
     * setAvatarList copies into this list, so later changes to the caller's list are not seen.
     */
    private final List<String> avatarList = new ArrayList<>();
    /**
     * 24 dp by default.
     */
    private int avatarSizeDp = 24;
    private ViewGroup parentView;
    private TextView tvAvatarCountDesc;

    public AvatarContainerView(Context context) {
        this(context, null);
    }

    public AvatarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAvatarList(List<String> list) {
        avatarList.clear();
        if (list != null) {
            avatarList.addAll(list);
        }
    }

    public void setAvatarSize(int sizeDp) {
        avatarSizeDp = sizeDp;
    }

    /** 没有头像时一起隐藏的外层 */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setTvAvatarCountDesc(TextView textView) {
        tvAvatarCountDesc = textView;
    }

    public void refresh() {
        // Clearing first keeps avatars from piling up when refresh is called more than once.
        removeAllViews();
        // Converts dp to px: at density 2.0 the default 24 dp becomes 48 px, with a 12 px gap.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, avatarSizeDp, getResources().getDisplayMetrics());
        for (String url : avatarList) {
            SimpleDraweeView avatar = new SimpleDraweeView(getContext());
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            avatar.setImageURI(StringUtils2.toUri(url));
            LayoutParams params = new LayoutParams(size, size);
            // The gap is a quarter of the size and is applied after the last avatar too.
            params.rightMargin = size / 4;
            addView(avatar, params);
        }
        if (parentView != null) {
            // An empty list hides the whole outer group.
            parentView.setVisibility(avatarList.isEmpty() ? GONE : VISIBLE);
        }
        if (tvAvatarCountDesc != null) {
            // The label gets only the number, for example "3".
            tvAvatarCountDesc.setText(String.valueOf(avatarList.size()));
        }
    }
}
