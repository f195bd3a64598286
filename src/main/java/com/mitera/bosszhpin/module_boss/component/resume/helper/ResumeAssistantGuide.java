/*
 * Shows a one-time highlight guide over a target view on a resume screen and reports each check to
 * ContactProgressGuideHelper. A boolean user preference, default true, decides whether to show it.
 * The preference is set to false only when the dialog actually appears. Tapping the guide view
 * closes the dialog.
 */
package com.mitera.bosszhpin.module_boss.component.resume.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.mitera.bradelia.module.resume.contactprogress.helper.ContactProgressGuideHelper;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.guide.GuideDialog;
import com.mitera.bradelia.views.guide.highlight.HighlightItem;
import com.mitera.bradelia.views.guide.highlight.RoundRectShape;
import com.mitera.bradelia.views.guide.listener.OnTapListener;
import com.mitera.bradelia.views.guide.view.ZPUIGuideMiddleView;
import com.mitera.bosszhpin.module_boss.R;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class ResumeAssistantGuide {

    /**
     * Shows the resume assistant guide once and reports whether it was shown.
     */
    public void showIfNeeded(Activity activity, View targetView) {
        // Stays false when the activity is not valid or the guide was already shown, and the
        // helper is told so in either case.
        boolean showResumeAssistant = false;
        if (ActivityUtils.isValid(activity)) {
            if (shouldShow()) {
                showResumeAssistant = true;
                buildGuide(activity, targetView);
            }
        }

        // The helper is called on every path, whether or not the guide appeared.
        ContactProgressGuideHelper.onGuideChecked(true, showResumeAssistant);
    }

    private void buildGuide(Activity context, View targetView) {
        List<HighlightItem> items = new ArrayList<>();
        RoundRectShape shape = new RoundRectShape();
        // The highlight extends 16dp past the target on each side horizontally and 8dp vertically,
        // with 4dp corner radius.
        shape.horizontalPadding = DensityUtils.dp2px(context, 16.0f);
        shape.verticalPadding = DensityUtils.dp2px(context, 8.0f);
        shape.radius = DensityUtils.dp2px(context, 4.0f);
        items.add(new HighlightItem.Builder(context)
                .setTargetView(targetView)
                .setTipLayout(R.layout.boss_view_resume_assistant_highlight_tip)
                .setPosition(4)
                .setShape(shape)
                .build());

        ZPUIGuideMiddleView view = ZPUIGuideMiddleView.create(context, items);
        // Marking the guide as shown in the show listener means a dialog that never appears does
        // not use up the one showing.
        GuideDialog guideDialog = new GuideDialog(context).show(view, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                markShown();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        view.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                if (guideDialog != null) {
                    guideDialog.dismiss();
                }
            }
        });
    }

    private boolean shouldShow() {
        // A missing key counts as not yet shown.
        return SpManager.getInstance().getUserPreferences().getBoolean("key_show_resume_assistant_guide_dialog", true);
    }

    private void markShown() {
        SpManager.getInstance().getUserPreferences().edit()
                .putBoolean("key_show_resume_assistant_guide_dialog", false)
                .apply();
    }
}
