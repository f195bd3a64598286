/*
 * Plays a blue-collar live room's video and shows the room's speaker, viewer count, title, job
 * names and welfare tags, plus either a start time with a booking button or a city list. A caller
 * passes the room to launch as an intent extra. onCreate finds the views, and only when that extra
 * is present does bindRoom fill them, publish the room on the view model, start the video and
 * build the job bottom sheet. Booking sends a subscribe request and marks the room booked in
 * memory on success. onPause and onResume save and restore the play position, and onDestroy sends
 * a close analytics event before stopping playback.
 */
package com.mitera.bradelia.live.bluecollar.audience.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.fragment.PositionFragment;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveSubscribeRequest;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.base.SimpleHttpCallback;

import zpui.lib.ui.progressbar.ZPUIProgressBar;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class AudienceVideoActivity extends BaseActivity {

    /**
     * View model scoped to this activity; bindRoom stores a LiveRoomHolder for the bound room in
     * its jobListLiveData.
     */
    private AudienceViewModel viewModel;

    // 主播 Logo
    private SimpleDraweeView companyLogo;
    // 主播昵称
    private MTextView companyName;
    // 直播间人数
    private MTextView audienceCount;

    // 标题
    private TextView titleText;
    private TextView subTitleText;

    private FlexboxLayout tagContainer;
    private ZPUIRoundButton actionButton;
    private TextView positionNameText;

    /**
     * Stays null until bindRoom calls initBottomSheet, so code that runs before or without a bound
     * room must check it.
     */
    private BottomSheetBehavior<View> bottomSheet;

    // 视频直播逻辑
    ServerBlueCollarLiveRoomBean roomBean;
    /**
     * videoView and loadingProgress are looked up only when the room has a non-empty video URL, so
     * they remain null otherwise and the lifecycle methods test videoView for null.
     */
    private VideoView videoView;
    private ZPUIProgressBar loadingProgress;
    /**
     * pausePosition and wasPlaying are written by onPause only if the video was playing, and
     * onResume clears wasPlaying, so a pause while stopped never restarts the video.
     */
    private int pausePosition;
    private boolean wasPlaying;

    /**
     * The room travels as a serializable extra under "live_data", the same key onCreate reads
     * back.
     */
    public static void launch(Context context, ServerBlueCollarLiveRoomBean roomBean) {
        Intent intent = new Intent(context, AudienceVideoActivity.class);
        intent.putExtra("live_data", roomBean);
        ActivityUtils.startActivityWithTransition(context, intent, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AudienceViewModel.of(this);
        initWindowStyle();
        setContentView(LiveResources.LayoutRes.live_activity_bluecollar_video_layout);

        companyLogo = findViewById(LiveResources.IdRes.iv_company_logo);
        companyName = findViewById(LiveResources.IdRes.tv_company_name);
        audienceCount = findViewById(LiveResources.IdRes.tv_audience_count);

        titleText = findViewById(LiveResources.IdRes.tv_title);
        subTitleText = findViewById(LiveResources.IdRes.tv_sub_title);

        tagContainer = findViewById(LiveResources.IdRes.fb_position_tag);
        positionNameText = findViewById(LiveResources.IdRes.tv_position_name);
        actionButton = findViewById(LiveResources.IdRes.btn_appointment);

        findViewById(LiveResources.IdRes.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(LiveResources.IdRes.tv_deliver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the sheet is set up by bindRoom, which runs only when the intent carries a room
                if (bottomSheet != null) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // Without the extra nothing is bound: the views stay empty, no video plays, the bottom
        // sheet is never created and onDestroy logs default values.
        ServerBlueCollarLiveRoomBean roomBean = (ServerBlueCollarLiveRoomBean) getIntent().getSerializableExtra("live_data");
        if (roomBean != null) {
            bindRoom(roomBean);
        }
    }

    private void bindRoom(final ServerBlueCollarLiveRoomBean roomBean) {
        this.roomBean = roomBean;
        companyLogo.setImageURI(StringUtils2.toUri(roomBean.speakerHeadTiny));
        companyName.setText(roomBean.speakerName, View.GONE);
        String audienceCountString = String.format("", StringUtils2.formatCount(roomBean.liveViewersCnt));
        audienceCount.setText(audienceCountString, View.GONE);
        // 直播简介
        titleText.setText(roomBean.liveTitle);

        // When liveVideo is null, the job names, welfare tags and, for non-booking rooms, the city
        // list are left unset.
        if (roomBean.liveVideo != null) {
            // 岗位
            positionNameText.setText(StringUtils2.join("", roomBean.liveVideo.jobDescList));
            addJobTags(roomBean.liveVideo.jobWelfs);
        }

        // 预约相关逻辑
        if (roomBean.roomType == 2) {
            subTitleText.setText(roomBean.startTimeDesc);
            actionButton.setVisibility(View.VISIBLE);
            // 0-未预约 1-已预约；
            if (roomBean.watchStatus == 0) {
                actionButton.setText("");
            } else {
                actionButton.setText("");
            }
            // The listener keeps the same roomBean instance that subscribeLive updates, so a click
            // after a successful booking sees watchStatus 1 and does nothing.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAppointClick(roomBean);
                }
            });
            subTitleText.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_time_record, 0, 0, 0);
        } else {
            actionButton.setVisibility(View.GONE);
            // 城市
            if (roomBean.liveVideo != null) {
                subTitleText.setText(StringUtils2.join("", roomBean.liveVideo.cityNameList));
            }
            subTitleText.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_bluecollar_localtion, 0, 0, 0);
        }
        // The room is published before initBottomSheet adds the PositionFragment, so the value is
        // already held in the LiveData when the fragment is attached.
        viewModel.jobListLiveData.setValue(new LiveRoomHolder(roomBean));
        // 播放视频
        playVideo(roomBean);

        initBottomSheet();
    }

    private void initBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params carry a BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(findViewById(LiveResources.IdRes.fl_bottom_sheet_layout));
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // commitAllowingStateLoss schedules the replacement instead of running it at once, and
        // does not throw if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(LiveResources.IdRes.fl_job_detail_container, PositionFragment.newInstance(5))
                .commitAllowingStateLoss();
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // With fit-to-contents the expanded sheet is only as tall as the fragment content.
        bottomSheet.setFitToContents(true);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // img_close hides the sheet, and the tv_deliver handler set in onCreate brings it back to
        // the collapsed state.
        findViewById(LiveResources.IdRes.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    /**
     * Does nothing when liveVideoUrl is null or empty, because TextUtils.isEmpty covers both.
     */
    void playVideo(ServerBlueCollarLiveRoomBean roomBean) {
        // 如果URL不为空，播放视频
        if (!TextUtils.isEmpty(roomBean.liveVideoUrl)) {
            videoView = findViewById(LiveResources.IdRes.video_view);
            loadingProgress = findViewById(LiveResources.IdRes.progress);
            videoView.setVideoURI(Uri.parse(roomBean.liveVideoUrl));

            // VideoView defers the start until the media is prepared, so calling it straight after
            // setting the URI is enough.
            videoView.start();

            // Info callbacks are registered only on API 17 and later, so older devices never show
            // or hide the progress bar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    private void showLoading() {
                        loadingProgress.setVisibility(View.VISIBLE);
                    }

                    private void hideLoading() {
                        loadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // Posting to the view's queue makes the visibility change run on
                                // the UI thread.
                                videoView.post(() -> showLoading());
                                return true;
                            // Either the first rendered frame or the end of buffering hides the
                            // progress bar; returning true marks these codes handled and every
                            // other code returns false.
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                videoView.post(() -> hideLoading());
                                return true;
                        }
                        return false;
                    }
                });
            }

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Returning true keeps VideoView from showing its own error dialog and from
                    // calling the completion listener afterwards.
                    videoView.stopPlayback();
                    ToastUtils.showText("无法播放此视频");
                    return true;
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The first completion restarts playback and turns on looping, so later ends
                    // loop inside the player.
                    mp.start();
                    mp.setLooping(true);
                }
            });
        }
    }

    /**
     * Appends one inflated TextView per tag with a 10dp right margin; a null list adds nothing.
     */
    void addJobTags(List<String> tags) {
        if (tags != null) {
            for (String tag : tags) {
                // Inflated with a null parent, so the item layout's own layout params are dropped
                // and replaced by the wrap-content params below.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(LiveResources.LayoutRes.live_item_bluecollar_job_tag, null);
                textView.setText(tag);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dp2px(getBaseContext(), 10);
                tagContainer.addView(textView, params);
            }
        }
    }

    /**
     * watchStatus 1 means already booked and the click is ignored; 0 or any other value sends a
     * booking request.
     */
    public void onAppointClick(ServerBlueCollarLiveRoomBean roomBean) {
        boolean isAppointed = roomBean.watchStatus == 1;
        if (!isAppointed) {
            subscribeLive(roomBean);
        }
    }

    /**
     * The progress dialog is shown in onStart and dismissed in onComplete; only onSuccess flips
     * watchStatus to 1, so a failed request leaves the button active for another try.
     */
    private void subscribeLive(final ServerBlueCollarLiveRoomBean roomBean) {
        GeekBlueCollarLiveSubscribeRequest request = new GeekBlueCollarLiveSubscribeRequest(new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                roomBean.watchStatus = 1;
                actionButton.setText("");
                ToastUtils.showText("预约成功，将在招聘会开始前通知你");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.liveRecordId = roomBean.liveRecordId;
        request.source = 2;
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts first and then seeks to the position saved in onPause.
        if (videoView != null && wasPlaying) {
            wasPlaying = false;
            videoView.start();
            videoView.seekTo(pausePosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A video that is paused, stopped or failed is not recorded, so onResume leaves it alone.
        if (videoView != null && videoView.isPlaying()) {
            wasPlaying = true;
            pausePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }


    @Override
    protected void onDestroy() {
        // The close event is sent before super.onDestroy, with empty or zero values when no room
        // was bound.
        AnalyticsTracker.create()
                .setAction("extension-bluelive-close-click")
                .put("", roomBean != null ? roomBean.liveRoomId : "")
                .putInt("", roomBean != null ? roomBean.liveState : 0)
                .putInt("", roomBean != null ? roomBean.roomType : 0)
                .send();
        super.onDestroy();
        // stopPlayback releases the player held by the VideoView.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
