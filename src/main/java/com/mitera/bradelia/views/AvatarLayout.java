/*
 * Builds a right-aligned, vertically centred horizontal row of social icons, one tappable
 * ImageView per bean whose URL maps to a nonzero icon resource. Each call to setSocials discards
 * the previous icons and rebuilds the row. Each icon carries its own URL in a SocialClickListener.
 * On tap, that URL goes to whatever OnImageClickListener is registered at that moment, so the
 * listener may be set before or after setSocials.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class AvatarLayout extends LinearLayout {
    /**
     * Kept because addAvatarView needs a Context both for dp-to-pixel conversion and for creating
     * each ImageView.
     */
    private Context context;

    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    private OnImageClickListener imageClickListener;

    public AvatarLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Because of removeAllViews, repeated calls replace the row rather than appending to it. A
     * null list throws at the loop. Null beans, beans with an empty URL and beans whose URL yields
     * resource id 0 are skipped. For example, three beans where one has an empty URL give two
     * icons.
     */
    public void setSocials(List<SocialBean> socialBeanList) {
        removeAllViews();
        for (SocialBean bean : socialBeanList) {
            if (bean == null || TextUtils.isEmpty(bean.socialUrl)) {
                continue;
            }
            int iconResId = StringUtils2.getSocialIconResId(bean.socialUrl);
            // A resource id of 0 means the URL has no matching icon, so that bean adds nothing.
            if (iconResId == 0) {
                continue;
            }
            addAvatarView(iconResId, bean.socialUrl);
        }
        postInvalidate();
    }

    /**
     * Each icon is 30dp square with 6dp padding on the left and 3dp on the other sides. That
     * leaves a 21dp-wide by 24dp-high area for the image.
     */
    private void addAvatarView(int iconResId, String url) {
        int paddingEnd = Scale.dip2px(context, 3.0F);
        int paddingStart = Scale.dip2px(context, 6.0F);
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Scale.dip2px(context, 30.0F), Scale.dip2px(context, 30.0F));
        imageView.setLayoutParams(params);
        imageView.setPadding(paddingStart, paddingEnd, paddingEnd, paddingEnd);
        imageView.setImageResource(iconResId);
        imageView.setOnClickListener(new SocialClickListener(url));
        addView(imageView);
    }

    public void setImageViewClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * This inner class reads imageClickListener when the tap happens, not when the icon is built.
     * If no listener is set, taps do nothing.
     */
    private class SocialClickListener implements OnClickListener {
        private String url;

        SocialClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (imageClickListener != null) {
                imageClickListener.onImageClick(url);
            }
        }
    }
}
