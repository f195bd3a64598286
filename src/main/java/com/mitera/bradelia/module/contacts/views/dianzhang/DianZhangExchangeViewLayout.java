/*
 * Builds a row of contact-exchange buttons (phone, WeChat, resume, interview) for one chat
 * partner, identified by the friendId and friendSource that callers set before refresh. refresh
 * clears the row. If the exchange feature is on and the contact is not blacked, rejected or
 * frozen, it makes sure four cached view holders exist and then lays out either the geek set (up
 * to four buttons) or the boss set (up to three). Each bind method adds its holder's view with a
 * shared LayoutParams whose width splits the display evenly. It then picks the icon, text colour,
 * label and click handler from the contact's exchange state, and taps go to the OnExchangeCallBack
 * if one is set.
 */
package com.mitera.bradelia.module.contacts.views.dianzhang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.quickhandle.ReceiveStatusStore;
import com.mitera.bradelia.module.contacts.views.ExchangeViewUtil;
import com.mitera.bradelia.module.contacts.views.ExchangeViewUtil.ViewHolder;
import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.Map;

import message.handler.dao.MessageDaoFactory;

/**
 * 交换电话、微信、简历及面试的按钮栏
 */
public class DianZhangExchangeViewLayout extends LinearLayout {
    /**
     * One LayoutParams is reused for every button and every refresh; the layout methods overwrite
     * its width, so all buttons in a row share one width.
     */
    private LayoutParams mLayoutParams;
    private long friendId;
    private int friendSource;
    /**
     * View holders keyed by slot index: 0 phone, 1 WeChat, 2 resume, 3 interview. They are filled
     * by ensureHolders or injected through setViewHolder, and kept across refreshes so the same
     * views are added again.
     */
    private final Map<Integer, ViewHolder> mViewHolderMap = new HashMap<>();
    private final ExchangeViewUtil mViewUtil = new ExchangeViewUtil();

