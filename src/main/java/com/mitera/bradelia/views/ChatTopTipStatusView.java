/*
 * Shows at most one tip bar at the top of a chat, chosen from the current contact, the logged-in
 * user and server tip data, and rebuilds its child views from scratch on every invalidateStatus
 * call. The host must supply a ContactsController and an IChatCommon through the two setters
 * before invalidateStatus shows anything or requestTopTips can run. requestTopTips fills the
 * tipText, buttonText, buttonUrl and tipBean fields, then calls invalidateStatus, which reads them
 * for the hot-job tip. While the view is attached, a broadcast receiver calls requestTopTips
 * again. The tipShown and tipSuppressed flags, together with a delayed runnable, keep the
 * blocked-message bar to a single five-second showing.
 */
package com.mitera.bradelia.views;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.ContactActionManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.activity.ChatSettingsActivity;
import com.mitera.bradelia.module.contacts.common.ContactsController;
import com.mitera.bradelia.module.contacts.common.IChatCommon;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.InterviewStatusUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.ExchangeAuthAcceptRequest;
import net.bradelia.api.OpenChatTopTipsRequest;
import net.bradelia.api.OpenChatTopTipsResponse;
import net.bradelia.api.bean.ChatTopTipsBean;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerListTipCardBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 聊天页面的tip信息
 */
