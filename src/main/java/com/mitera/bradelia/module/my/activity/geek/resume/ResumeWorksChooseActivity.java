/*
 * Offers up to three upload entries: resume, works and video resume. The resume entry's visibility
 * is never changed here. The video and works entries are shown or hidden when the resume list
 * request reports which types the server supports. Resume and works open AttachmentResumeActivity
 * with type 1 or 2, and video opens UploadChoiceDialog. A finished-video-upload broadcast, or an
 * OK result for request code 100, closes the page. Each entry animates on press and on release.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.UploadChoiceDialog;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

/**
 * 作品和简历的选择
 */
public class ResumeWorksChooseActivity extends BaseActivity2 {
    private ZPUIFrameLayout videosLayout;
    private ZPUIFrameLayout worksLayout;

    /**
     * Only the "action_upload_video_resume_ok" action closes the page; a null intent or any other
     * action is ignored.
     */
    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (LText.equal(action, "action_upload_video_resume_ok")) {
                    ActivityUtils.finishActivity(ResumeWorksChooseActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the receiver covers
        // the whole activity lifetime.
        BroadcastUtils.registerReceiver(this, uploadReceiver, "action_upload_video_resume_ok");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_work_choose);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ResumeWorksChooseActivity.this);
            }
        });
        titleView.setTitle("上传附件");
        ZPUIFrameLayout resumeLayout = findViewById(R.id.upload_resume_ll);
        videosLayout = findViewById(R.id.upload_videos_ll);
        worksLayout = findViewById(R.id.upload_works_ll);

        // The request is started before the listeners are set. The video and works entries keep
        // their layout visibility until the response arrives, and may be hidden then.
        loadResumeList();

        resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resume choice is reported with p = 1, matching type 1 passed to
                // launchWithType. The works entry below uses 2 for both.
                AnalyticsTracker.create().setAction("resume-choose").put("p", String.valueOf(1)).put("p2", "").put("p3", String.valueOf(1)).send();
                AttachmentResumeActivity.launchWithType(ResumeWorksChooseActivity.this, 1, getSourceFrom());
            }
        });
        videosLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UploadChoiceDialog dialog = new UploadChoiceDialog(ResumeWorksChooseActivity.this);
                dialog.show();
                AnalyticsTracker.create().setAction("lifecycle-resume-video-addclick").send();
            }
        });
        worksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("resume-choose").put("p", String.valueOf(2)).put("p2", "").put("p3", String.valueOf(1)).send();
                AttachmentResumeActivity.launchWithType(ResumeWorksChooseActivity.this, 2, getSourceFrom());
            }
        });

        // Returning false leaves the touch unconsumed, so the click listeners still fire; this
        // listener only adds the press animation.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index bits from the action value before the switch.
                int action = (event.getAction() & MotionEvent.ACTION_MASK);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        animateZoomIn(v);
                        break;
                    // Move events are ignored, so dragging off the view keeps the pressed
                    // animation until up or cancel.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        animateZoomOut(v);
                        break;
                }
                return false;
            }
        };
        resumeLayout.setOnTouchListener(touchListener);
        videosLayout.setOnTouchListener(touchListener);
        worksLayout.setOnTouchListener(touchListener);
    }

    /**
     * Null when the launching intent has no "key_source" extra. It is passed unchanged to
     * AttachmentResumeActivity.
     */
    private String getSourceFrom() {
        return getIntent().getStringExtra("key_source");
    }

    private void animateZoomOut(final View v) {
        playAnimation(v, R.anim.zoom_out_resume);
    }

    private void animateZoomIn(final View v) {
        playAnimation(v, R.anim.zoom_in_resume);
    }

    private void loadResumeList() {
        new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> extras) {
                ResumeListResponse data = extras.value;
                boolean supportVideoResume = data.supportVideoResume;
                boolean supportAnnexType = data.supportAnnexType;
                // The video entry needs both the caller's extra (default true) and the server
                // flag. For example, an extra of false with supportVideoResume true still hides
                // it. Works depends only on supportAnnexType.
                videosLayout.setVisibility(shouldShowVideoEntry() && supportVideoResume ? View.VISIBLE : View.GONE);
                worksLayout.setVisibility(supportAnnexType ? View.VISIBLE : View.GONE);
                boolean shouldShowVideoResumeTips = shouldShowVideoResumeTips();
                // The tips show only when the server supports video resume and the preference is
                // still true. Writing false right after makes them appear once per stored
                // preference, not once per visit. They depend on supportVideoResume alone, not on
                // whether the video entry is visible.
                if (supportVideoResume && shouldShowVideoResumeTips) {
                    // 显示tips
                    AnnexResumeNavigator.showVideoResumeTips(ResumeWorksChooseActivity.this);
                    SpManager.getInstance().getUserPreferences()
                            .edit().putBoolean("key_should_show_video_resume_tips", false).apply();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }

    /**
     * Defaults to true, so a user with no stored value sees the tips on the first successful load.
     */
    private boolean shouldShowVideoResumeTips() {
        // 控制逻辑：第一次进入该页面
        return SpManager.getInstance().getUserPreferences().getBoolean("key_should_show_video_resume_tips", true);
    }

    private boolean shouldShowVideoEntry() {
        // An absent extra means true, so callers must pass false to hide the video entry.
        return getIntent().getBooleanExtra("key_should_show_video_entry", true);
    }

    private synchronized void playAnimation(final View v, final int id) {
        Animation animation = AnimationUtils.loadAnimation(this, id);
        // setFillAfter keeps the transform from zoom_in_resume after it ends, until
        // zoom_out_resume on release replaces it.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and non-null data reopens AttachmentResumeActivity
        // and closes this page. Other results are left to the base class.
        if (data != null && resultCode == RESULT_OK && requestCode == 100) {
            AttachmentResumeActivity.launch(this, getSourceFrom());
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregisterReceiver(this, uploadReceiver);
        super.onDestroy();
    }
}
