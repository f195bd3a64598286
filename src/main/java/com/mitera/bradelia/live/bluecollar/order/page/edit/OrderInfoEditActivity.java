/*
 * Lets the user fill in a live-session reservation form held in one OrderInfoBean, then validates
 * it and submits it through BlueLiveSubmitRequest. onCreate reads the launch extras, wires the
 * views, fills orderInfo from an intent bean or, after a prompt, from a stored draft, snapshots it
 * into savedOrderInfo and renders it. Each field opens either a sub-activity, whose result is
 * merged in onActivityResult, or a dialog whose callback writes orderInfo directly. Every change
 * ends in refreshViews, which derives row visibility from the role check on dataInt2, the chosen
 * mode and the exposure flag. Leaving compares orderInfo with savedOrderInfo and stores a draft
 * only when they differ.
 */
package com.mitera.bradelia.live.bluecollar.order.page.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.order.bean.AnchorInfoBean;
import com.mitera.bradelia.live.bluecollar.order.bean.OrderInfoBean;
import com.mitera.bradelia.live.bluecollar.order.page.sub.ChooseAnchorDialogPresenter;
import com.mitera.bradelia.live.bluecollar.order.page.sub.ChoosePositionForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.CoverImagePicker;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditEmailForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditIdForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditSpeakerForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.page.sub.EditTitleForBlueActivity;
import com.mitera.bradelia.live.bluecollar.order.storage.BlueCollarModeUtil;
import com.mitera.bradelia.live.bluecollar.order.storage.ReserveDraftStore;
import com.mitera.bradelia.live.bluecollar.widget.PreachWheelView;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.net.request.BlueLiveSubmitRequest;
import com.mitera.bradelia.live.net.response.BlueLiveSubmitResponse;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;

import net.bradelia.base.ApiRequestCallback;

import java.io.Serializable;

/**
 * 编辑并提交宣讲预约信息
 */