public class ChatTopTipStatusView extends LinearLayout {
    /**
     * 当前状态：
     * 0：无提示
     * 2：聊天好友被标记为不合适
     * 3：聊天好友被拉黑
     * 4：好友被冻结，不能发送消息
     * 5：危险提示
     * 6：聊天消息屏蔽飘条
     * 7：视频面试
     * 8：牛人表示愿意与对方交换电话
     * 9：牛人表示愿意向您发送附件简历
     * 10：热门职位提示
     * 11：完善信息提示
     */
    private int statusType;
    /**
     * Source of the contact and friend id. While it is null, invalidateStatus only clears the
     * view, and requestTopTips reads the contact from it without a null check, so it must be set
     * first.
     */
    private ContactsController chatCommon;
    /**
     * Chat screen callback used to switch message input on and off. invalidateStatus shows nothing
     * while it is null.
     */
    private IChatCommon chatCommonInterface;
    /**
     * Holder for the views of the most recent generic tip layout. It is replaced each time
     * invalidateStatus takes the generic path, and the delayed hide runnable reads this field only
     * when it runs, so it acts on whichever holder is current at that moment.
     */
    private TipViewHolder tipHolder;
    /**
     * Tip data from the last successful requestTopTips response. All three are reset to empty
     * before a response is applied, so a response with tip false clears an earlier tip.
     * invalidateStatus picks statusType 10 only when tipText and buttonText are both non-empty.
     * Its local tipText hides this field, so it reads the field as this.tipText.
     */
    private String tipText, buttonText, buttonUrl;
    /**
     * Raw response data, kept so a later click on the hot-job tip can log its job and action
     * parameters. openTipJob checks it for null.
     */
    private ChatTopTipsBean tipBean;
    /**
     * Listens only while the view is attached. Every RECEIVER_OPEN_JOB broadcast triggers a fresh
     * server fetch, which in turn rebuilds the bar.
     */
    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!LText.equal(intent.getAction(), AppConstants.RECEIVER_OPEN_JOB)) return;
            requestTopTips();
        }
    };

    public ChatTopTipStatusView(Context context) {
        this(context, null);
    }

    public ChatTopTipStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Horizontal orientation lays out the single row child, which is always added with
     * MATCH_PARENT width and WRAP_CONTENT height.
     */
    public ChatTopTipStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and unregistering on detach ties the receiver to the window
        // lifecycle, so broadcasts refetch tips only while the chat is on screen.
        BroadcastUtils.registerReceiver(getContext(), tipReceiver, AppConstants.RECEIVER_OPEN_JOB);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BroadcastUtils.unregisterReceiver(getContext(), new BroadcastReceiver[]{tipReceiver});
    }

    /**
     * Needed before invalidateStatus or requestTopTips do any work.
     */
    public void setmChatCommon(ContactsController chatCommon) {
        this.chatCommon = chatCommon;
    }

    public void setmIChatCommon(IChatCommon chatCommonInterface) {
        this.chatCommonInterface = chatCommonInterface;
    }

    /**
     * Chooses one tip by a fixed priority and builds it. The interview tip view comes first.
     * Otherwise the generic layout is checked in this order: exchange request (boss), video
     * interview (boss), dangerous hint, frozen, complete-info card, hot job, blacklisted,
     * rejected, blocked-message headline, and finally nothing.
     */
    public void invalidateStatus() {
        // Removing every child first means any early return below leaves the area empty rather
        // than showing an outdated tip.
        removeAllViews();
        if (chatCommon == null) return;
        final ContactBean contact = chatCommon.getContact();
        // While tipSuppressed is set, the five-second blocked-message window is running, and calls
        // stop here after the views were already removed.
        if (contact == null || chatCommonInterface == null || tipSuppressed) return;
        chatCommonInterface.setInputEnabled(true);

        // Compound drawable resource id for the description text. 0 means no icon.
        int image = 0;
        String tipText = "";
        int backGroundColorId = 0;
        int tipTextColorId = 0;
        String tipButtonText = "";
        // chatTipColorId is applied to the description text and tipTextColorId to the action text.
        // Both are ARGB ints, not resource ids.
        int chatTipColorId = 0;

        // A non-empty hint for this friend blocks the interview tip and outranks every generic
        // branch except the two boss-only ones.
        final String dangerousHint = ContactManager.getInstance().getDangerousHint(contact.friendId);
        // The interview tip needs no dangerous hint, a contact that is not frozen, blacklisted or
        // rejected, an interview status of 0 or more with a description, and must not be the
        // boss-with-video case, which statusType 7 handles. Example: a geek user whose contact has
        // status 1 and a description gets this view, while status -1 falls to the generic layout.
        // This path leaves the statusType field unchanged from the previous call.
        if (LText.empty(dangerousHint) && !contact.isFreeze && !contact.isBlack && !contact.isReject
                && contact.currentInterviewStatus > -1 && !LText.empty(contact.currentInterviewDesc) && !(contact.hasVideoInterview() && UserManager.isBoss())) {
            View interviewTipView = createInterviewTipView(contact, chatCommon);
            addView(interviewTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            // Inflated without a parent. Layout params are supplied by addView on the next line.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_top_tips, null);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tipHolder = new TipViewHolder(view);

            boolean needShow = false;

            // Defaults every branch starts from: orange background, white texts and no action
            // background. Branches override only what they need.
            backGroundColorId = ContextCompat.getColor(getContext(), R.color.app_orange);
            chatTipColorId = ContextCompat.getColor(getContext(), R.color.white);
            tipTextColorId = ContextCompat.getColor(getContext(), R.color.white);
            tipHolder.actionText.setBackgroundResource(0);
            // When both auth statuses are positive, the resume branch wins. Example:
            // phoneAuthStatus 1 and resumeAuthStatus 2 give statusType 9.
            if (UserManager.isBoss() && (contact.phoneAuthStatus > 0 || contact.resumeAuthStatus > 0)) {
                //交换电话或附件简历
                if (contact.resumeAuthStatus > 0) {
                    statusType = 9;
                    tipText = "牛人已表示愿意向您发送附件简历";
                    tipButtonText = "极速获取";
                } else {
                    statusType = 8;
                    tipText = "牛人已表示愿意与您交换电话";
                    tipButtonText = "极速交换";
                }
                chatTipColorId = ContextCompat.getColor(getContext(), R.color.text_c2);
                tipTextColorId = ContextCompat.getColor(getContext(), R.color.app_green_dark);
                backGroundColorId = Color.parseColor("#fff1fffe");
                needShow = true;

                tipHolder.actionText.setBackgroundResource(R.drawable.bg_green_empty_oval);
            } else if (contact.hasVideoInterview() && UserManager.isBoss()) {
                // 视频面试
                tipText = contact.videoInterviewChatTopText;
                backGroundColorId = Color.parseColor("#EDF9F9");
                tipTextColorId = Color.parseColor("#2DB4B4");
                chatTipColorId = Color.parseColor("#2DB4B4");
                image = R.mipmap.icon_interview_video;

                statusType = 7;
                tipButtonText = "开始视频";
                needShow = true;
            } else if (!LText.empty(dangerousHint)) {
                // 危险提示
                tipText = dangerousHint;
                statusType = 5;
                needShow = true;
            } else if (contact.isFreeze) {
                // The boss sees the geek-frozen text and the geek sees the boss-frozen text.
                tipText = UserManager.isBoss() ? getContext().getString(R.string.chat_geek_friend_freeze) :
                        getContext().getString(R.string.chat_boss_friend_freeze);
                needShow = true;
                // Branches that block the contact turn input off. Input is turned on before the
                // branches, so it stays off only while a blocking branch applies.
                chatCommonInterface.setInputEnabled(false);
                statusType = 4;
                tipButtonText = "";
            } else if (hasCompleteInfoTip()) {
                statusType = 11;
                needShow = true;
                backGroundColorId = Color.parseColor("#FFF5ED");
                chatTipColorId = Color.parseColor("#F8A120");
                tipHolder.actionText.setBackgroundResource(R.drawable.bg_corner_ffaa);
                tipText = "Boss希望能够看到你的更多信息";
                tipButtonText = "去完善";
            } else if (!LText.empty(buttonText) && !LText.empty(this.tipText)) {
                tipText = this.tipText;
                statusType = 10;
                needShow = true;
                chatCommonInterface.setInputEnabled(false);

                //设置按钮颜色与背景
                tipHolder.actionText.setBackgroundResource(R.drawable.bg_corner_ffaa);
                tipTextColorId = Color.parseColor("#ffffff");
                chatTipColorId = Color.parseColor("#FFAA32");
                backGroundColorId = Color.parseColor("#fffff5ed");
                tipButtonText = buttonText;
            } else if (contact.isBlack) {
                // 聊天好友被我拉黑
                tipText = TextUtils.isEmpty(contact.blackDesc) ?
                        getContext().getString(R.string.chat_friend_black) : contact.blackDesc;
                needShow = true;
                chatCommonInterface.setInputEnabled(false);

                statusType = 3;
                tipButtonText = "修改";
            } else if (contact.isReject) {
                // 聊天好友被标记为不合适
                needShow = true;
                tipText = UserManager.isBoss() ?
                        getContext().getString(R.string.chat_geek_friend_reject) :
                        getContext().getString(R.string.chat_boss_friend_reject);
                chatCommonInterface.setInputEnabled(false);

                statusType = 2;
                tipButtonText = "取消不合适";
            } else if (!LText.empty(contact.chatMsgBlockHeadBar)) {
                //聊天消息屏蔽飘条
                needShow = !tipShown;
                statusType = 6;
                tipText = contact.chatMsgBlockHeadBar;
                chatTipColorId = ContextCompat.getColor(getContext(), R.color.white);
                tipTextColorId = ContextCompat.getColor(getContext(), R.color.white);
                tipButtonText = "";
                backGroundColorId = Color.RED;
            } else {
                statusType = 0;
                needShow = false;
                chatCommonInterface.setInputEnabled(true);
            }

            Log.d("ChatTopTipStatusView", "invalidateStatus: " + statusType);

            // Wires the click handling per type. The shared texts and colors are applied after
            // this chain for every shown type.
            if (needShow) { //有置顶提示信息
                if (statusType == 8 || statusType == 9) { //交换电话
                    // The analytics code here, "2" for phone and "1" for resume, differs from the
                    // authType sent by requestExchangeAuth.
                    String authType = statusType == 8 ? "2" : "1";
                    AnalyticsTracker.create().setAction("change-message-show")
                            .put("p", "" + contact.friendId)
                            .put("p2", "" + contact.jobId)
                            .put("p3", "" + authType)
                            .send();
                    // The whole bar is clickable for the exchange tips.
                    tipHolder.tipLayout.setOnClickListener((v) -> requestExchangeAuth(contact, authType, v));
                    tipHolder.actionText.setText(tipButtonText);
                } else if (statusType == 7) { //跳转到开始视频通话
                    tipHolder.tipLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create().setAction("chat-tips-video-call")
                                    .put("p", String.valueOf(contact.friendId))
                                    .put("p2", String.valueOf(contact.jobId))
                                    .put("p3", String.valueOf(contact.jobIntentId))
                                    .save();
                            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                            // Assumes the host context is a FragmentActivity. The video screen
                            // opens only when both microphone and camera are granted, otherwise a
                            // toast is shown.
                            new PermissionRequester((FragmentActivity) getContext()).requestPermissions(permissions,
                                    (allowed, refused) -> onPermissionResult(contact, allowed, refused));
                        }

                        private void onPermissionResult(ContactBean contact, boolean allowed, boolean refused) {
                            if (allowed) {
                                VideoActivity3.startByFriendId(getContext(), contact.friendId, false);
                            } else {
                                ToastUtils.showText(getContext(), "没有录音和拍照权限");
                            }

                        }
                    });
                    tipHolder.actionText.setText(tipButtonText);
                    AnalyticsTracker.create().setAction("chat-tips-video")
                            .put("p", contact.friendId + "")
                            .save();
                } else if (statusType == 10) { // 跳转到显示的Tips岗位上
                    if (tipSuppressed) return;
                    tipHolder.tipLayout.setOnClickListener(this::openTipJob);
                    tipHolder.actionText.setText(tipButtonText);
                } else if (statusType == 5) { // 提示内容
                    if (tipSuppressed) return;
                    tipHolder.actionText.setText("");
                    // The close icon replaces the action text for the dangerous hint.
                    tipHolder.actionText.setBackgroundResource(R.mipmap.ic_close_white);
                    tipHolder.tipLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipHolder.tipLayout.setVisibility(View.GONE);
                            tipHolder.tipLayout.clearAnimation();
                            // Deletes this friend's extra info through ContactManager, then
                            // rebuilds so the next pass reads the dangerous hint again.
                            ContactManager.getInstance().deleteExtraInfo(chatCommon.getFriendId());
                            invalidateStatus();
                        }
                    });
                } else if (statusType == 6 && !tipShown) {    //toast内容
                    // tipShown keeps the headline from ever showing again, and tipSuppressed makes
                    // intervening invalidateStatus calls return early until the runnable clears
                    // it.
                    tipShown = true;
                    tipSuppressed = true;
                    tipHolder.actionText.setText("");
                    tipHolder.actionText.setBackgroundResource(R.mipmap.ic_close_white);
                    // Only the close icon is clickable here. It hides the bar but leaves
                    // tipSuppressed set, so the suppression still lasts until the runnable runs.
                    tipHolder.actionText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipHolder.tipLayout.setVisibility(View.GONE);
                            tipHolder.tipLayout.clearAnimation();
                        }
                    });
                    // After 5000 ms on the app main handler, the runnable hides the bar, lifts
                    // suppression and rebuilds. That rebuild skips the headline because tipShown
                    // stays true.
                    App.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipHolder.tipLayout.setVisibility(GONE);
                            tipSuppressed = false;
                            invalidateStatus();
                        }
                    }, 5000);
                } else if (statusType == 11) {
                    tipHolder.actionText.setText(tipButtonText);
                    // For the complete-info tip, only the action text is clickable, not the whole
                    // bar.
                    tipHolder.actionText.setOnClickListener(this::openCompleteInfoPage);
                } else {
                    // Reached by statusType 2, 3 and 4, the only shown types not handled above.
                    // TipActionClickListener acts on 2 and 3, and a click on the frozen tip (4)
                    // does nothing.
                    tipHolder.actionText.setText(tipButtonText);
                    tipHolder.actionText.setBackgroundColor(Color.TRANSPARENT);
                    tipHolder.tipLayout.setOnClickListener(new TipActionClickListener(chatCommon, statusType, getContext(), chatCommonInterface));
                }
                // Common styling runs after the type-specific wiring, so the branch-chosen colors,
                // text and icon apply to every shown tip.
                tipHolder.tipLayout.setVisibility(View.VISIBLE);

                tipHolder.descText.setText(tipText);
                tipHolder.descText.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
                tipHolder.descText.setTextColor(chatTipColorId);
                tipHolder.actionText.setTextColor(tipTextColorId);
                tipHolder.tipLayout.setBackgroundColor(backGroundColorId);
            } else {
                tipHolder.tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs the accept event with p4 "2", then sends the accept request with no result callback, so
     * the bar is not rebuilt from here. The friend id comes from the controller, not from the
     * contact parameter.
     */
    private void requestExchangeAuth(ContactBean contact, String authType, View descText) {
        AnalyticsTracker.create().setAction("change-message-accept")
                .put("p", "" + contact.friendId)
                .put("p2", "" + contact.jobId)
                .put("p3", "" + authType)
                .put("p4", "2")
                .send();
        ExchangeAuthAcceptRequest request = new ExchangeAuthAcceptRequest();
        request.friendId = String.valueOf(chatCommon.getFriendId());
        // Derived from the statusType field at click time, not from the authType argument.
        // Example: 8 sends "3", and any other value, such as 9, sends "4".
        request.authType = statusType == 8 ? "3" : "4";
        request.execute();
    }

    /**
     * Does nothing without a URL. The click is logged only when server tip data is present, after
     * the URL has been handed to ProtocolHandler.
     */
    private void openTipJob(View tipDescText) {
        if (LText.empty(buttonUrl)) return;

        new ProtocolHandler(getContext(), buttonUrl).handle();
        if (tipBean != null) {
            AnalyticsTracker.create().setAction("biz-block-hot-exposureOpenJobClick")
                    .put("p", "" + tipBean.jobId)
                    .put("p2", tipBean.actionp2)
                    .put("p3", tipBean.actionp3)
                    .put("p4", tipBean.actionp4)
                    .send();
        }
    }

    /**
     * Walks from the login user to geekInfo, then to the first tip card and its first button. Any
     * missing step or an empty URL ends the click silently, and the click is logged only just
     * before navigation.
     */
    private void openCompleteInfoPage(View view) {
        UserBean loginUser = UserManager.getLoginUser();
        if (loginUser == null) return;
        GeekInfoBean geekInfo = loginUser.geekInfo;
        if (geekInfo == null) return;
        ServerListTipCardBean tipCard = LList.getElement(geekInfo.tipCards, 0);
        if (tipCard == null) return;
        ServerButtonBean button = LList.getElement(tipCard.buttonList, 0);
        if (button == null) return;
        String actionUrl = button.url;
        if (!LText.empty(actionUrl)) {
            AnalyticsTracker.create().setAction("lifecycle-complete-info-gotocomclick").putInt("p", 1).send();
            new ProtocolHandler(getContext(), actionUrl).handle();
        }
    }

    /**
     * Shares the first steps of openCompleteInfoPage's chain but stops at the card's tipType
     * without checking for a button.
     */
    private boolean hasCompleteInfoTip() {
        UserBean loginUser = UserManager.getLoginUser();
        if (loginUser == null || loginUser.geekInfo == null) return false;
        ServerListTipCardBean tipCard = LList.getElement(loginUser.geekInfo.tipCards, 0);
        return tipCard != null && tipCard.tipType == 1;
    }

    /**
     * Uses a separate layout from the generic tips. The three style helpers below pick one style
     * for interview statuses 0, 2, 3, 5 and 6 and another for all other statuses, and the status
     * icon comes from InterviewStatusUtils.
     */
    private View createInterviewTipView(final ContactBean contact, final ContactsController chatCommon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_top_interview_tips, null);
        TextView tipDescText = (TextView) view.findViewById(R.id.tv_tip_desc);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_tips);
        tipDescText.setText(contact.currentInterviewDesc);
        TextView tipAccessText = (TextView) view.findViewById(R.id.tv_tip_click);
        tipAccessText.setText("查看");
        // 按钮背景
        tipAccessText.setBackground(getTipBackground(contact));
        // 按钮文本颜色
        tipAccessText.setTextColor(getTipTextColor(contact));
        tipAccessText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the action text opens the interview detail through the controller
                // passed in, not through the field.
                chatCommon.showInterviewDetail((String) null);
            }
        });
        // 字体颜色
        tipDescText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
        // 提示条背景
        linearLayout.setBackgroundColor(getTipBackgroundColor(contact));
        // 设置左边图标
        int drawableId = InterviewStatusUtils.getStatusIconRes(contact.currentInterviewStatus);
        tipDescText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        return view;
    }

    /**
     * Set once the blocked-message headline has been shown, and never reset by this class.
     */
    private boolean tipShown = false;
    /**
     * True during the five-second headline window. invalidateStatus returns early while it is set.
     */
    private boolean tipSuppressed = false;

    /**
     * Only non-geek users fetch tips. The friend id is sent as geekId, together with the contact's
     * securityId and jobId.
     */
    public void requestTopTips() {
        if (UserManager.isGeek()) return;
        ContactBean contactBean = chatCommon.getContact();
        if (contactBean == null) return;

        OpenChatTopTipsRequest request = new OpenChatTopTipsRequest(new ApiRequestCallback<OpenChatTopTipsResponse>() {
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<OpenChatTopTipsResponse> extras) {
                OpenChatTopTipsResponse response = extras.value;
                // Read before the tip check, but its fields are used only when response.tip is
                // true.
                tipBean = response.data;
                tipText = "";
                buttonText = "";
                buttonUrl = "";

                if (response.tip) {
                    buttonText = tipBean.buttonText;
                    tipText = tipBean.tipText;
                    buttonUrl = tipBean.buttonUrl;
                }
                // Rebuilds first, then logs exposure whenever both texts are non-empty, even if a
                // higher-priority tip is the one actually shown.
                invalidateStatus();
                if (!LText.empty(buttonText) && !LText.empty(tipText)) {
                    // 提示展示打点
                    AnalyticsTracker.create().setAction("biz-block-hot-exposureOpenJob")
                            .put("p", "" + tipBean.jobId)
                            .put("p2", tipBean.actionp2)
                            .put("p3", tipBean.actionp3)
                            .put("p4", tipBean.actionp4)
                            .send();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.geekId = String.valueOf(contactBean.friendId);
        request.securityId = contactBean.securityId;
        request.jobId = String.valueOf(contactBean.jobId);
        HttpLauncher.execute(request);
    }

    /**
     * Statuses 0, 2, 3, 5 and 6 get the gray border drawable and all others get the green one. The
     * two helpers below use the same status set.
     */
    private Drawable getTipBackground(ContactBean contact) {
        if (
                contact.currentInterviewStatus == 2 ||
                        contact.currentInterviewStatus == 3 ||
                        contact.currentInterviewStatus == 6 ||
                        contact.currentInterviewStatus == 5 ||
                        contact.currentInterviewStatus == 0
        ) {
            return ContextCompat.getDrawable(getContext(), R.drawable.bg_gray_empty_corner_radius30);
        }
        return ContextCompat.getDrawable(getContext(), R.drawable.bg_green_border_big_corner);
    }

    private int getTipTextColor(ContactBean contact) {
        if (
                contact.currentInterviewStatus == 2 ||
                        contact.currentInterviewStatus == 3 ||
                        contact.currentInterviewStatus == 6 ||
                        contact.currentInterviewStatus == 5 ||
                        contact.currentInterviewStatus == 0
        ) {
            return Color.parseColor("#666666");
        }
        return Color.parseColor("#12ADA9");
    }

    private int getTipBackgroundColor(ContactBean contact) {
        if (
                contact.currentInterviewStatus == 2 ||
                        contact.currentInterviewStatus == 3 ||
                        contact.currentInterviewStatus == 6 ||
                        contact.currentInterviewStatus == 5 ||
                        contact.currentInterviewStatus == 0
        ) {
            return Color.parseColor("#FFFFFF");
        }
        return Color.parseColor("#F1FFFE");
    }

    /**
     * Caches the tip layout, description and action views from one inflated view_chat_top_tips. It
     * is rebuilt with every generic pass.
     */
    private static class TipViewHolder {
        private LinearLayout tipLayout;
        private MTextView descText, actionText;

        public TipViewHolder(View view) {
            tipLayout = view.findViewById(R.id.ll_tips);
            descText = view.findViewById(R.id.tv_tip_desc);
            actionText = view.findViewById(R.id.tv_tip_click);
        }
    }

    /**
     * A non-static inner class, so a success can call the outer invalidateStatus. Its own fields
     * hide the outer ones and capture statusType as it was when the listener was created.
     */
    private class TipActionClickListener implements OnClickListener {
        private ContactsController chatCommon;
        private int statusType;
        private Context context;
        private IChatCommon chatCommonInterface;

        public TipActionClickListener(ContactsController chatCommon, int statusType, Context context, IChatCommon chatCommonInterface) {
            this.chatCommon = chatCommon;
            this.statusType = statusType;
            this.context = context;
            this.chatCommonInterface = chatCommonInterface;
        }

        @Override
        public void onClick(View v) {
            switch (statusType) {
                case 2: //取消不合适
                    final ContactBean contact = chatCommon.getContact();

                    if (contact == null) return;
                    // Acts only if the contact is still rejected when clicked. Action code 3 is
                    // passed to ContactActionManager, and both callbacks close the progress dialog
                    // when the context is a BaseActivity.
                    if (contact.isReject) {
                        ContactActionManager.getInstance().handleContactAction(context, contact, 3, new IRequestCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                // The returned contact is cast but not used beyond the call. The
                                // rebuild reads the contact again from the controller.
                                refreshAfterAction((ContactBean) object);
                            }

                            private void refreshAfterAction(ContactBean contact) {
                                if (context instanceof BaseActivity)
                                    ((BaseActivity) context).dismissProgressDialog();
                                invalidateStatus();
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                // Shows the failure message. The tip is not rebuilt, so it stays
                                // as it was.
                                T.ss(message);

                                if (context instanceof BaseActivity)
                                    ((BaseActivity) context).dismissProgressDialog();
                            }
                        }, true);
                    }
                    break;

                case 3:
                    ContactBean contactBean = chatCommon.getContact();

                    if (contactBean == null) return;
                    // Opens the chat settings screen for the blacklisted contact, then logs the
                    // change click.
                    ChatSettingsActivity.start(context, contactBean, null);
                    AnalyticsTracker.create().setAction("tips-chat-change")
                            .put("p", "" + contactBean.friendId)
                            .send();
                    break;

                default:
                    break;
            }
        }
    }
}
