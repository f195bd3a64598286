/*
 * Builds the form a boss uses to book a preach live session and gathers its fields in one
 * ReservePreachBean. Each form row opens an editor or picker, and the result comes back through
 * onActivityResult or a listener, updates reserveBean and is redrawn by refreshViews. A second
 * bean, originalBean, holds the state as it was after loading. Leaving the screen saves a draft
 * only when the two beans differ. The cover image goes through two steps: a temporary upload token
 * is fetched first, then the file is put to OSS, and only a finished upload writes the cover
 * fields that the final submit check needs.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.ActivityResultHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.cache.ReservationCache;
import com.mitera.bradelia.live.boss.reservation.widget.PreachWheelView2;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.export.bean.StatusBean;
import com.mitera.bradelia.live.export.bean.UploadedVideoInfo;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.sankuai.waimai.router.b.a_2;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAuthorityTempTokenRequest;
import net.bradelia.api.GetAuthorityTempTokenResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Listens to clicks on its own form rows, while the back button, the reserve button and the PPT
 * tips link have their own anonymous listeners.
 */
public class ReservePreachActivity extends BaseActivity2 implements View.OnClickListener {

    private MTextView titleText;
    private MTextView timeText;
    private MTextView speakerText;
    private MTextView positionText;
    private MTextView coverTitleText;
    private MTextView titleDescText;
    private MTextView timeDescText;
    private MTextView speakerDescText;
    private MTextView positionDescText;
    private MTextView videoDescText;
    private SimpleDraweeView coverPicView;
    private ConstraintLayout awardLayout;
    private ImageView awardImageView;

    /**
     * Holds the form state being edited, and it is the object passed on at submit and saved as a
     * draft. It is final, so restores copy into it instead of replacing it.
     */
    private final ReservePreachBean reserveBean = new ReservePreachBean();
    /**
     * Holds the baseline used by saveAndExit to tell whether anything changed. It must be copied
     * after every restore step, or an untouched form would be saved as a draft.
     */
    private final ReservePreachBean originalBean = new ReservePreachBean();

    /**
     * Binds the views before loadUserInfo and refreshViews run, because both write straight into
     * the bound text views. In edit mode the title and time rows are read-only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.layout.live_activity_reserve_preach);
        AppTitleView titleView = findViewById(LiveResources.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
        titleView.applyDefaultStyle();
        findViewById(LiveResources.id.openPptAndAnnouncementPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRouter.openPptTips(ReservePreachActivity.this);
            }
        });
        titleText = findViewById(LiveResources.id.title);
        timeText = findViewById(LiveResources.id.time);
        speakerText = findViewById(LiveResources.id.speaker);
        positionText = findViewById(LiveResources.id.position);
        titleDescText = findViewById(LiveResources.id.titleDesc);
        timeDescText = findViewById(LiveResources.id.timeDesc);
        speakerDescText = findViewById(LiveResources.id.speakerDesc);
        positionDescText = findViewById(LiveResources.id.positionDesc);
        videoDescText = findViewById(LiveResources.id.videoDesc);
        coverPicView = findViewById(LiveResources.id.iv_live_cover_pic);
        coverTitleText = findViewById(LiveResources.id.tv_live_cover_title);
        awardLayout = findViewById(LiveResources.id.cl_award);
        awardImageView = findViewById(LiveResources.id.iv_award);
        // A null listener makes the title and time rows ignore taps while editing an existing
        // reservation, and loadUserInfo greys them out to match.
        findViewById(LiveResources.id.cl_live_title).setOnClickListener(isEditReservation() ? null : this);
        findViewById(LiveResources.id.cl_time).setOnClickListener(isEditReservation() ? null : this);
        findViewById(LiveResources.id.cl_speaker).setOnClickListener(this);
        findViewById(LiveResources.id.cl_position).setOnClickListener(this);
        findViewById(LiveResources.id.cl_video).setOnClickListener(this);
        awardLayout.setOnClickListener(this);
        coverPicView.setOnClickListener(this);
        // Moves on to account settings only when every required field passes checkInput. The
        // tracker report is sent only on that same path.
        findViewById(LiveResources.id.reserveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput ()) {
                    LiveRouter.openAccountSetting(ReservePreachActivity.this, reserveBean);

                    LiveTracker.reportReservePreach(reserveBean);
                }
            }
        });
        // loadUserInfo fills in defaults and possibly restores an intent bean, so it must run
        // before refreshViews for the restored values to be shown.
        loadUserInfo();
        refreshViews();
    }

    /**
     * Checks the fields in form order and stops at the first gap, so only one error shows at a
     * time. Title, time, speaker and jobs show their error inline next to the row, while a missing
     * cover shows a toast.
     */
    private boolean checkInput() {
        if (LText.empty(reserveBean.title)) {
            ErrorTipUtils.showError(titleDescText, "请填写宣讲标题");
            return false;
        } else if (LText.empty(reserveBean.time)) {
            ErrorTipUtils.showError(timeDescText, "请填写宣讲时间");
            return false;
        } else if (LText.empty(reserveBean.speakerName) && LText.empty(reserveBean.speakerDuty)) {
            ErrorTipUtils.showError(speakerDescText, "请填写宣讲人");
            return false;
        } else if (LText.empty(getSelectedJobIdText())) {
            ErrorTipUtils.showError(positionDescText, "请选择可投递职位");
            return false;
        } else if (LText.empty(reserveBean.livePromotionalPicture) || LText.empty(reserveBean.livePromotionalPath)) {
            ToastUtils.showText("请上传直播间封面图");
            return false;
        }
        return true;
    }

