/*
 * Shows the row of exchange actions a boss sees for one chat contact: phone, WeChat, resume,
 * interview, an optional hire item, and mark. Callers set the friend id, source and contacted
 * flag, then call refresh(). refresh() clears the container, creates any missing holders and
 * re-adds each item. It styles each item from the looked-up contact and the contacted flag. Clicks
 * go to the BossCallback if one is set, and after binding the row may scroll to a newly added item
 * and schedule one-time guide popups tracked in preferences.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.views.ExchangeViewUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.HashMap;
import java.util.Map;

public class BossExchangeViewLayout extends LinearLayout {

    private LinearLayout contentContainer;
    private HorizontalScrollView scrollView;
    /**
     * Holders keyed by slot: 0 phone, 1 WeChat, 2 resume, 3 interview, 4 hire, 5 mark. They are
     * created once and reused on every refresh, so a holder keeps its icons and listener until the
     * next bind overwrites them.
     */
    private final Map<Integer, ExchangeViewUtil.ViewHolder> holderMap = new HashMap<>();
    private final ExchangeViewUtil exchangeViewUtil = new ExchangeViewUtil();
    /**
     * Both colors are resolved once, from the application context, when the view is built; bind
     * methods switch item text between them for enabled and disabled looks.
     */
    private int normalTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c2);
    private int grayTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c4);
    private long friendId;
    private int friendSource;
    private boolean friendContacted;
    /**
     * Starts as the stored interview-tip flag, which defaults to true, and is set true when the
     * interview tip is scheduled. The star tip needs this false, so at most one tip is scheduled
     * per refresh. The star tip can only appear in an instance built after the interview tip was
     * consumed.
     */
    private boolean tipShown = SP.get().getBoolean(ChatNewActivity.SP_KEY_SHOW_INTERVIEW_TIP, true);
    private BossCallback bossCallback;
    /**
     * One LayoutParams object shared by every item view; bindHolders sets its width before adding
     * anything, so all items in a refresh share that width.
     */
    private android.widget.LinearLayout.LayoutParams layoutParams;

    public BossExchangeViewLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public BossExchangeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public BossExchangeViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Every constructor calls this, so the container that receives item views and the scroll view
     * wrapping it are set before refresh can run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_boss_exchange_view, this, true);
        this.contentContainer = (LinearLayout) this.findViewById(R.id.mContainer);
        this.scrollView = (HorizontalScrollView) this.findViewById(R.id.mHorScrollView);
    }

    /**
     * These values are only read during refresh, so changes show up on the next refresh.
     */
    public void setFrindId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    public void setAndFriendIsContacted(boolean isFriendContacted) {
        this.friendContacted = isFriendContacted;
    }

    /**
     * Creates a holder only for slots that have none, so holders supplied through putHolder are
     * kept. Slot 4 is filled even when the hire item will not be shown.
     */
    private void fillDefaultHolders() {
        if (this.getHolder(0) == null) {
            this.putHolder(0, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }

        if (this.getHolder(1) == null) {
            this.putHolder(1, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }

        if (this.getHolder(2) == null) {
            this.putHolder(2, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }

        if (this.getHolder(3) == null) {
            this.putHolder(3, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }

        if (this.getHolder(4) == null) {
            this.putHolder(4, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }

        if (this.getHolder(5) == null) {
            this.putHolder(5, this.exchangeViewUtil.createViewHolder(this.getContext()));
        }
    }

    /**
     * Lazily created and then reused, so changing its width also affects every view already added
     * with it.
     */
    private LinearLayout.LayoutParams getParams() {
        if (this.layoutParams == null) {
            this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return this.layoutParams;
    }

    /**
     * With the hire item, each of six items gets display width / 11 * 2. For example, 1080 / 11 =
     * 98 by integer division, times 2 = 196 px, so the row is wider than the screen and scrolls.
     * Without it, five items get width / 5, e.g. 216 px, which fills the width. The add order
     * fixes left-to-right order.
     */
    private void bindHolders() {
        if (this.isExchangeAvailable()) {
            ExchangeViewUtil.ViewHolder holder0 = this.getHolder(0);
            ExchangeViewUtil.ViewHolder holder1 = this.getHolder(1);
            ExchangeViewUtil.ViewHolder holder2 = this.getHolder(2);
            ExchangeViewUtil.ViewHolder holder3 = this.getHolder(3);
            ExchangeViewUtil.ViewHolder holder4 = this.getHolder(4);
            ExchangeViewUtil.ViewHolder holder5 = this.getHolder(5);
            this.getParams().width = App.get().getDisplayWidth() / 11 * 2;
            this.addPhoneItem(holder0, this.getParams());
            this.addWechatItem(holder1, this.getParams());
            this.addResumeItem(holder2, this.getParams());
            this.addInterviewItem(holder3, this.getParams());
            this.addRecordItem(holder4, this.getParams());
            this.addMarkItem(holder5, this.getParams());
        } else {
            ExchangeViewUtil.ViewHolder holder0 = this.getHolder(0);
            ExchangeViewUtil.ViewHolder holder1 = this.getHolder(1);
            ExchangeViewUtil.ViewHolder holder2 = this.getHolder(2);
            ExchangeViewUtil.ViewHolder holder3 = this.getHolder(3);
            ExchangeViewUtil.ViewHolder holder5 = this.getHolder(5);
            this.getParams().width = App.get().getDisplayWidth() / 5;
            this.addPhoneItem(holder0, this.getParams());
            this.addWechatItem(holder1, this.getParams());
            this.addResumeItem(holder2, this.getParams());
            this.addInterviewItem(holder3, this.getParams());
            this.addMarkItem(holder5, this.getParams());
        }
    }

    /**
     * Item count before the last clear, compared after binding to detect an added item.
     */
    private int childCountBefore = 0;

    private void recordChildCount() {
        this.childCountBefore = this.contentContainer.getChildCount();
    }

    /**
     * The count must be taken before removeAllViews, and holders must exist before binding adds
     * their views. Scrolling and tips read the rebuilt row, so they run last.
     */
    public void refresh() {
        this.recordChildCount();
        this.contentContainer.removeAllViews();
        this.fillDefaultHolders();
        this.bindHolders();
        this.scrollIfItemsAdded();
        this.showGuideTips();
    }

    /**
     * Scrolls only if the row was already populated and grew, e.g. 5 items before and 6 after the
     * hire item appears. A first refresh, with 0 before, never scrolls. The scroll is posted 500
     * ms later on the main handler.
     */
    private void scrollIfItemsAdded() {
        if (this.childCountBefore > 0 && this.contentContainer.getChildCount() > this.childCountBefore) {
            App.get().getMainHandler().postDelayed(() -> scrollToEnd(), 500L);
        }
    }

    private void scrollToEnd() {
        // 66 is View.FOCUS_RIGHT, so this scrolls to the right end, where the last added item
        // sits.
        this.scrollView.fullScroll(66);
    }

    /**
     * Each flag is cleared when its tip is scheduled, not when it appears, so a tip dropped by the
     * attach check is not retried. The interview tip anchors on holder 3 and the star tip on
     * holder 5, the mark item; fillDefaultHolders guarantees both exist.
     */
    private void showGuideTips() {
        ExchangeViewUtil.ViewHolder interviewHolder = this.getHolder(3);
        if (interviewHolder != null && SP.get().getBoolean(ChatNewActivity.SP_KEY_SHOW_INTERVIEW_TIP, true)) {
            this.tipShown = true;
            SP.get().putBoolean(ChatNewActivity.SP_KEY_SHOW_INTERVIEW_TIP, false);
            App.get().getMainHandler().postDelayed(() -> showVideoInterviewTip(interviewHolder), 1000L);
        }

        ExchangeViewUtil.ViewHolder recordHolder = this.getHolder(5);
        if (recordHolder != null && SP.get().getBoolean(ChatNewActivity.SP_KEY_SHOW_STAR_TIP, true) && !this.tipShown) {
            SP.get().putBoolean(ChatNewActivity.SP_KEY_SHOW_STAR_TIP, false);
            App.get().getMainHandler().postDelayed(() -> showStarTip(recordHolder), 1000L);
        }
    }

    /**
     * Runs one second after scheduling and returns without showing if this layout was detached
     * meanwhile. Otherwise it replaces the tip layout's text and anchors the popup on the
     * interview item.
     */
    private void showVideoInterviewTip(ExchangeViewUtil.ViewHolder interviewHolder) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        View tipView = LayoutInflater.from(getContext()).inflate(R.layout.view_star_tip_add, null);
        TextView desc = (TextView) tipView.findViewById(R.id.tv_tip);
        desc.setText("约面试增加视频面试，足不出户也可面试牛人");
        ZPUIPopup.create(getContext())
                .setContentView(tipView, -2, -2)
                .apply()
                .showAtAnchorView(interviewHolder.view, 2, 4);
    }

    /**
     * Same attach check, but shows the tip layout with its own text, anchored on the mark item.
     */
    private void showStarTip(ExchangeViewUtil.ViewHolder recordHolder) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        ZPUIPopup.create(this.getContext())
                .setContentView(R.layout.view_star_tip_add, -2, -2)
                .apply()
                .showAtAnchorView(recordHolder.view, 2, 4);
    }

    /**
     * Returns null for an empty slot; each add method skips a null holder.
     */
    public ExchangeViewUtil.ViewHolder getHolder(int position) {
        return this.holderMap.get(position);
    }

    public void putHolder(int position, ExchangeViewUtil.ViewHolder holder) {
        this.holderMap.put(position, holder);
    }

    /**
     * Does a fresh lookup by id, current role and source on each call, so every getContact() in
     * the bind methods queries again. When nothing is found it returns a new ContactBean instead
     * of null.
     */
    protected ContactBean getContact() {
        ContactBean friend = ContactManager.getInstance().findContact(this.friendId, UserManager.getUserRole().get(), this.friendSource);
        if (friend == null) {
            friend = new ContactBean();
        }
        return friend;
    }

    protected boolean isContacted() {
        return this.friendContacted;
    }

    /**
     * The hire item needs all of these: the contact is not an agent recruit, the user is a boss,
     * the interview status is zero or more, hire is enabled in the config, and the contacted flag
     * is set.
     */
    private boolean isExchangeAvailable() {
        ContactBean contact = this.getContact();
        return contact != null
                && !contact.isAgentRecruit
                && UserManager.isBoss()
                && contact.currentInterviewStatus >= 0
                && CommonConfigManager.getInstance().isHireEnabled()
                && this.isContacted();
    }

    /**
     * Re-checks availability itself, so the item is skipped whenever the conditions bindHolders
     * used no longer hold.
     */
    private void addRecordItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (this.isExchangeAvailable() && holder != null) {
            this.contentContainer.addView(holder.view, params);
            holder.mMainIcon.setImageResource(R.mipmap.ic_offer_chat_top);
            holder.mTextContent.setText("录用TA");
            holder.view.setLayoutParams(params);
            holder.view.setOnClickListener(this::onRecordClick);
        }
    }

    private void onRecordClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onRecord();
        }
    }

    /**
     * Label and icon both follow contact.isStar. The click only notifies the callback, so the
     * shown state changes on the next refresh.
     */
    private void addMarkItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (holder != null) {
            this.contentContainer.addView(holder.view, params);
            holder.mTextContent.setText(!this.getContact().isStar ? "标记" : "已收藏");
            holder.mMainIcon.setImageResource(this.getContact().isStar ? R.mipmap.icon_geek_star : R.mipmap.icon_chat_geek_mark);
            holder.view.setOnClickListener(this::onMarkClick);
        }
    }

    private void onMarkClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onMark();
        }
    }

    /**
     * Always clickable: contacted shows the enabled icon, normal color and video badge, otherwise
     * the disabled icon in gray. Both states call onInterview.
     */
    private void addInterviewItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (holder != null) {
            this.contentContainer.addView(holder.view, params);
            holder.mTextContent.setText("面试TA");
            holder.mRightIcon.setVisibility(View.GONE);
            if (this.isContacted()) {
                holder.mRightIcon.setVisibility(View.VISIBLE);
                holder.mRightIcon.setImageResource(R.mipmap.ic_interview_video_text);
                holder.mMainIcon.setImageResource(R.mipmap.ic_chat_interview);
                holder.mTextContent.setTextColor(this.normalTextColor);
            } else {
                holder.mMainIcon.setImageResource(R.mipmap.ic_chat_interview_disable);
                holder.mTextContent.setTextColor(this.grayTextColor);
            }
            holder.view.setOnClickListener(this::onInterviewClick);
        }
    }

    private void onInterviewClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onInterview();
        }
    }

    /**
     * Has three states. Pending has no listener, so taps do nothing. Contacted uses normal colors.
     * Otherwise the item is gray but clickable, and both clickable states reach onResume.
     */
    private void addResumeItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (holder != null) {
            this.contentContainer.addView(holder.view, params);
            // Both times are floored to whole hours before subtracting. For example, now at hour
            // 500010 and a request at hour 499987 gives 23, still pending; at hour 499986 it gives
            // 24 and the item is clickable again. A time of 0 is never pending.
            long current = System.currentTimeMillis();
            long time = this.getContact().exchangeAnnexResumeTime;
            long currentHours = current / 1000L / 60L / 60L;
            // a request made within the last 24 hours is still pending
            if (currentHours - time / 1000L / 60L / 60L < 24L) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                holder.mTextContent.setTextColor(this.grayTextColor);
                holder.mTextContent.setText("请求中");
                holder.view.setOnClickListener(null);
            } else if (this.isContacted()) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_send);
                holder.mTextContent.setTextColor(this.normalTextColor);
                holder.view.setOnClickListener(this::onSendResumeClick);
                holder.mTextContent.setText("求简历");
            } else {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                holder.mTextContent.setTextColor(this.grayTextColor);
                holder.mTextContent.setText("求简历");
                holder.view.setOnClickListener(this::onRequestResumeClick);
            }
        }
    }

    private void onSendResumeClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onResume();
        }
    }

    private void onRequestResumeClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onResume();
        }
    }

    /**
     * A not-contacted friend with auth status above 0 gets a normal-colored item. Status 1 gives a
     * display click, and any other positive status adds the auth badge and an auth click. A
     * contacted friend shows copy if a number is known, else pending or switch. All other cases
     * are gray but still clickable.
     */
    private void addWechatItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (holder != null) {
            this.contentContainer.addView(holder.view, params);
            holder.mRightIcon.setVisibility(View.GONE);
            if (!this.isContacted() && this.getContact().bWeiXinAuthStatus > 0) {
                holder.mTextContent.setTextColor(this.normalTextColor);
                holder.mTextContent.setText("微信号");
                if (this.getContact().bWeiXinAuthStatus == 1) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                    holder.view.setOnClickListener(this::onWechatDisplayClick);
                } else {
                    holder.mRightIcon.setVisibility(View.VISIBLE);
                    holder.mRightIcon.setImageResource(R.mipmap.ic_weixin_auth);
                    holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                    holder.view.setOnClickListener(this::onWechatAuthClick);
                }
            } else if (this.isContacted()) {
                if (!LText.empty(this.getContact().friendWxNumber)) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                    holder.mTextContent.setTextColor(this.normalTextColor);
                    holder.mTextContent.setText("微信号");
                    holder.view.setOnClickListener(this::onWechatCopyClick);
                } else {
                    long current = System.currentTimeMillis();
                    long time = this.getContact().exchangeWxNumberTime;
                    long currentHours = current / 1000L / 60L / 60L;
                    // Same hour-floored 24-hour window as the resume item, using the WeChat
                    // exchange time.
                    if (currentHours - time / 1000L / 60L / 60L < 24L) {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                        holder.mTextContent.setTextColor(this.grayTextColor);
                        holder.mTextContent.setText("请求中");
                        holder.view.setOnClickListener(null);
                    } else {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                        holder.mTextContent.setTextColor(this.normalTextColor);
                        holder.mTextContent.setText("换微信");
                        holder.view.setOnClickListener(this::onWechatSwitchClick);
                    }
                }
            } else {
                holder.mTextContent.setText("微信号");
                holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                holder.mTextContent.setTextColor(this.grayTextColor);
                holder.view.setOnClickListener(this::onWechatRequestClick);
            }
        }
    }

    private void onWechatDisplayClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onWechatDisplay();
        }
    }

    private void onWechatAuthClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onWechatAuth();
        }
    }

    /**
     * Copy, switch and request all reach onWechatRequest, so the callback cannot tell which state
     * was tapped.
     */
    private void onWechatCopyClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onWechatRequest();
        }
    }

    private void onWechatSwitchClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onWechatRequest();
        }
    }

    private void onWechatRequestClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onWechatRequest();
        }
    }

    /**
     * Same state rules as the WeChat item, using the phone auth status, phone number and phone
     * exchange time.
     */
    private void addPhoneItem(ExchangeViewUtil.ViewHolder holder, android.widget.LinearLayout.LayoutParams params) {
        if (holder != null) {
            this.contentContainer.addView(holder.view, params);
            holder.mRightIcon.setVisibility(View.GONE);
            if (!this.isContacted() && this.getContact().bPhoneAuthStatus > 0) {
                holder.mTextContent.setTextColor(this.normalTextColor);
                holder.mTextContent.setText("电话号");
                if (this.getContact().bPhoneAuthStatus == 1) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                    holder.view.setOnClickListener(this::onPhoneDisplayClick);
                } else {
                    holder.mRightIcon.setVisibility(View.VISIBLE);
                    holder.mRightIcon.setImageResource(R.mipmap.ic_phone_auth);
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                    holder.view.setOnClickListener(this::onPhoneAuthClick);
                }
            } else if (this.isContacted()) {
                if (!LText.empty(this.getContact().friendPhone)) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                    holder.mTextContent.setTextColor(this.normalTextColor);
                    holder.mTextContent.setText("电话号");
                    holder.view.setOnClickListener(this::onPhoneCopyClick);
                } else {
                    long current = System.currentTimeMillis();
                    long time = this.getContact().exchangePhoneTime;
                    long currentHours = current / 1000L / 60L / 60L;
                    // A difference of 0 to 23 whole hours keeps the item pending with no listener.
                    if (currentHours - time / 1000L / 60L / 60L < 24L) {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
                        holder.mTextContent.setTextColor(this.grayTextColor);
                        holder.mTextContent.setText("请求中");
                        holder.view.setOnClickListener(null);
                    } else {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                        holder.mTextContent.setTextColor(this.normalTextColor);
                        holder.mTextContent.setText("换电话");
                        holder.view.setOnClickListener(this::onPhoneSwitchClick);
                    }
                }
            } else {
                holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
                holder.mTextContent.setText("电话号");
                holder.mTextContent.setTextColor(this.grayTextColor);
                holder.view.setOnClickListener(this::onPhoneRequestClick);
            }
        }
    }

    private void onPhoneDisplayClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onPhoneDisplay();
        }
    }

    private void onPhoneAuthClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onPhoneAuth();
        }
    }

    /**
     * Copy, switch and request all reach onPhoneAction.
     */
    private void onPhoneCopyClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onPhoneAction();
        }
    }

    private void onPhoneSwitchClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onPhoneAction();
        }
    }

    private void onPhoneRequestClick(View v) {
        if (this.bossCallback != null) {
            this.bossCallback.onPhoneAction();
        }
    }

    /**
     * Handlers read this field at click time, so it can be set after refresh; while it is null,
     * every click is a no-op.
     */
    public void setBossCallBack(BossCallback callback) {
        this.bossCallback = callback;
    }

    /**
     * One method per action, with onPhoneAction, onWechatRequest and onResume each shared by
     * several item states.
     */
    public interface BossCallback {
        void onPhoneDisplay();

        void onPhoneAction();

        void onPhoneAuth();

        void onWechatDisplay();

        void onWechatAuth();

        void onWechatRequest();

        void onResume();

        void onInterview();

        void onMark();

        void onRecord();
    }
}
