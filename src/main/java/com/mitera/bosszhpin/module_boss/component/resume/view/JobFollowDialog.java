/*
 * Shows a bottom-sheet guide dialog at most once per user preferences store, then logs an
 * analytics event. A stored boolean defaults to true, so the first showGuide call on a live
 * activity builds and shows the dialog, and showDialog then stores false, which blocks later
 * calls. The dialog's close and acknowledge views both just dismiss it, while an animated WebP
 * resource plays through Fresco.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;

/**
 * 简历文字选择引导弹窗，只展示一次
 */
public class JobFollowDialog {
    protected SimpleDraweeView guideVideo;
    protected ImageView closeView;
    protected MButton knownButton;
    private BottomViewDialog dialog;

    /**
     * Returns true when the key was never written, so a fresh install shows the guide.
     */
    private boolean shouldShowGuide() {
        return SpManager.getInstance().getUserPreferences()
                .getBoolean("key_show_resume_text_selection_guide_dialog", true);
    }

    private void markGuideShown() {
        SpManager.getInstance().getUserPreferences().edit()
                .putBoolean("key_show_resume_text_selection_guide_dialog", false)
                .apply();
    }

    /**
     * The event is sent only when the dialog was actually shown, and always after it is shown.
     */
    public void showGuide(Context context, long jobId) {
        boolean shouldShow = ActivityUtils.isActivityAlive(context) && shouldShowGuide();
        if (shouldShow) {
            showDialog(context);
        }
        if (shouldShow) {
            AnalyticsTracker.create()
                    .setAction("userinfo-job-keyword-videosuggest")
                    .put("p", String.valueOf(jobId))
                    .send();
        }
    }

    /**
     * The flag is stored as soon as the dialog is shown, not when it is dismissed, so closing the
     * app mid-guide still counts as shown. If the content view is null, the dialog is still shown
     * and marked, but no buttons are wired.
     */
    private void showDialog(Context context) {
        dialog = new BottomViewDialog(context,
                ResourceIds.BossStyleRes.BottomViewTheme_Transparent,
                ResourceIds.BossLayoutRes.boss_view_text_selection_guide_dialog);
        View contentView = dialog.getContentView();
        if (contentView != null) {
            bindViews(contentView);
        }
        dialog.setAnimation(ResourceIds.BossStyleRes.BottomToTopAnim);
        dialog.setCancelableOutside(true);
        dialog.show();
        markGuideShown();
    }

    /**
     * Both the close view and the acknowledge button dismiss the same dialog.
     */
    private void bindViews(View view) {
        closeView = view.findViewById(ResourceIds.BossIdRes.mClose);
        guideVideo = view.findViewById(ResourceIds.BossIdRes.iv_avatar);
        knownButton = view.findViewById(ResourceIds.BossIdRes.btn_i_known);
        closeView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
            }
        });
        knownButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
            }
        });
        loadWebpResource(guideVideo, ResourceIds.BossDrawableRes.boss_webp_video_text_selection);
    }

    /**
     * Guards against dismissDialog running before showDialog has created the dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Turns the resource id into a URI and hands it to a new Fresco controller that starts
     * animated images on its own. It passes the view's current controller as the old one so Fresco
     * can reuse it.
     */
    public static void loadWebpResource(SimpleDraweeView view, int resId) {
        Uri uri = StringUtils2.toUri(StringUtils2.getResourceUrl(resId));
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