    /**
     * Joins the selected job ids with commas. An empty result means no job is selected, which is
     * what checkInput tests.
     */
    private String getSelectedJobIdText() {
        return StringUtils2.join(",", reserveBean.getSelectedJobIdList());
    }

    /**
     * Seeds the speaker name, duty and email from the logged-in user. The restore in
     * showDraftDialog runs after this and can overwrite these values. After that it sets the
     * labels and snapshots originalBean.
     */
    private void loadUserInfo() {
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            reserveBean.speakerName = user.name;
            if (user.bossInfo != null) {
                reserveBean.speakerDuty = user.bossInfo.positionDesc;
                reserveBean.email = user.bossInfo.receiveResumeEmail;
            }
        }
        // In edit mode the title and time labels lose their red required star and their arrow and
        // turn grey, because those rows cannot be changed.
        titleText.setText(Html.fromHtml(isEditReservation() ? "宣讲标题" : "<font color='#FF4A55'>*</font>宣讲标题"));
        titleText.setTextColor(Color.parseColor(isEditReservation() ? "#AAAAAA" : "#666666"));
        titleDescText.setTextColor(Color.parseColor(isEditReservation() ? "#AAAAAA" : "#666666"));
        titleDescText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditReservation() ? 0 : LiveResources.drawable.black_arrow_right, 0);
        timeText.setText(Html.fromHtml(isEditReservation() ? "宣讲时间" : "<font color='#FF4A55'>*</font>宣讲时间"));
        timeText.setTextColor(Color.parseColor(isEditReservation() ? "#AAAAAA" : "#666666"));
        timeDescText.setTextColor(Color.parseColor(isEditReservation() ? "#AAAAAA" : "#666666"));
        timeDescText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditReservation() ? 0 : LiveResources.drawable.black_arrow_right, 0);
        speakerText.setText(Html.fromHtml("<font color='#FF4A55'>*</font>宣讲人"));
        positionText.setText(Html.fromHtml("<font color='#FF4A55'>*</font>可投递职位"));
        coverTitleText.setText(Html.fromHtml("<font color='#FF4A55'>*</font>直播间封面图"));
        // showDraftDialog may copy an intent bean into reserveBean first, so originalBean is
        // copied afterwards to take the restored state as its baseline.
        showDraftDialog();
        originalBean.copy(reserveBean);
    }

    /**
     * Offers to resume a saved draft only for a new reservation that was not opened with a bean in
     * the intent.
     */
    private void showDraftDialog() {
        final ReservePreachBean draft = ReservationCache.getDraft();
        // restoreFromIntent sits first in the condition so that it always runs, even in edit mode.
        // It both copies the intent bean and blocks the draft prompt when one is present.
        if (!restoreFromIntent() && !isEditReservation() && draft != null) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("您有未提交的宣讲预约，是否继续上次的编辑？")
                    .setNegativeAction("重新发布", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starting fresh drops the stored draft, and the form keeps the
                            // defaults taken from the user profile.
                            ReservationCache.clearDraft();
                        }
                    })
                    .setPositiveAction("继续编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The draft goes into both beans, so leaving right away without edits
                            // does not save it again.
                            reserveBean.copy(draft);
                            originalBean.copy(draft);
                            refreshViews();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Returns true only if a ReservePreachBean was found in the intent and copied into
     * reserveBean.
     */
    private boolean restoreFromIntent() {
        ReservePreachBean serializable = getBeanFromIntent();
        if (serializable != null) {
            reserveBean.copy(serializable);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The instanceof test also rejects a missing extra, since null is never an instance, and then
     * null is returned.
     */
    private ReservePreachBean getBeanFromIntent() {
        Serializable serializable = getIntent().getSerializableExtra("key_reserve_bean");
        if (serializable instanceof ReservePreachBean) {
            return (ReservePreachBean) serializable;
        }
        return null;
    }


    /**
     * Title, speaker, jobs, video and cover preview each open a routed page with the current
     * value. The number in each chain, 1, 3, 4, 6 or 7, equals a case in onActivityResult that
     * reads back the same extra key.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == LiveResources.id.cl_live_title) {
            new a_2(this, "/editLiveTitle")
                    .b(1)
                    .a("key_live_title", reserveBean.title)
                    .h();

        } else if (id == LiveResources.id.cl_time) {
            // The earlier status is passed to the wheel only when both the display time and the
            // server time are set. Otherwise the wheel gets null.
            PreachWheelView2 view = new PreachWheelView2(this, true, (!TextUtils.isEmpty(reserveBean.time) && !TextUtils.isEmpty(reserveBean.serverTime) ? reserveBean.statusBean : null));
            view.setOnTimeSelectedListener(new PreachWheelView2.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(long time, StatusBean statusBean) {
                    // One chosen timestamp is stored twice: as a readable string for the row and
                    // as an ISO date-time string in serverTime.
                    reserveBean.time = TimeUtils.formatYearMonthDayTime(time);
                    reserveBean.serverTime = TimeUtils.formatIsoDateTime(time);
                    reserveBean.statusBean = statusBean;
                    refreshViews();
                }
            });
            view.show();

        } else if (id == LiveResources.id.cl_speaker) {
            new a_2(this, "/editLiveSpeaker")
                    .b(3)
                    .a("key_edit_speaker_name", reserveBean.speakerName)
                    .a("key_edit_speaker_duty", reserveBean.speakerDuty)
                    .h();

        } else if (id == LiveResources.id.cl_position) {
            new a_2(this, "/editLivePosition")
                    .b(4)
                    .a("key_live_positions", reserveBean.selectedJobs)
                    .h();

        } else if (id == LiveResources.id.cl_video) {
            new a_2(this, "/editLiveVideo")
                    .b(6)
                    .a("key_live_video", reserveBean.uploadedVideoInfo)
                    .h();

        } else if (id == LiveResources.id.iv_live_cover_pic) {
            // With both cover fields set, a tap opens the preview editor, which can return a new
            // key and path as request 7. Without them, the tap goes straight to the picker.
            if (!TextUtils.isEmpty(reserveBean.livePromotionalPicture) && !TextUtils.isEmpty(reserveBean.livePromotionalPath)) {
                new a_2(this, "/editPreviewPic")
                        .b(7)
                        .a("key_live_cover_pic_local_path", reserveBean.livePromotionalPath)
                        .a("key_live_cover_pic_oss_key", reserveBean.livePromotionalPicture)
                        .h();
            } else {
                pickCoverImage();
            }

        } else if (id == LiveResources.id.cl_award) {
            // Toggles between 0 and 1 and swaps the switch icon right away. Any value other than 0
            // is treated as on and turns it off.
            if (reserveBean.supportLuckyDraw == 0) {
                reserveBean.supportLuckyDraw = 1;
                awardImageView.setImageResource(LiveResources.drawable.get_ic_switch_name_yes);
            } else {
                reserveBean.supportLuckyDraw = 0;
                awardImageView.setImageResource(LiveResources.drawable.get_ic_switch_name_no);
            }
        }
    }

    /**
     * Results count only with RESULT_OK, and a null intent leaves the field as it was. On OK,
     * refreshViews runs for every code, including ones not listed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        reserveBean.title = intent.getStringExtra("key_live_title");
                    }
                    break;

                case 3:
                    if (intent != null) {
                        String speakerName = intent.getStringExtra("key_edit_speaker_name");
                        String speakerDuty = intent.getStringExtra("key_edit_speaker_duty");
                        reserveBean.speakerName = speakerName;
                        reserveBean.speakerDuty = speakerDuty;
                    }
                    break;

                case 4:
                    if (intent != null) {
                        // A missing extra gives null here, which clears the selection. The raw
                        // cast takes the list as it comes.
                        reserveBean.selectedJobs = (ArrayList) intent.getSerializableExtra("key_live_positions");
                    }
                    break;

                case 5:
                    if (intent != null) {
                        reserveBean.email = intent.getStringExtra("key_live_email");
                    }
                    break;

                case 6:
                    if (intent != null) {
                        reserveBean.uploadedVideoInfo = (UploadedVideoInfo) intent.getSerializableExtra("key_live_video");
                    }
                    break;

                case 7:
                    if (intent != null) {
                        reserveBean.livePromotionalPicture = intent.getStringExtra("key_live_cover_pic_oss_key");
                        reserveBean.livePromotionalPath = intent.getStringExtra("key_live_cover_pic_local_path");
                    }
                    break;

                default:
                    break;
            }
            refreshViews();
        }
    }

    /**
     * Redraws the form from reserveBean. The video row shows its uploaded label only when an OSS
     * key exists. The cover is set only when a local path exists, so an empty path leaves the
     * current image in place. The award switch icon is not set here, only in onClick.
     */
    private void refreshViews() {
        titleDescText.setText(reserveBean.title);
        timeDescText.setText(reserveBean.time);
        speakerDescText.setText(StringUtils2.join(" · ", new String[]{reserveBean.speakerName, reserveBean.speakerDuty}));
        positionDescText.setText(reserveBean.getSelectedJobCountText());
        videoDescText.setText(reserveBean.uploadedVideoInfo != null && !LText.empty(reserveBean.uploadedVideoInfo.uploadedVideoOssKey)
                ? "已上传" : "");
        if (!LText.empty(reserveBean.livePromotionalPath)) {
            coverPicView.setImageURI(Uri.fromFile(new File(reserveBean.livePromotionalPath)));
        }
    }

    /**
     * Read afresh from the intent on each call, with false when the extra is absent.
     */
    private boolean isEditReservation() {
        return getIntent().getBooleanExtra("key_edit_reservation", false);
    }

    /**
     * Sends the hardware back key through the same save-and-exit path as the title bar back
     * button, and returns true so the default back handling does not finish the activity as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes a draft only when reserveBean differs from originalBean by equals, then finishes the
     * activity either way.
     */
    private void saveAndExit() {
        if (!originalBean.equals(reserveBean)) {
            ReservationCache.saveDraft(reserveBean);
        }
        ActivityUtils.finishActivity((Context) this);
    }

    /**
     * Only a result with exactly one non-empty path starts the upload. A cancelled pick or any
     * other count does nothing.
     */
    private void pickCoverImage() {
        PhotoPicker.pickCroppedPhotos(this, 16.0F, 9.0F, 1, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == RESULT_OK && data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (LList.getCount(paths) == 1) {
                        String filePath = paths.get(0);
                        if (!LText.empty(filePath)) {
                            requestUploadToken(new File(filePath));
                            TLog.info("zl_log", "ReservePreachActivity: file.getName() = %s, filePath = %s", new File(filePath).getName(), filePath);
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks that the file exists before asking the server for a temporary OSS token, then passes
     * the file and the token response on to uploadToOss. On failure it shows the server's error
     * reason.
     */
    private void requestUploadToken(final File file) {
        if (file == null || !file.exists()) {
            ToastUtils.showText("文件不存在");
            return;
        }
        GetAuthorityTempTokenRequest request = new GetAuthorityTempTokenRequest(new ApiRequestCallback<GetAuthorityTempTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is dismissed in onComplete. During the upload it is shown
                // again from the progress callback and dismissed in the upload's success or
                // failure handler.
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetAuthorityTempTokenResponse> resp) {
                uploadToOss(file, resp.value);
                TLog.info("zl_log", "获取oss上传临时凭证onSuccess，file.getAbsolutePath(): %s", file.getAbsolutePath());

            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                TLog.info("zl_log", "获取oss上传临时凭证onComplete，file.getAbsolutePath(): %s", file.getAbsolutePath());

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                TLog.info("zl_log", "获取oss上传临时凭证onFailed，file.getAbsolutePath(): %s", file.getAbsolutePath());

            }
        });

        // The source tag and file name go with the token request, and the response supplies the
        // bucket and object key that the upload uses.
        request.source = "school_live";
        request.fileName = file.getName();
        request.execute();
    }

    /**
     * Builds an OSS client from the STS key id, secret and token at the returned endpoint, then
     * uploads the file asynchronously. The cover fields in reserveBean are written only after a
     * successful put.
     */
    private void uploadToOss(final File file, GetAuthorityTempTokenResponse value) {
        final String ak = value.accessKeyId;
        final String secret = value.accessKeySecret;
        final String token = value.securityToken;
        final String endpoint = value.endpoint;

        // If any credential or the endpoint is empty, the upload stops before a client is built,
        // and the cover fields stay as they were.
        if (LText.empty(ak)
                || LText.empty(secret)
                || LText.empty(token)
                || LText.empty(endpoint)) {
            ToastUtils.showText("内部错误，请重试");
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new
                OSSStsTokenCredentialProvider(ak, secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The application context is used, so the client does not hold on to this activity.
        OSS oss = new OSSClient(App.getAppContext(), endpoint, credentialProvider, conf);

        final String bucketName = value.ossBucket;
        final String ossKey = value.ossKey;
        // The bucket and key are checked only after the client is built, so an empty one ends the
        // upload with a toast and no request is sent.
        if (LText.empty(bucketName) || LText.empty(ossKey)) {
            ToastUtils.showText("内部错误，请重试");
            return;
        }


        //oss上传key去掉开头的/
        String ossKeyRemoveSlash = ossKey.startsWith("/") ? ossKey.replaceFirst("/", "") : ossKey;

        // The put uses the key without its leading slash, for example "/live/a.jpg" becomes
        // "live/a.jpg". reserveBean.livePromotionalPicture later stores the key as returned, slash
        // included.
        PutObjectRequest put = new PutObjectRequest(bucketName, ossKeyRemoveSlash, file.getAbsolutePath());

        // The percentage is worked out only for the log. For example, 512 of 2048 bytes gives 0.25
        // * 100 = 25.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                int progress = (int) (currentSize * 1.0f / totalSize * 100.0f);
                TLog.info("zl_log", "ReservePreachActivity: progress = %s, currentSize = %s, totalSize =  %s, file.getAbsolutePath() = %s", progress, currentSize, totalSize, file.getAbsolutePath());
                // The dialog is touched only through runOnUiThread, since this runs inside an SDK
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog();
                    }
                });
            }
        });

        // The put runs asynchronously, and its result comes back through onSuccess or onFailure.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The UI and bean updates are posted to the UI thread together, so the cover is
                // shown and becomes valid for checkInput at the same moment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        coverPicView.setImageURI(Uri.fromFile(file));
                        reserveBean.livePromotionalPicture = ossKey;
                        reserveBean.livePromotionalPath = file.getAbsolutePath();
                    }
                });

                TLog.info("zl_log", "ReservePreachActivity: ---- onSuccess，ossKey=%s; file.getAbsolutePath()=%s", ossKey, file.getAbsolutePath());
                TLog.info("zl_log", "ReservePreachActivity: ---- onSuccess，RequestId=%s, ETag=%s, StatusCode=%s", result.getRequestId(), result.getETag(), result.getStatusCode());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure the bean keeps its earlier cover values, and the user only sees a
                // toast. The details go to the log and the stack trace.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showText("上传失败");
                    }
                });

                TLog.info("zl_log", "ReservePreachActivity: ---- onFailure");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    TLog.info("zl_log", "ReservePreachActivity: 服务异常，ErrorCode = %s", serviceException.getErrorCode());
                    TLog.info("zl_log", "ReservePreachActivity: 服务异常，RequestId = %s", serviceException.getRequestId());
                    TLog.info("zl_log", "ReservePreachActivity: 服务异常，HostId = %s", serviceException.getHostId());
                    TLog.info("zl_log", "ReservePreachActivity: 服务异常，RawMessage = %s", serviceException.getRawMessage());
                }
            }
        });

    }
}
