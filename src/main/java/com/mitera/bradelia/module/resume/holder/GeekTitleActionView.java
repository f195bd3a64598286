/*
 * Builds a horizontal title bar in code: a 32dp avatar, a title that takes the remaining width,
 * and one share text action. setScrollRate fades the avatar and title together and fills the title
 * from the user's name the first time it is empty. setActionClickListener wires the actions by
 * index.
 */
package com.mitera.bradelia.module.resume.holder;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.login.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历页标题栏：头像、姓名随滚动淡入，右侧操作按钮
 */
public class GeekTitleActionView extends LinearLayout {
    private final ImageView avatarView;
    private final TextView titleView;
    private final List<TextView> actions = new ArrayList<>();

    public GeekTitleActionView(Context context) {
        this(context, null);
    }

    public GeekTitleActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        avatarView = new ImageView(context);
        titleView = new TextView(context);
        // The title has width 0 and weight 1, so it stretches between the avatar and the actions.
        addView(avatarView, new LayoutParams(size, size));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView share = new TextView(context);
        share.setText("分享");
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actions.add(share);
        // Starts at rate 0, so the avatar and title stay invisible until scrolling raises the
        // rate.
        setScrollRate(0, null);
    }

    /** index 为右侧按钮序号 */
    public void setActionClickListener(int index, View.OnClickListener listener) {
        // Out-of-range indexes are ignored; only index 0, the share button, exists.
        if (index >= 0 && index < actions.size()) {
            actions.get(index).setOnClickListener(listener);
        }
    }

    /** rate 0..1：0 时隐藏头像与姓名，1 时完全显示 */
    public void setScrollRate(float rate, UserBean userBean) {
        avatarView.setAlpha(rate);
        titleView.setAlpha(rate);
        // Fills the title only while it is empty, so text set through setTitleText is not
        // overwritten; a null name leaves it empty, and the next call tries again.
        if (userBean != null && titleView.getText().length() == 0) {
            setTitleText(userBean.name);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setAvatar(String url, boolean isGif) {
        // A null url leaves the current image in place.
        if (url != null) {
            avatarView.setImageURI(Uri.parse(url));
        }
    }
}
