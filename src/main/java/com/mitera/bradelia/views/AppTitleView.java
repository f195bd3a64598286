/*
 * Title bar inflated from a layout with a back icon, title, subtitle, right icon, right text
 * button and divider, exposed through setters and getters. The right side shows either the text
 * button or the icon, and each setter hides the other. Style methods only recolor the bar, the
 * title and the text button. reset clears content but leaves the back button's listener attached.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;

/**
 * 页面标题栏：左侧返回按钮、居中标题（可带副标题/箭头）、右侧文字或图标按钮、底部分割线
 */
public class AppTitleView extends FrameLayout {

    private ImageView ivBack;
    private MTextView tvTitle;
    private MTextView tvSubTitle;
    private ImageView ivAction;
    private MTextView tvBtnAction;
    private View divider;

    public AppTitleView(Context context) {
        this(context, null);
    }

    public AppTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this frame and
        // findViewById works right after.
        LayoutInflater.from(context).inflate(R.layout.view_app_title, this, true);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        ivAction = findViewById(R.id.iv_action_1);
        tvBtnAction = findViewById(R.id.tv_btn_action);
        divider = findViewById(R.id.title_divider);
        // Set after inflation, so these replace any minimum height or background given in XML
        // attributes.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.appcore_title_height));
        setBackgroundColor(ContextCompat.getColor(context, R.color.appcore_title_bg));
    }

    // ---------------- 标题 ----------------

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setSubTitle(CharSequence subTitle) {
        tvSubTitle.setText(subTitle, View.GONE);
    }

    /**
     * 标题右侧带箭头图标（arrowRes 为 0 时不带），点击标题回调 listener
     */
    public void setTitleWithArrow(CharSequence title, int arrowRes, OnClickListener listener) {
        tvTitle.setText(title);
        // The arrow is the right compound drawable; an arrowRes of 0 removes it and also clears
        // the title's click listener.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
        tvTitle.setOnClickListener(arrowRes != 0 ? listener : null);
    }

    /**
     * 只换标题右侧箭头图标（0 为去掉），标题文字与点击不变
     */
    public void setTitleArrowIcon(int arrowRes) {
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
    }

    public MTextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * 用图片代替文字标题（如品牌图标）
     */
    public void setTitleImageIcon(android.net.Uri uri) {
        // Looked up on each call; the text title is hidden, and no method here shows it again.
        com.facebook.drawee.view.SimpleDraweeView iconView = findViewById(R.id.iv_title_icon);
        iconView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        iconView.setImageURI(uri);
        iconView.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }

    // ---------------- 返回按钮 ----------------

    public MTextView getTvBackText() {
        // Not cached; found in the layout on every call.
        return findViewById(R.id.tv_back_text);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /** 右侧动作图标 */
    public ImageView getIvAction2() {
        return ivAction;
    }

    public void showBackButton() {
        ivBack.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        ivBack.setVisibility(View.GONE);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Assigning a listener always reveals the back button.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(listener);
    }

    /**
     * 显示返回按钮，点击关闭所在页面
     */
    public void setBackClickListener() {
        setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the context wrappers to reach the hosting Activity and forwards a back
                // press; with no Activity the click does nothing.
                Activity activity = findActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void setBackButton(int iconRes, OnClickListener listener) {
        ivBack.setImageResource(iconRes);
        setBackClickListener(listener);
    }

    public void setBackAction(String iconName, OnClickListener listener) {
        // An unknown or empty name falls back to the default back icon through iconByName.
        setBackButton(iconByName(iconName), listener);
    }

    // ---------------- 右侧按钮 ----------------

    public MTextView getTvBtnAction() {
        return tvBtnAction;
    }

    public void showActionButton() {
        tvBtnAction.setVisibility(View.VISIBLE);
    }

    public void setActionButton(CharSequence text, OnClickListener listener) {
        // Text mode hides the icon button; empty text also hides the text button, although the
        // listener is still attached.
        ivAction.setVisibility(View.GONE);
        tvBtnAction.setText(text);
        tvBtnAction.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvBtnAction.setOnClickListener(listener);
    }

    public void setActionButton(CharSequence text, int color, float textSizeSp, OnClickListener listener) {
        // Color and size are applied before the shared setter, which leaves them untouched.
        tvBtnAction.setTextColor(color);
        tvBtnAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        setActionButton(text, listener);
    }

    /**
     * resId 为字符串时显示文字按钮，否则显示图标按钮
     */
    public void setActionButton(int resId, OnClickListener listener) {
        // getResourceTypeName picks the mode: a string id shows text, and any other type, such as
        // a drawable or mipmap, shows an icon; an unknown id throws Resources.NotFoundException.
        if ("string".equals(getResources().getResourceTypeName(resId))) {
            setActionButton(getResources().getText(resId), listener);
        } else {
            setActionIcon(resId, listener);
        }
    }

    public void setActionTextRes(int stringRes, OnClickListener listener) {
        setActionButton(getResources().getText(stringRes), listener);
    }

    public void setActionIcon(int iconRes, OnClickListener listener) {
        // Icon mode hides the text button but keeps its text, so a later setupRightView also
        // reveals the text button if it still has text.
        tvBtnAction.setVisibility(View.GONE);
        ivAction.setImageResource(iconRes);
        ivAction.setVisibility(View.VISIBLE);
        ivAction.setOnClickListener(listener);
    }

    public void setActionIcon(String iconName, OnClickListener listener) {
        // A name with no matching resource shows the default back icon.
        setActionIcon(iconByName(iconName), listener);
    }

    /** 右侧文字按钮可否点击 */
    public void setActionEnabled(boolean enabled) {
        tvBtnAction.setEnabled(enabled);
    }

    /**
     * 显示右侧已设置的按钮
     */
    public void setupRightView() {
        // Only shows, never hides: the text button is shown when it has text, and the icon only
        // when there is no text but a drawable is set.
        if (!TextUtils.isEmpty(tvBtnAction.getText())) {
            tvBtnAction.setVisibility(View.VISIBLE);
        } else if (ivAction.getDrawable() != null) {
            ivAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除右侧按钮
     */
    public void clearActionButton() {
        tvBtnAction.setText("");
        tvBtnAction.setOnClickListener(null);
        tvBtnAction.setVisibility(View.GONE);
        // Clearing the drawable stops setupRightView from showing the icon again.
        ivAction.setImageDrawable(null);
        ivAction.setOnClickListener(null);
        ivAction.setVisibility(View.GONE);
    }

    // ---------------- 样式 ----------------

    /**
     * 默认样式：白底深色字；返回按钮还没有监听时点击关闭页面
     */
    public void applyDefaultStyle() {
        setStyle(0);
        // An existing back listener is kept; only a back button without one gets the close-page
        // behavior.
        if (!ivBack.hasOnClickListeners()) {
            setBackClickListener();
        }
    }

    /**
     * 1：深色底浅色字；其他：白底深色字
     */
    public void setStyle(int style) {
        // Only 1 selects dark; every other value, including 0, selects the light colors. The
        // subtitle and the icons are not recolored.
        boolean dark = style == 1;
        setBackgroundColor(ContextCompat.getColor(getContext(), dark ? R.color.appcore_title_bg_dark : R.color.appcore_title_bg));
        int textColor = ContextCompat.getColor(getContext(), dark ? R.color.appcore_title_text_light : R.color.appcore_title_text);
        tvTitle.setTextColor(textColor);
        tvBtnAction.setTextColor(textColor);
    }

    public void setBackStyle(int style, int iconRes) {
        setStyle(style);
        // An iconRes of 0 keeps the current icon.
        if (iconRes != 0) {
            ivBack.setImageResource(iconRes);
        }
    }

    public void setActionStyle(int style, int iconRes) {
        setStyle(style);
        if (iconRes != 0) {
            ivAction.setImageResource(iconRes);
        }
    }

    public void setDividerInvisible() {
        // INVISIBLE keeps the divider's space, while hideDivider uses GONE and frees it.
        divider.setVisibility(View.INVISIBLE);
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    /**
     * 恢复初始状态：无标题、无返回与右侧按钮
     */
    public void reset() {
        // The title arrow, styles and back listener stay as they were; only the back button's
        // visibility is cleared, so a later applyDefaultStyle keeps that listener.
        tvTitle.setText("");
        tvSubTitle.setText("", View.GONE);
        hideBackButton();
        clearActionButton();
        divider.setVisibility(View.VISIBLE);
    }

    private int iconByName(String name) {
        int id = 0;
        if (!TextUtils.isEmpty(name)) {
            // Lowercases the name and tries mipmap, then drawable, in this package, e.g.
            // "Ic_Share" looks up ic_share; an empty name or no match returns the back icon.
            String key = name.toLowerCase();
            id = getResources().getIdentifier(key, "mipmap", getContext().getPackageName());
            if (id == 0) {
                id = getResources().getIdentifier(key, "drawable", getContext().getPackageName());
            }
        }
        return id != 0 ? id : R.drawable.appcore_ic_title_back;
    }

    private Activity findActivity() {
        Context context = getContext();
        // Activity is itself a ContextWrapper, so it is caught inside the loop; a base context
        // that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