    private OnExchangeCallBack callBack;
    /**
     * Cached exchanged state; only a true result is ever stored here (see isExchanged).
     */
    private boolean mIsExchanged;
    /**
     * Colours are resolved once at construction from the application context: active for usable
     * buttons, inactive for greyed ones.
     */
    private int mActiveTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c2);
    private int mInActiveTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c4);

    public DianZhangExchangeViewLayout(Context context) {
        super(context);
    }

    public DianZhangExchangeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DianZhangExchangeViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for an index that was never set and not yet filled by ensureHolders.
     */
    public ViewHolder getViewHolder(int index) {
        return mViewHolderMap.get(index);
    }

    /**
     * Replaces any holder at that index; the change shows only on the next refresh.
     */
    public void setViewHolder(int index, ViewHolder viewHolder) {
        mViewHolderMap.put(index, viewHolder);
    }

    /**
     * Setters do not redraw; call refresh after changing the friend.
     */
    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    private LayoutParams getParams() {
        if (mLayoutParams == null) {
            mLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return mLayoutParams;
    }

    /**
     * Buttons appear only when the gray flag returns exactly 1 and the current contact has none of
     * the black, reject or freeze marks; otherwise refresh leaves the row empty.
     */
    private boolean isExchangeEnable() {
        return UserGrayFeatureManager.getInstance().getExchangeFeature() == 1
                && !getContact().isBlack && !getContact().isReject && !getContact().isFreeze;
    }

    public void refresh() {
        // Views must be detached first because the cached holder views are added again below, and
        // Android rejects adding a child that still has a parent.
        removeAllViews();
        if (isExchangeEnable()) {
            ensureHolders();
            // Both calls run; each checks the role itself, layoutFourItems for a geek and
            // layoutThreeItems for a boss.
            layoutFourItems();
            layoutThreeItems();
        }
    }

    public boolean isExchanged() {
        // Queries the message store until it reports true, then keeps returning true without
        // querying again; a false answer is re-checked on every call, and the bind methods call
        // this several times per refresh.
        if (!mIsExchanged) {
            mIsExchanged = MessageDaoFactory.getMessageDao().hasExchanged(getContact().myId, getContact().myRole, getContact().friendId);
        }
        return mIsExchanged;
    }

    protected ContactBean getContact() {
        // Looks the contact up afresh on every call, using the current user role; if none is found
        // a new blank ContactBean is returned, so callers never get null.
        ContactBean cb = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), friendSource);
        if (cb == null) cb = new ContactBean();
        return cb;
    }

    private boolean isPhoneAllowed() {
        // Bosses may see the phone without a full exchange once ReceiveStatusStore marks this
        // friend as received; geeks never take this path.
        if (UserManager.isBoss()) {
            return ReceiveStatusStore.isReceived(friendId, friendSource);
        }
        return false;
    }

    private void layoutThreeItems() {
        if (UserManager.isBoss()) {
            ViewHolder phoneHolder = getViewHolder(0);
            ViewHolder wechatHolder = getViewHolder(1);
            ViewHolder resumeHolder = getViewHolder(2);
            LayoutParams params = getParams();
            // Worked widths on a 1080-pixel display: with refined on, phone, WeChat and resume get
            // 360 each; with it off the resume button is skipped and two buttons get 540.
            boolean refinedFeature = UserGrayFeatureManager.getInstance().isRefinedFeature();
            if (refinedFeature) {
                params.width = App.get().getDisplayWidth() / 3;
            } else {
                params.width = App.get().getDisplayWidth() / 2;
            }
            bindPhoneButton(phoneHolder, params);
            bindWechatButton(wechatHolder, params);
            bindResumeButton(resumeHolder, params, refinedFeature);
        }
    }

    private void layoutFourItems() {
        if (UserManager.isGeek()) {
            ViewHolder phoneHolder = getViewHolder(0);
            ViewHolder wechatHolder = getViewHolder(1);
            ViewHolder requestHolder = getViewHolder(2);
            ViewHolder interviewHolder = getViewHolder(3);
            LayoutParams params = getParams();
            // onlinePaied gates the interview button and refinedFeature the resume button, while
            // phone and WeChat are added whenever their holders exist, so the width divisor equals
            // the button count: 4, 3 or 2. E.g. 1080 wide with only interview enabled gives 360
            // each.
            boolean onlinePaied = CommonConfigManager.getInstance().isInterviewEnabled();
            boolean refinedFeature = UserGrayFeatureManager.getInstance().isRefinedFeature();
            if (onlinePaied && refinedFeature) {
                params.width = App.get().getDisplayWidth() / 4;
            } else if (onlinePaied || refinedFeature) {
                params.width = App.get().getDisplayWidth() / 3;
            }
            if (!onlinePaied && !refinedFeature) {
                params.width = App.get().getDisplayWidth() / 2;
            }
            bindPhoneButton(phoneHolder, params);
            bindWechatButton(wechatHolder, params);
            bindResumeButton(requestHolder, params, refinedFeature);
            bindInterviewButton(interviewHolder, params, onlinePaied);
        }
    }

    private void bindInterviewButton(ViewHolder interviewHolder, LayoutParams params, boolean onlinePaied) {
        if (interviewHolder != null && onlinePaied) {
            addView(interviewHolder.view, params);
            interviewHolder.mTextContent.setText("面试TA");
            if (isExchanged()) {
                interviewHolder.mMainIcon.setImageResource(R.mipmap.ic_chat_interview);
                interviewHolder.mTextContent.setTextColor(mActiveTextColor);
            } else {
                interviewHolder.mMainIcon.setImageResource(R.mipmap.ic_chat_interview_disable);
                interviewHolder.mTextContent.setTextColor(mInActiveTextColor);
            }
            // The listener reads callBack at tap time, so a callback set after refresh still
            // receives the action.
            interviewHolder.view.setOnClickListener(v -> {
                if (callBack != null) callBack.onInterviewAction();
            });
        }
    }

    private void bindResumeButton(ViewHolder requestHolder, LayoutParams params, boolean refinedFeature) {
        if (requestHolder != null && refinedFeature) {
            addView(requestHolder.view, params);
            // The label depends on role: a geek asks for a resume, a boss sends one.
            requestHolder.mTextContent.setText(UserManager.isGeek() ? "求简历" : "发简历");
            if (isExchanged()) {
                // Times become whole hour numbers as millis / 1000 / 3600. E.g. a request at hour
                // 100 and now at hour 123 gives 23 < 24, so the button shows as pending with no
                // click handler; at hour 124 it is clickable again. Because both values are
                // truncated, the window counts hour boundaries crossed rather than exact elapsed
                // time.
                long nowMills = System.currentTimeMillis();
                long exchangeAnnexResumeTime = getContact().exchangeAnnexResumeTime;
                long nowHours = nowMills / 1000 / (60 * 60);
                long agreeHours = exchangeAnnexResumeTime / 1000 / (60 * 60);
                if (nowHours - agreeHours < 24) {
                    requestHolder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                    requestHolder.mTextContent.setTextColor(mInActiveTextColor);
                    requestHolder.mTextContent.setText("请求中");
                    requestHolder.view.setOnClickListener(null);
                } else {
                    requestHolder.mMainIcon.setImageResource(R.mipmap.ic_resume_send);
                    requestHolder.mTextContent.setTextColor(mActiveTextColor);
                    requestHolder.view.setOnClickListener(v -> {
                        if (callBack != null) callBack.onResumeAction();
                    });
                }
            } else {
                // Before an exchange the button looks disabled but stays clickable, leaving the
                // response to the callback.
                requestHolder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                requestHolder.mTextContent.setTextColor(mInActiveTextColor);
                requestHolder.view.setOnClickListener(v -> {
                    if (callBack != null) callBack.onResumeAction();
                });
            }
        }
    }

    private void bindWechatButton(ViewHolder wechatHolder, LayoutParams params) {
        if (wechatHolder != null) {
            addView(wechatHolder.view, params);
            if (isExchanged()) {
                // With the WeChat number already known the button offers to show it; otherwise the
                // 24-hour pending window on exchangeWxNumberTime decides between pending and
                // offering a new exchange.
                if (!LText.empty(getContact().friendWxNumber)) {
                    wechatHolder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                    wechatHolder.mTextContent.setTextColor(mActiveTextColor);
                    wechatHolder.mTextContent.setText("微信号");
                    wechatHolder.view.setOnClickListener(v -> {
                        if (callBack != null) callBack.onWechatAction();
                    });
                } else {
                    // Same hour-number rule as the resume button, applied to the WeChat request
                    // time.
                    long nowMills = System.currentTimeMillis();
                    long exchangeWxNumberTime = getContact().exchangeWxNumberTime;
                    long nowHours = nowMills / 1000 / (60 * 60);
                    long agreeHours = exchangeWxNumberTime / 1000 / (60 * 60);
                    if (nowHours - agreeHours < 24) {
                        wechatHolder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                        wechatHolder.mTextContent.setTextColor(mInActiveTextColor);
                        wechatHolder.mTextContent.setText("请求中");
                        wechatHolder.view.setOnClickListener(null);
                    } else {
                        wechatHolder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                        wechatHolder.mTextContent.setTextColor(mActiveTextColor);
                        wechatHolder.mTextContent.setText("换微信");
                        wechatHolder.view.setOnClickListener(v -> {
                            if (callBack != null) callBack.onWechatAction();
                        });
                    }
                }
            } else {
                // Greyed but still clickable, like the other not-yet-exchanged buttons.
                wechatHolder.mTextContent.setText("微信号");
                wechatHolder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                wechatHolder.mTextContent.setTextColor(mInActiveTextColor);
                wechatHolder.view.setOnClickListener(v -> {
                    if (callBack != null) callBack.onWechatAction();
                });
            }
        }
    }

    private void bindPhoneButton(ViewHolder holder, LayoutParams params) {
        if (holder != null) {
            addView(holder.view, params);
            // The phone unlocks on a full exchange or, for bosses, on the received status.
            if (isExchanged() || isPhoneAllowed()) {
                if (!LText.empty(getContact().friendPhone)) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                    holder.mTextContent.setTextColor(mActiveTextColor);
                    holder.mTextContent.setText("电话号");
                    holder.view.setOnClickListener(v -> {
                        if (callBack != null) callBack.onPhoneAction();
                    });
                } else {
                    // Same 24-hour pending rule, applied to the phone request time.
                    long nowMills = System.currentTimeMillis();
                    long exchangePhoneTime = getContact().exchangePhoneTime;
                    long nowHours = nowMills / 1000 / (60 * 60);
                    long agreeHours = exchangePhoneTime / 1000 / (60 * 60);
                    if (nowHours - agreeHours < 24) {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
                        holder.mTextContent.setTextColor(mInActiveTextColor);
                        holder.mTextContent.setText("请求中");
                        holder.view.setOnClickListener(null);
                    } else {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                        holder.mTextContent.setTextColor(mActiveTextColor);
                        holder.mTextContent.setText("换电话");
                        holder.view.setOnClickListener(v -> {
                            if (callBack != null) callBack.onPhoneAction();
                        });
                    }
                }
            } else {
                // Greyed but keeps a listener so the tap still reaches the callback.
                holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
                holder.mTextContent.setText("电话号");
                holder.mTextContent.setTextColor(mInActiveTextColor);
                holder.view.setOnClickListener(v -> {
                    if (callBack != null) callBack.onPhoneAction();
                });
            }
        }
    }

    private void ensureHolders() {
        // Creates a holder only for each of the four slots that is still empty; existing or
        // injected holders are left in place.
        if (getViewHolder(0) == null) setViewHolder(0, mViewUtil.createViewHolder(getContext()));
        if (getViewHolder(1) == null) setViewHolder(1, mViewUtil.createViewHolder(getContext()));
        if (getViewHolder(2) == null) setViewHolder(2, mViewUtil.createViewHolder(getContext()));
        if (getViewHolder(3) == null) setViewHolder(3, mViewUtil.createViewHolder(getContext()));
    }

    /**
     * May be null; every click handler checks before calling it.
     */
    public void setOnExchangeCallBack(OnExchangeCallBack onExchangeCallBack) {
        callBack = onExchangeCallBack;
    }

    /**
     * Receives taps forwarded from the buttons; greyed buttons still forward taps, and only
     * buttons in the pending state have their handler removed.
     */
    public interface OnExchangeCallBack {

        void onPhoneAction();

        void onWechatAction();

        void onResumeAction();

        void onInterviewAction();
    }
}
