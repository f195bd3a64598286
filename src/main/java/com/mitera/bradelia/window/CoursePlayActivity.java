/*
 * Shows the full-screen player for course audio that is played by CoursePlayService. On each
 * resume it binds to the service, and on connect it pulls a PlayModel and a StatusModel for a full
 * refresh of the screen. A receiver registered in onCreate then keeps the screen current through
 * broadcasts for progress, play status, prev/next availability, course changes and status
 * requests. Taps on CoursePlayView come back through ControllerListener and are passed to the
 * bound binder, except where a seek or 15-second skip opens a purchase prompt instead. The article
 * and tab entries open other screens and then finish this one.
 */
package com.mitera.bradelia.window;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.floatwindow.PlayListManager;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.model.StatusModel;
import com.mitera.bradelia.window.service.CoursePlayService;
import com.mitera.bradelia.window.widget.CoursePlayView;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

/**
 * Implements ControllerListener so that CoursePlayView can report play, seek, skip, prev/next and
 * retry taps back to this activity.
 */
public class CoursePlayActivity extends BaseActivity2 implements CoursePlayView.ControllerListener {
    private ImageView closeButton;
    private MTextView titleView;
    private MTextView lecturerView;
    private ImageView articleButton;
    private SimpleDraweeView coverView;
    private CoursePlayView playView;
    private RelativeLayout courseLayout;
    private RelativeLayout answerLayout;
    private RelativeLayout testLayout;