public class OrderInfoEditActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Request codes sent to the sub-editors and matched in onActivityResult. REQ_DETAIL is only
     * matched there and is never passed to a start call in this class.
     */
    private static final int REQ_EDIT_SPEAKER = 1;
    private static final int REQ_EDIT_ID = 2;
    private static final int REQ_EDIT_TITLE = 4;
    private static final int REQ_SELECT_POSITION = 5;
    private static final int REQ_EDIT_EMAIL = 6;
    private static final int REQ_DETAIL = 100;

    /**
     * Keys shared by start and readIntentExtras. Results from the sub-editors are read back under
     * the same literal key names.
     */
    private static final String INTENT_DATA_STRING = "INTENT_DATA_STRING";
    private static final String INTENT_DATA_INT = "INTENT_DATA_INT";
    private static final String INTENT_DATA_INT2 = "INTENT_DATA_INT2";

    /**
     * Launch values. dataInt and dataInt2 are forwarded to the anchor and position choosers, and
     * dataInt2 alone decides blue-collar mode.
     */
    private String dataString;
    private int dataInt;
    private int dataInt2;

    private AppTitleView titleView;

    private MTextView reserveButton;

    private ConstraintLayout liveModeLayout;  // 布局
    private MTextView liveModeTitle;     // 标题
    private MTextView liveMode1v1Text;   // 1v1 模式
    private MTextView liveMode1v2Text;   // 1v2 模式
    private ImageView liveMode1v1Icon;   // 1v1 勾选
    private ImageView liveMode1v2Icon;   // 1v2 勾选

    private ItemView speakerItem;      // 宣讲人信息
    private ItemView idItem;           // 招聘方ID
    private ItemView hostItem;         // 宣讲主持人信息
    private ItemView titleItem;        // 宣讲会标题
    private ItemView timeItem;         // 直播时间
    private ItemView positionItem;     // 直播岗位
    private ItemView emailItem;        // 接收简历邮箱

    private ImageView exposureSwitch;  // 曝光推开关

    private ConstraintLayout livePicLayout;  // 外层布局
    private MTextView livePicTitle;     // 标题
    private ImageView livePicAddIcon;  // 添加直播封面图标
    private SimpleDraweeView livePicImage;  // 直播封面图
    private TextView livePicReChoose;  // 直播封面，重新选择

    private ChooseAnchorDialogPresenter anchorPresenter;

    private CoverImagePicker picChooser;

    /**
     * orderInfo is the live form state that every editor mutates. savedOrderInfo is the baseline
     * taken after loading, so saveAndExit can tell whether anything changed. Both are final and
     * are updated in place through copy.
     */
    private final OrderInfoBean orderInfo = new OrderInfoBean();
    private final OrderInfoBean savedOrderInfo = new OrderInfoBean();

    /**
     * Packs the two ints and the string into the extras that readIntentExtras reads back in
     * onCreate.
     */
    public static void start(Activity c, int reqCode, int dataInt, int dataInt2, String dataString) {
        Intent intent = new Intent(c, OrderInfoEditActivity.class);
        intent.putExtra(INTENT_DATA_INT, dataInt);
        intent.putExtra(INTENT_DATA_INT2, dataInt2);
        intent.putExtra(INTENT_DATA_STRING, dataString);
        c.startActivity(intent);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing int extras fall back to 0, and a missing string becomes null.
        dataInt = intent.getIntExtra(INTENT_DATA_INT, 0);
        dataInt2 = intent.getIntExtra(INTENT_DATA_INT2, 0);
        dataString = intent.getStringExtra(INTENT_DATA_STRING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LiveResources.LayoutRes.live_activity_reserve_preach_blue_business);
        // Must run before initViews, because initViews calls isBlueCollarMode, which reads
        // dataInt2.
        this.readIntentExtras();
        this.initViews();
        // May copy an intent bean into orderInfo synchronously. A stored draft is applied only
        // later, when the user presses the dialog's positive button.
        this.showDraftDialog();
        // The snapshot is taken after any intent bean is loaded, so a prefilled form that is left
        // untouched is not saved as a draft on exit.
        this.savedOrderInfo.copy(orderInfo);
        this.refreshViews();
    }


    private void initViews() {
        titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle(this.isBlueCollarMode() ? "" : "");
        // The title-bar back arrow uses the same draft-saving exit as the hardware back key.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });

        reserveButton = this.findViewById(LiveResources.IdRes.reserveButton);
        reserveButton.setText(this.isBlueCollarMode() ? "" : "");
        reserveButton.setOnClickListener(this);

        liveModeLayout = findViewById(LiveResources.IdRes.clLiveMode);
        liveModeTitle = findViewById(LiveResources.IdRes.tvLiveModeTitle);
        liveMode1v1Text = findViewById(LiveResources.IdRes.tvLiveMode1v1);
        liveMode1v2Text = findViewById(LiveResources.IdRes.tvLiveMode1v2);
        liveMode1v1Icon = findViewById(LiveResources.IdRes.ivLiveMode1v1);
        liveMode1v2Icon = findViewById(LiveResources.IdRes.ivLiveMode1v2);
        // The label and the checkbox icon of each mode both lead to the same setLiveMode call in
        // onClick.
        liveMode1v1Text.setOnClickListener(this);
        liveMode1v1Icon.setOnClickListener(this);
        liveMode1v2Text.setOnClickListener(this);
        liveMode1v2Icon.setOnClickListener(this);

        speakerItem = this.findViewById(LiveResources.IdRes.itemSpeaker);
        speakerItem.setOnClickListener(this);

        idItem = this.findViewById(LiveResources.IdRes.itemId);
        idItem.setOnClickListener(this);

        hostItem = this.findViewById(LiveResources.IdRes.itemHost);
        hostItem.setOnClickListener(this);

        titleItem = this.findViewById(LiveResources.IdRes.itemTitle);
        titleItem.setOnClickListener(this);

        timeItem = this.findViewById(LiveResources.IdRes.itemTime);
        timeItem.setOnClickListener(this);

        positionItem = this.findViewById(LiveResources.IdRes.itemPosition);
        positionItem.setOnClickListener(this);

        emailItem = this.findViewById(LiveResources.IdRes.itemEmail);
        emailItem.setOnClickListener(this);

        exposureSwitch = this.findViewById(LiveResources.IdRes.ivExposureSwitch);
        exposureSwitch.setOnClickListener(this);

        livePicLayout = this.findViewById(LiveResources.IdRes.clLivePic);
        livePicTitle = this.findViewById(LiveResources.IdRes.tvLivePicTitle);
        livePicAddIcon = this.findViewById(LiveResources.IdRes.ivLivePicAdd);
        livePicImage = this.findViewById(LiveResources.IdRes.ivLivePic);
        livePicReChoose = this.findViewById(LiveResources.IdRes.tvLivePicReChoose);

        // The add icon and the re-choose link open the same picker. The cover image itself gets no
        // click listener.
        livePicAddIcon.setOnClickListener(this);
        livePicReChoose.setOnClickListener(this);

    }

    private OrderInfoBean getReserveBeanFromIntent() {
        // Returns null both when the extra is absent and when it holds another type.
        Serializable serializable = getIntent().getSerializableExtra("key_reserve_bean");
        if (serializable instanceof OrderInfoBean) {
            return (OrderInfoBean) serializable;
        }
        return null;
    }

    /**
     * The stored draft is read first, and loadIntentBean then runs unconditionally, before the
     * early-return check. The prompt appears only when there is no intent bean, the edit flag is
     * off and a draft exists. The negative button deletes the draft. The positive button copies it
     * into both beans, so restoring a draft and leaving without edits does not write it again.
     */
    private void showDraftDialog() {
        final OrderInfoBean previewInfo = ReserveDraftStore.loadDraft();
        boolean isUseCacheBean = loadIntentBean();
        boolean isEdit = isEditReservation();
        if (isUseCacheBean || isEdit || previewInfo == null) {
            return;
        }
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "您有未提交的宣讲预约，是否继续上次的编辑？")
                .setNegativeAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReserveDraftStore.clearDraft();
                    }
                })
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo.copy(previewInfo);
                        // Moving the baseline along with the form keeps the draft comparison
                        // relative to the restored state.
                        savedOrderInfo.copy(previewInfo);
                        refreshViews();
                    }
                }).build().show();
    }

    private boolean loadIntentBean() {
        OrderInfoBean intentBean = getReserveBeanFromIntent();
        if (intentBean != null) {
            // Copies instead of assigning because orderInfo is final. Returning true tells
            // showDraftDialog to skip the draft prompt.
            orderInfo.copy(intentBean);
            return true;
        }
        return false;
    }


    private boolean isEditReservation() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("key_edit_reservation", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the activity closes through saveAndExit and never through the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveAndExit() {
        // Change detection serialises both beans with the shared Gson and compares the strings, so
        // a difference in any field counts, including fields that have no row. Toggling exposure
        // on and then off again yields equal JSON, so no draft is written. When the strings are
        // equal, any draft already stored is left as it is.
        if (!LText.equal(GsonUtils.getGson().toJson(savedOrderInfo), GsonUtils.getGson().toJson(orderInfo))) {
            ReserveDraftStore.saveDraft(orderInfo);
        }
        ActivityUtils.finishActivity((Context) this);
    }


    private void setLiveMode(int mode) {
        // validateInput accepts only 1 and 2. Choosing 2 outside blue-collar mode also reveals the
        // host row through isHostVisible.
        orderInfo.mode = mode;
        this.refreshViews();
    }

    private void openSpeakerEditor() {
        EditSpeakerForBlueActivity.start(this, REQ_EDIT_SPEAKER, orderInfo.speakerName, orderInfo.speakerDuty);
    }

    private void openIdEditor() {
        EditIdForBlueActivity.start(this, REQ_EDIT_ID, orderInfo.id);
    }


    private void openAnchorChooser() {
        showAnchorDialog();
    }

    private void showAnchorDialog() {
        // The presenter is created once and reused. Each show passes the two launch ints and the
        // currently chosen hostId.
        if (anchorPresenter == null) {
            anchorPresenter = new ChooseAnchorDialogPresenter(this, new ChooseAnchorDialogPresenter.AnchorSelectListener() {
                @Override
                public void onAnchorSelected(AnchorInfoBean anchor) {
                    // A null selection clears the choice, leaving an empty host name and a hostId
                    // of 0.
                    orderInfo.hosts = anchor == null ? "" : anchor.name;
                    orderInfo.hostId = anchor == null ? 0 : anchor.userId;
                    refreshViews();
                }
            });
        }
        anchorPresenter.show(dataInt, dataInt2, orderInfo.hostId);
    }


    private void openTitleEditor() {
        EditTitleForBlueActivity.start(this, REQ_EDIT_TITLE, orderInfo.title);
    }

    private void showTimePicker() {
        // A new wheel is built on each tap.
        PreachWheelView wheelView = new PreachWheelView(this, false);
        wheelView.setOnTimeSelectedListener(new PreachWheelView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long dateTime) {
                // time holds the formatted text shown in the row and checked by validateInput.
                // serverTime holds the raw long as a decimal string, and that is the value
                // submitReserve sends.
                orderInfo.time = TimeUtils.formatYearMonthDayTime(dateTime);
                orderInfo.serverTime = "" + dateTime;
                refreshViews();
            }
        });
        wheelView.show();
    }

    private void openPositionChooser() {
        // When the ID row is hidden, the chooser gets an empty recruiter ID. When the ID row is
        // shown, the typed ID is required first and is passed to the chooser.
        if (!this.isIdVisible()) {
            ChoosePositionForBlueActivity.start(this, REQ_SELECT_POSITION, dataInt, dataInt2, "", orderInfo.applyJobIds);
        } else {
            // 需先填写招聘方ID
            if (TextUtils.isEmpty(orderInfo.id)) {
                ToastUtils.showText("请先填写招聘方ID");
                return;
            }
            ChoosePositionForBlueActivity.start(this, REQ_SELECT_POSITION, dataInt, dataInt2, orderInfo.id, orderInfo.applyJobIds);
        }
    }


    private void openEmailEditor() {
        EditEmailForBlueActivity.start(this, REQ_EDIT_EMAIL, orderInfo.email);
    }

    private void toggleExposure() {
        boolean currentStatus = orderInfo.exposureStatus;
        // Flipping this also flips isPicRequired, so the cover section shows or hides, the cover
        // becomes mandatory in validateInput and picUrl is included in the request.
        orderInfo.exposureStatus = !currentStatus;
        refreshViews();
    }

    private void showPicChooser() {
        // The picker is created once and reused. The upload callback stores only the returned URL.
        if (picChooser == null) {
            picChooser = new CoverImagePicker(this, new CoverImagePicker.UploadCallback() {
                @Override
                public void onUploaded(String pic, String fid) {
                    orderInfo.picUrl = pic;
                    refreshViews();
                }
            });
        }
        picChooser.showPickerDialog();
    }

    private void refreshPicViews() {
        String picUrl = orderInfo.picUrl;
        // With no URL only the add icon shows. With a URL the image and the re-choose link replace
        // it.
        if (TextUtils.isEmpty(picUrl)) {
            livePicAddIcon.setVisibility(View.VISIBLE);
            livePicImage.setVisibility(View.GONE);
            livePicReChoose.setVisibility(View.GONE);
        } else {
            livePicAddIcon.setVisibility(View.GONE);
            livePicImage.setVisibility(View.VISIBLE);
            livePicImage.setImageURI(picUrl);
            livePicReChoose.setVisibility(View.VISIBLE);
        }
    }

    private void onReserveClick() {
        String error = validateInput();
        // A null result from validateInput means every check passed. Otherwise the returned
        // message is shown as a toast.
        if (TextUtils.isEmpty(error)) {
            submitReserve(orderInfo);
        } else {
            ToastUtils.showText(error);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. IDs that match no branch do nothing.
        int id = v.getId();
        if (id == LiveResources.IdRes.tvLiveMode1v1 || id == LiveResources.IdRes.ivLiveMode1v1) {
            this.setLiveMode(1);
        } else if (id == LiveResources.IdRes.tvLiveMode1v2 || id == LiveResources.IdRes.ivLiveMode1v2) {
            this.setLiveMode(2);
        } else if (id == LiveResources.IdRes.itemSpeaker) {
            this.openSpeakerEditor();
        } else if (id == LiveResources.IdRes.itemId) {
            this.openIdEditor();
        } else if (id == LiveResources.IdRes.itemHost) {
            this.openAnchorChooser();
        } else if (id == LiveResources.IdRes.itemTitle) {
            this.openTitleEditor();
        } else if (id == LiveResources.IdRes.itemTime) {
            this.showTimePicker();
        } else if (id == LiveResources.IdRes.itemPosition) {
            this.openPositionChooser();
        } else if (id == LiveResources.IdRes.itemEmail) {
            this.openEmailEditor();
        } else if (id == LiveResources.IdRes.ivExposureSwitch) {
            this.toggleExposure();
        } else if (id == LiveResources.IdRes.ivLivePicAdd) {
            this.showPicChooser();
        } else if (id == LiveResources.IdRes.reserveButton) {
            this.onReserveClick();
        } else if (id == LiveResources.IdRes.tvLivePicReChoose) {
            this.showPicChooser();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful REQ_DETAIL result passes RESULT_OK to the caller and finishes. Execution
        // still continues into the switch below, which has no case for it and only refreshes.
        if (resultCode == RESULT_OK && requestCode == REQ_DETAIL) {
            this.setResult(RESULT_OK);
            ActivityUtils.finishActivity((Context) this);
        }

        // Every other merge needs RESULT_OK and a non-null data intent. A cancelled editor leaves
        // orderInfo unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_EDIT_TITLE:
                orderInfo.title = data.getStringExtra("INTENT_DATA_STRING");
                break;
            case REQ_EDIT_ID:
                orderInfo.id = data.getStringExtra("INTENT_DATA_STRING");
                break;
            case REQ_EDIT_EMAIL:
                orderInfo.email = data.getStringExtra("INTENT_DATA_STRING");
                break;
            case REQ_SELECT_POSITION:
                // The chooser returns the selected IDs as a string and their count as an int.
                // applyJobs is the display text built from the count when it is positive, and it
                // is cleared when the count is 0 or missing.
                int applyCount = data.getIntExtra("INTENT_DATA_INT", 0);
                orderInfo.applyJobIds = data.getStringExtra("INTENT_DATA_STRING");
                orderInfo.applyJobs = applyCount > 0 ? ("" + applyCount + "") : "";
                break;
            case REQ_EDIT_SPEAKER:
                orderInfo.speakerName = data.getStringExtra("INTENT_DATA_STRING");
                // The speaker editor returns the name and the duty under two separate keys.
                orderInfo.speakerDuty = data.getStringExtra("INTENT_DATA_STRING2");
                break;
        }
        refreshViews();
    }

    /**
     * Only reads orderInfo and sets views, so each mutation simply calls it again. The row
     * visibility rules come from the same helpers that validateInput and submitReserve use. As a
     * result, a hidden speaker, ID or time row, or a hidden cover, is never required by
     * validateInput.
     */
    private void refreshViews() {
        // 宣讲会模式
        int liveMode = orderInfo.mode;
        // Any mode other than 1 or 2 leaves both boxes unchecked.
        liveMode1v1Icon.setImageResource(liveMode == 1 ? LiveResources.DrawableRes.checkbox_sel : LiveResources.DrawableRes.checkbox_unsel);
        liveMode1v2Icon.setImageResource(liveMode == 2 ? LiveResources.DrawableRes.checkbox_sel : LiveResources.DrawableRes.checkbox_unsel);

        // 宣讲人
        if (this.isSpeakerVisible()) {
            String speakerName = StringUtils2.join("", new String[]{});
            speakerItem.setContent(speakerName);
            speakerItem.setVisibility(View.VISIBLE);
        } else {
            speakerItem.setVisibility(View.GONE);
        }

        // 招聘ID
        if (this.isIdVisible()) {
            idItem.setContent(orderInfo.id);
            idItem.setVisibility(View.VISIBLE);
        } else {
            idItem.setVisibility(View.GONE);
        }


        // 招聘主持人
        if (this.isHostVisible()) {
            hostItem.setContent(orderInfo.hosts);
            hostItem.setVisibility(View.VISIBLE);
        } else {
            hostItem.setVisibility(View.GONE);
        }

        // 招聘会标题
        titleItem.setContent(orderInfo.title);

        // 宣讲直播时间
        if (this.isTimeVisible()) {
            timeItem.setContent(orderInfo.time);
            timeItem.setVisibility(View.VISIBLE);
        } else {
            timeItem.setVisibility(View.GONE);
        }

        // 直播岗位
        positionItem.setContent(orderInfo.applyJobs);

        // 接收简历邮箱
        emailItem.setContent(orderInfo.email);

        // 曝光推开关
        int switchIcon = orderInfo.exposureStatus
                ? LiveResources.DrawableRes2.ic_exposure_switch_on
                : LiveResources.DrawableRes2.ic_exposure_switch_off;
        exposureSwitch.setImageResource(switchIcon);


        // 直播封面

        if (this.isPicRequired()) {
            livePicLayout.setVisibility(View.VISIBLE);
            this.refreshPicViews();
        } else {
            livePicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the checks in a fixed order and returns the message of the first one that fails, so the
     * user sees one problem at a time. For example, outside blue-collar mode with mode 1 chosen,
     * no speaker name and no title, the speaker message is returned. The host is not checked here
     * even in mode 2.
     */
    private String validateInput() {
        if (orderInfo.mode != 1 && orderInfo.mode != 2) {
            return "请填写招聘会模式";
        } else if (this.isSpeakerVisible() && LText.empty(orderInfo.speakerName)) {
            return "请输入宣讲人信息";
        } else if (this.isIdVisible() && LText.empty(orderInfo.id)) {
            return "请输入招聘方ID";
        } else if (LText.empty(orderInfo.title)) {
            return "请输入招聘会标题";
        } else if (this.isTimeVisible() && LText.empty(orderInfo.time)) {
            return "请选择直播时间";
        } else if (LText.empty(orderInfo.applyJobIds)) {
            return "请选择招聘的岗位";
        } else if (LText.empty(orderInfo.email)) {
            return "";
        } else if (this.isPicRequired() && LText.empty(orderInfo.picUrl)) {
            return "请上传招聘会封面";
        } else {
            return null;
        }
    }

    private boolean isBlueCollarMode() {
        // Depends only on dataInt2, so the mode is fixed for the whole life of the activity.
        return BlueCollarModeUtil.isTargetRole(dataInt2);
    }

    private boolean isRecruitByHost() {
        // Mode 2 means the recruiter is the host picked in the anchor dialog.
        return orderInfo.mode == 2;
    }


    private boolean isSpeakerVisible() {
        return !this.isBlueCollarMode();
    }

    private boolean isIdVisible() {
        return this.isBlueCollarMode();
    }

    private boolean isHostVisible() {
        // The host row appears only outside blue-collar mode and in mode 2.
        return !this.isBlueCollarMode() && this.isRecruitByHost();
    }

    private boolean isTimeVisible() {
        return !this.isBlueCollarMode();
    }

    private boolean isPicRequired() {
        // Exposure on makes the cover both visible and mandatory.
        return orderInfo.exposureStatus;
    }


    /**
     * 提交宣讲预约信息
     */
    public void submitReserve(OrderInfoBean orderInfo) {
        // The parameter shadows the field, and onReserveClick passes the field. The progress
        // dialog opens in onStart and closes in onComplete.
        BlueLiveSubmitRequest reserveRequest = new BlueLiveSubmitRequest(new ApiRequestCallback<BlueLiveSubmitResponse>() {
            @Override
            public void onStart() {
                OrderInfoEditActivity.this.showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<BlueLiveSubmitResponse> extras) {
                // A null response leaves the draft in place and keeps the page open.
                if (extras == null || extras.value == null) {
                    return;
                }
                // The draft is cleared before navigating, so the next launch does not offer the
                // submitted form again.
                ReserveDraftStore.clearDraft();
                BlueLiveSubmitResponse resp = extras.value;
                // The role check on dataInt2 decides the next step. In blue-collar mode it opens
                // the anchor page with the returned liveId. Otherwise it just finishes.
                if (BlueCollarModeUtil.isTargetRole(dataInt2)) {
                    LiveRouter.openBlueCollarAnchorWithPermission(OrderInfoEditActivity.this, resp.liveId, true);
                } else {
                    ActivityUtils.finishActivity((Context) OrderInfoEditActivity.this);
                }
            }

            @Override
            public void onComplete() {
                OrderInfoEditActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the reason is shown as a toast, and the form and the draft are
                // left untouched.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // Only fields that fit the current mode are copied. Speaker fields and liveTime are sent
        // only outside blue-collar mode, and picUrl is sent only when exposure is on.
        reserveRequest.liveMode = orderInfo.mode;
        if (this.isSpeakerVisible()) {
            reserveRequest.speaker = orderInfo.speakerName;
            reserveRequest.speakerTitle = orderInfo.speakerDuty;
        }

        if (this.isBlueCollarMode()) {
            // In blue-collar mode the recruiter is the typed ID. Otherwise, in mode 2, it is the
            // chosen hostId sent as text. With no anchor chosen that hostId is 0, so "0" is sent.
            reserveRequest.liveRecruitUserId = orderInfo.id;
        } else if (!this.isBlueCollarMode() && this.isRecruitByHost()) {
            reserveRequest.liveRecruitUserId = orderInfo.hostId + "";
        }

        reserveRequest.title = orderInfo.title;
        if (!this.isBlueCollarMode()) {
            reserveRequest.liveTime = orderInfo.serverTime;
        }
        reserveRequest.livePosition = orderInfo.applyJobIds;
        reserveRequest.receiveEmail = orderInfo.email;
        // Encodes the exposure flag as 1 when on and 0 when off.
        reserveRequest.syncStatus = orderInfo.exposureStatus ? 1 : 0;
        if (this.isPicRequired()) {
            reserveRequest.picUrl = orderInfo.picUrl;
        }


        reserveRequest.execute();
    }


}
