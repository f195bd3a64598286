/*
 * Full-screen black page that shows one avatar image and closes on any tap. Callers open it
 * through Launcher, which packs the URL array and an AxisBean into the intent and starts the page
 * without a transition animation.
 */
package com.mitera.bradelia.module.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 查看头像大图：avatarUrls 为 {小图, 原图}，优先显示原图，点击关闭
 */
public class AvatarActivity extends BaseActivity {

    private static final String KEY_URLS = "avatar_urls";
    private static final String KEY_AXIS = "avatar_axis";

    /**
     * Builder used as from, then the setters, then launch. Each setter returns the builder for
     * chaining.
     */
    public static class Launcher {
        private final Activity activity;
        private AxisBean axis;
        private String[] avatarUrls;

        private Launcher(Activity activity) {
            this.activity = activity;
        }

        public static Launcher from(Activity activity) {
            return new Launcher(activity);
        }

        public Launcher setAxis(AxisBean axis) {
            this.axis = axis;
            return this;
        }

        public Launcher setAvatarUrls(String[] avatarUrls) {
            this.avatarUrls = avatarUrls;
            return this;
        }

        public void launch() {
            Intent intent = new Intent(activity, AvatarActivity.class);
            intent.putExtra(KEY_URLS, avatarUrls);
            intent.putExtra(KEY_AXIS, axis);
            activity.startActivity(intent);
            // Zero for both resources turns off the enter and exit animations for this switch.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView avatarView = new SimpleDraweeView(this);
        avatarView.setBackgroundColor(Color.BLACK);
        String[] urls = getIntent().getStringArrayExtra(KEY_URLS);
        String url = null;
        // Keeps the last non-empty URL. {small, original} shows the original, {small, ""} falls
        // back to small, and a null or all-empty array leaves a blank black screen.
        if (urls != null) {
            for (String u : urls) {
                if (!TextUtils.isEmpty(u)) {
                    url = u;
                }
            }
        }
        if (url != null) {
            avatarView.setImageURI(StringUtils2.toUri(url));
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the image closes the page.
                finish();
            }
        });
        setContentView(avatarView);
    }
}