    /**
     * Holds the article link taken from the latest bound model. The article button passes it to
     * ProtocolHandler.
     */
    private String htmlUrl;
    /**
     * Stays null until the first onServiceConnected, so each control callback checks it before
     * forwarding.
     */
    private CoursePlayService.CoursePlayBinder playService;
    /**
     * Holds the last model set by refreshPlayState or bindCourse. The purchase dialog and the skip
     * handlers read it when they run, not when they were set up.
     */
    private PlayModel playModel;
    /**
     * Starts as an empty string, so a tab tap made before any model is bound passes an empty id to
     * GetRouter.
     */
    private String courseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_play);

        // Registered here and unregistered only in onDestroy, so broadcasts still update the views
        // while the activity is paused or stopped. The five actions must match the ones tested in
        // playReceiver.
        CoursePlayBroadcaster.registerReceiver(
                this, playReceiver,
                "com.mitera.bradelia.get.window.service.update.progress",
                "com.mitera.bradelia.get.window.service.update.status",
                "com.mitera.bradelia.get.window.service.change.enable",
                "com.mitera.bradelia.get.window.service.change.course",
                "com.mitera.bradelia.get.window.service.request.status"

        );

        // Enter animation. It pairs with the exit animation in closeActivity, which slides the
        // screen back down.
        overridePendingTransition(R.anim.activity_play_up, R.anim.activity_play_none);

        this.initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding on every resume, with the unbind in onPause, makes each return to the screen
        // trigger onServiceConnected. That pulls fresh state from the service, covering any
        // broadcasts the screen did not show while it was away.
        bindPlayService();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Balances the bindService call in onResume. The receiver is not tied to this pair.
        unbindService(serviceConnection);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CoursePlayBroadcaster.unregisterReceivers(this, new BroadcastReceiver[]{playReceiver});
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    private void initViews() {
        this.closeButton = findViewById(R.id.iv_course_play_close);
        this.closeButton.setOnClickListener(this::onCloseClick);

        this.titleView = findViewById(R.id.tv_course_play_title);
        this.lecturerView = findViewById(R.id.tv_course_play_lecturer);
        this.articleButton = findViewById(R.id.iv_course_play_article);
        this.coverView = findViewById(R.id.sdv_course_play);
        this.playView = findViewById(R.id.cpv_course_play);
        courseLayout = findViewById(R.id.rl_play_course_course);//课程列表
        answerLayout = findViewById(R.id.rl_play_course_answer);//讨论区
        testLayout = findViewById(R.id.rl_play_course_test);//测试

        this.playView.setOnControllerClick(this);
        // Opens htmlUrl through ProtocolHandler, records a click event with the course id, then
        // finishes the player.
        articleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolHandler(CoursePlayActivity.this, htmlUrl).handle();
                AnalyticsTracker.create()
                        .setAction("get-course-player-more")
                        .put("p2", courseId)
                        .send();
                ActivityUtils.finishActivity(CoursePlayActivity.this);
            }
        });
        // The three tab entries differ only in the tab index passed to openCourseDetail (1 course
        // list, 2 discussion, 3 test), which is also sent as the analytics "p" value. Each opens
        // the detail screen and finishes the player no matter what. The analytics record is saved
        // only when PlayListManager has a current item, because it needs that item's lid.
        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(CoursePlayActivity.this, courseId, 1, 8, "audioplay");
                ActivityUtils.finishActivity(CoursePlayActivity.this);
                PlayModel playModel = PlayListManager.getInstance().getCurrent();
                if (playModel != null) {
                    AnalyticsTracker.create()
                            .setAction("get-detail-course-tab")
                            .put("p", "1")
                            .put("p2", courseId)
                            .put("p4", playModel.lid)
                            .put("p6","1")
                            .save();
                }
            }
        });
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(CoursePlayActivity.this, courseId, 2, 8, "audioplay");
                ActivityUtils.finishActivity(CoursePlayActivity.this);
                PlayModel playModel = PlayListManager.getInstance().getCurrent();
                if (playModel != null) {
                    AnalyticsTracker.create()
                            .setAction("get-detail-course-tab")
                            .put("p", "2")
                            .put("p2", courseId)
                            .put("p4", playModel.lid)
                            .put("p6","1")
                            .save();
                }
            }
        });
        testLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(CoursePlayActivity.this, courseId, 3, 8, "audioplay");
                ActivityUtils.finishActivity(CoursePlayActivity.this);
                PlayModel playModel = PlayListManager.getInstance().getCurrent();
                if (playModel != null) {
                    AnalyticsTracker.create()
                            .setAction("get-detail-course-tab")
                            .put("p", "3")
                            .put("p2", courseId)
                            .put("p4", playModel.lid)
                            .put("p6","1")
                            .save();
                }
            }
        });
    }

    /**
     * The close button and the back key both go through closeActivity, so they share the
     * slide-down exit.
     */
    private void onCloseClick(View view) {
        this.closeActivity();
    }

    private void bindPlayService() {
        // BIND_AUTO_CREATE starts the service if it is not running. Binding through the
        // application context still reports to this activity's serviceConnection.
        bindService(new Intent(this.getApplicationContext(), CoursePlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) so that closeActivity's slide-down animation
        // runs instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }

        return false;
    }

    /**
     * Kept as a field so the positive-button handler can dismiss the dialog it belongs to. Each
     * call to showPurchaseDialog replaces it.
     */
    private DialogUtils dialog;
    /**
     * Shown when a seek is refused: from onSeekTo with the special position, or from a 15-second
     * skip while enableSeek is set. The negative button only closes the dialog, so listening goes
     * on.
     */
    private void showPurchaseDialog() {
        dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("试听课无法调节进度")
                .setCancelable(true)
                .setDesc("完成试听课，即可免费领取本课程")
                .setPositiveAction("直接购买", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order. A null model dismisses the dialog. An expired model
                        // dismisses it and shows a toast. An empty course id returns with the
                        // dialog still open. Only after all three does the code choose a route.
                        if (null == playModel) {
                            if (null != dialog)
                                dialog.dismiss();
                            return;
                        }
                        AnalyticsTracker.create()
                                .setAction("extension-get-dragforward-by")
                                .put("p", playModel.courseId)
                                .save();
                        if (playModel.expired) {
                            if (null != dialog)
                                dialog.dismiss();
                            ToastUtils.showText(CoursePlayActivity.this,
                                    "当前训练营已结束，请等待下次通知");
                            return;
                        }
                        if (LText.isEmptyOrNull(playModel.courseId)) return;

                        // A status of 0 goes straight to tab 1 of the course detail with source
                        // code 10. Any other value first asks for confirmation in
                        // showPurchaseConfirm, which then runs the same navigation.
                        if (playModel.otherIdentityBzbStatus == 0) {
                            GetRouter.openCourseDetail(CoursePlayActivity.this,
                                    playModel.courseId,
                                    1,
                                    10,
                                    "audioplay");
                            ActivityUtils.finishActivity(CoursePlayActivity.this);
                        } else {
                            // 另一身份已购过该课程，先提示确认
                            showPurchaseConfirm(new Runnable() {
                                @Override
                                public void run() {

                                    GetRouter.openCourseDetail(CoursePlayActivity.this,
                                            playModel.courseId,
                                            1,
                                            10,
                                            "audioplay");
                                    ActivityUtils.finishActivity(CoursePlayActivity.this);
                                }
                            });
                        }


                    }
                })
                .setNegativeAction("继续学习")
                .build();

        dialog.show();
    }

    /**
     * The runnable runs only on the positive button. The negative button just closes the dialog,
     * so nothing happens in that case.
     */
    private void showPurchaseConfirm(Runnable runnable) {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("确定购买吗？")
                .setDesc("你已购过该课，请切换身份收听\n切换入口：我的 - 右上角 - 切换身份")
                .setNegativeAction("我知道了")
                .setPositiveAction("继续购买", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != runnable) runnable.run();
                    }
                })
                .build()
                .show();
    }

    /**
     * The transition override comes after finish() so that it replaces the default exit with the
     * slide-down animation.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(R.anim.activity_play_none, R.anim.activity_play_down);
    }

    // 更新播放状态
    private void refreshPlayState(PlayModel model, StatusModel status) {
        if (null == model) return;
        if (null != titleView) {
            // The model and course id are only stored when the views exist, that is, once
            // initViews has run.
            playModel = model;
            courseId = playModel.courseId;
            // The trial toast fires once per model object. Setting hasToast on the model stops
            // later refreshes of that same object from showing it again.
            if (!model.hasToast && model.audition && model.exchangeStatus == 1) {
                model.hasToast = true;
                ToastUtils.showText("正在进入试听课");
            }
            this.titleView.setText(model.playTitle);//课程名
        }
        if (LText.isEmptyOrNull(model.playLecturer)) this.lecturerView.setVisibility(View.INVISIBLE);
        else {
            this.lecturerView.setVisibility(View.VISIBLE);
            this.lecturerView.setText("讲师：" + model.playLecturer);//讲师
        }
        this.coverView.setImageURI(model.playCover);//封面
        this.playView.setSubTitle(model.playSubTitle);//单个课程标题
        this.playView.setButtonsEnabled(status.hasPrev, status.hasNext);//上一节/下一节
        this.playView.updateProgress(status.duration, status.progress);
        this.playView.setEnableSeek(model.enableSeek);
        htmlUrl = model.htmlUrl;
        articleButton.setVisibility(LText.isEmptyOrNull(model.htmlUrl) ? View.GONE : View.VISIBLE);
        // Each entry is shown only when its flag is exactly 1. Any other value, including 0, hides
        // it.
        answerLayout.setVisibility(model.isShowedQuestion == 1 ? View.VISIBLE : View.GONE);
        testLayout.setVisibility(model.isShowedTest == 1 ? View.VISIBLE : View.GONE);
        // Status to play level: 0 and 2 both map to level 0, 1 maps to level 1, and 3 maps to
        // level 3. Any other status leaves the current level as it is.
        if (status.status == 0) {
            if (null != playView)
                playView.setPlayLevel(0);
        }
        if (status.status == 1) {
            if (null != playView)
                playView.setPlayLevel(1);
        }

        if (status.status == 2) {
            if (null != playView)
                playView.setPlayLevel(0);
        }
        if (status.status == 3) {
            playView.setPlayLevel(3);
        }
    }

    /**
     * This rebinds the text, cover and entry visibility for a new course. Unlike refreshPlayState,
     * it does not touch the prev/next buttons or progress, which arrive by their own broadcasts.
     * An empty or null lecturer hides the label, as in refreshPlayState.
     */
    private void bindCourse(PlayModel model) {
        if (null == titleView || null == model) return;
        playModel = model;
        courseId = playModel.courseId;
        titleView.setText(model.playTitle);//课程名
        if (LText.isEmptyOrNull(model.playLecturer)) this.lecturerView.setVisibility(View.INVISIBLE);
        else {
            this.lecturerView.setVisibility(View.VISIBLE);
            this.lecturerView.setText("讲师：" + model.playLecturer);//讲师
        }
        coverView.setImageURI(model.playCover);//封面
        this.playView.setSubTitle(model.playSubTitle);//单个课程标题
        this.playView.setEnableSeek(model.enableSeek);
        htmlUrl = model.htmlUrl;
        articleButton.setVisibility(LText.isEmptyOrNull(model.htmlUrl) ? View.GONE : View.VISIBLE);
        answerLayout.setVisibility(model.isShowedQuestion == 1 ? View.VISIBLE : View.GONE);
        testLayout.setVisibility(model.isShowedTest == 1 ? View.VISIBLE : View.GONE);
    }

    // 播放结果广播接收者
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Missing duration or progress extras default to 0, so the bar resets rather than
            // keeping its old value.
            if ("com.mitera.bradelia.get.window.service.update.progress".equals(action)) {
                final long max = intent.getLongExtra("COURSE_DURATION", 0);
                final long progess = intent.getLongExtra("COURSE_PROGESS", 0);


                if (CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.updateProgress(max, progess);
                }
            } else if ("com.mitera.bradelia.get.window.service.update.status".equals(action)) {
                // The same level mapping as refreshPlayState, plus two cases: -2 also maps to
                // level 0, and -1 finishes the activity. A missing extra reads as 0. After the
                // level is set, the raw status is still passed to setStatus, so the view sees
                // codes such as -1 and -2 as well.
                int status = intent.getIntExtra("PLAY_STATUS", 0);

                if (status == 0 && CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setPlayLevel(0);
                }
                if (status == 1 && CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setPlayLevel(1);
                }
                if (status == 2 && CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setPlayLevel(0);
                }
                if (status == -1) {
                    ActivityUtils.finishActivity(CoursePlayActivity.this);
                }
                if (status == 3) {
                    CoursePlayActivity.this.playView.setPlayLevel(3);
                }
                if (status == -2 && CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setPlayLevel(0);
                }

                if (CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setStatus(status);
                }

                Log.e("CoursePlayActivity", "");

            } else if ("com.mitera.bradelia.get.window.service.change.enable".equals(action)) {
                // Defaults are false, so a broadcast without these extras disables both prev and
                // next.
                boolean firstEnable = intent.getBooleanExtra("PREV_ENABLE", false);
                boolean secondEnable = intent.getBooleanExtra("NEXT_ENABLE", false);

                if (CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setButtonsEnabled(firstEnable, secondEnable);
                }
            } else if ("com.mitera.bradelia.get.window.service.change.course".equals(action)) {
                // Ignored unless the course extra is present. When it is, the new course is bound
                // and then seek controls are switched back on, undoing a -2 request.status
                // broadcast that had disabled them.
                if (intent.hasExtra("DATA_COURSE")) {
                    PlayModel current = (PlayModel) intent.getSerializableExtra("DATA_COURSE");


                    bindCourse(current);
                    if (CoursePlayActivity.this.playView != null) {
                        CoursePlayActivity.this.playView.enableSeekControls();
                        // Flagged after the new course is bound, so the view handles the next
                        // progress update for the new course.
                        CoursePlayActivity.this.playView.setNeedSetStep(true);
                    }
                }
            } else if ("com.mitera.bradelia.get.window.service.request.status".equals(action)) {
                // Only -2 changes the controls here: seeking is disabled and the level drops to 0.
                // Every status, -2 included, is still handed to setStatus.
                int status = intent.getIntExtra("PLAY_STATUS", 0);
                if (status == -2 && CoursePlayActivity.this.playView != null) {
                    if (CoursePlayActivity.this.playView != null) {
                        CoursePlayActivity.this.playView.disableSeekControls();
                        CoursePlayActivity.this.playView.setPlayLevel(0);
                    }
                }
                if (CoursePlayActivity.this.playView != null) {
                    CoursePlayActivity.this.playView.setStatus(status);
                }
            }
        }
    };

    // 服务连接
    ServiceConnection serviceConnection = new ServiceConnection() {

        // 获取服务对象时的操作
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the bound service returns a CoursePlayBinder.
            CoursePlayActivity.this.playService = (CoursePlayService.CoursePlayBinder) service;
            PlayModel model = CoursePlayActivity.this.playService.getPlayModel();
            StatusModel status = CoursePlayActivity.this.playService.getStatusModel();
            // Pulls both models from the binder so the screen shows the service's current state
            // even if earlier broadcasts arrived while the activity was unbound.
            CoursePlayActivity.this.refreshPlayState(model, status);

            Log.d("CoursePlayActivity", "LocalService is connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            Log.d("CoursePlayActivity", "LocalService is disconnected");
        }
    };

    @Override
    public void onPlay() {
        if (CoursePlayActivity.this.playService != null) {
            CoursePlayActivity.this.playService.play();
        }
    }

    @Override
    public void onSeekTo(int position) {
        // This exact position is treated as a refused seek: it shows the purchase dialog and sends
        // nothing to the service. Any other position is forwarded when the binder is present.
        if (position == -10086) {
            showPurchaseDialog();
            return;
        }
        if (CoursePlayActivity.this.playService != null) {
            CoursePlayActivity.this.playService.seekTo(position);
        }
    }

    @Override
    public void onNext() {
        if (CoursePlayActivity.this.playService != null) {
            CoursePlayActivity.this.playService.next();
        }
    }

    @Override
    public void onPrev() {
        if (CoursePlayActivity.this.playService != null) {
            CoursePlayActivity.this.playService.prev();
        }
    }

    @Override
    public void onBack15() {
        // When the model's enableSeek is true, the 15-second skip opens the purchase dialog.
        // Otherwise the skip goes to the service. Without a bound model, the skip goes to the
        // service.
        if (playModel != null && playModel.enableSeek) {
            showPurchaseDialog();
            return;
        } else {
            if (CoursePlayActivity.this.playService != null) {
                CoursePlayActivity.this.playService.back15();
            }
        }

    }

    @Override
    public void onForward15() {
        // Follows the same rule as onBack15: with seeking enabled on the bound model it shows the
        // purchase dialog, and otherwise it forwards the skip when the binder is present.
        if (playModel != null && playModel.enableSeek) {
            showPurchaseDialog();
            return;
        } else {
            if (CoursePlayActivity.this.playService != null) {
                CoursePlayActivity.this.playService.forward15();
            }
        }
    }

    @Override
    public void onRetry() {
        // Like the other controls, a retry tapped before the first connection is dropped without a
        // message.
        if (CoursePlayActivity.this.playService != null) {
            CoursePlayActivity.this.playService.retry();
        }
    }

}
