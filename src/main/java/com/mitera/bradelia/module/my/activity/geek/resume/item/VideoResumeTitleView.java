/*
 * Builds the title row of the video resume section. The constructor inflates the layout once and
 * wires two taps: the title shows the video resume tips, and the add button opens an upload choice
 * dialog and sends an analytics event. The owner then takes the root view and toggles the add
 * button.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.UploadChoiceDialog;
import com.mitera.bradelia.views.SingleClickListener;

public class VideoResumeTitleView {
    private final View titleView;
    private final FrameLayout addButton;

    public VideoResumeTitleView(BaseActivity activity) {
        // Inflated with a null parent, so the caller has to attach the view returned by getView.
        titleView = LayoutInflater.from(activity).inflate(R.layout.view_video_resume_item_title, null);

        titleView.findViewById(R.id.videoResumeTitle).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                AnnexResumeNavigator.showVideoResumeTips(activity);
            }
        });
        addButton = (FrameLayout) titleView.findViewById(R.id.addVideoResume);
        addButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                new UploadChoiceDialog(activity).show();
                AnalyticsTracker.create().setAction("lifecycle-resume-video-addclick").send();
            }
        });
    }

    public View getView() {
        return titleView;
    }

    public void setAddButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
