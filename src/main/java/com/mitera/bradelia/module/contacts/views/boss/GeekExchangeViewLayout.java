/*
 * Builds a row of four equal-width action cells for a chat contact: phone, WeChat, resume and a
 * reject action. It sets each cell's icon, label and click handler from the contact's state.
 * refreshViews is the entry point: it clears the row, creates any missing cell holders, then
 * re-adds and configures them in a fixed order. Cell state comes from the ContactBean found by
 * friendId, the user role and friendSource, plus the friendContacted flag, so these setters must
 * run before refreshViews. Every click is forwarded to the GeekCallback, and several states of one
 * cell forward to the same callback method.
 */
package com.mitera.bradelia.module.contacts.views.boss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.contacts.quickhandle.ReceiveStatusStore;
import com.mitera.bradelia.module.contacts.views.ExchangeViewUtil;
import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.Map;

public class GeekExchangeViewLayout extends LinearLayout {
    /**
     * Together with friendSource and the current user role, this is the key for the ContactManager
     * lookup in getContact.
     */
    private long friendId;
    private int friendSource;
    /**
     * Set through setAndFriendIsContacted and read only via isContacted, which a subclass can
     * override.
     */
    boolean friendContacted;

    /**
     * Cell holders keyed by 0, 1, 2 and 6. They outlive refreshViews, so the same views are
     * re-added each time, and putViewHolder can replace one before a refresh.
     */
    private final Map<Integer, ExchangeViewUtil.ViewHolder> viewHolders = new HashMap<>();
    private final ExchangeViewUtil viewUtil = new ExchangeViewUtil();
    private GeekCallback geekCallBack;
    /**
     * Both colours are resolved once per instance from the application context when the layout is
     * constructed.
     */
    private int primaryTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c2);
    private int secondaryTextColor = ContextCompat.getColor(App.get().getContext(), R.color.text_c4);

    public GeekExchangeViewLayout(Context context) {
        super(context);
    }

    public GeekExchangeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekExchangeViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrindId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    public void setAndFriendIsContacted(boolean friendContacted) {
        this.friendContacted = friendContacted;
    }

    public ExchangeViewUtil.ViewHolder getViewHolder(int source) {
        return viewHolders.get(source);
    }

    public void putViewHolder(int source, ExchangeViewUtil.ViewHolder holder) {
        viewHolders.put(source, holder);
    }

    public void refreshViews() {
        // Must come first: the cached holder views are added again below, and Android's addView
        // throws for a view that still has a parent.
        removeAllViews();
        ensureViewHolders();
        layoutViews();
    }

    // 键值：0 电话，1 微信，2 简历，6 不感兴趣
    private void ensureViewHolders() {
        // Only missing holders are created, so holders supplied earlier through putViewHolder are
        // kept.
        if (getViewHolder(0) == null) {
            putViewHolder(0, viewUtil.createViewHolder(getContext()));
        }
        if (getViewHolder(1) == null) {
            putViewHolder(1, viewUtil.createViewHolder(getContext()));
        }
        if (getViewHolder(2) == null) {
            putViewHolder(2, viewUtil.createViewHolder(getContext()));
        }
        if (getViewHolder(6) == null) {
            putViewHolder(6, viewUtil.createViewHolder(getContext()));
        }
    }

    private void layoutViews() {
        ExchangeViewUtil.ViewHolder phoneViewHolder = getViewHolder(0);
        ExchangeViewUtil.ViewHolder wechatViewHolder = getViewHolder(1);
        ExchangeViewUtil.ViewHolder resumeViewHolder = getViewHolder(2);
        ExchangeViewUtil.ViewHolder rejectViewHolder = getViewHolder(6);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each of the four cells gets a quarter of the display width, so 1080 px gives 270 px per
        // cell. One LayoutParams object is shared by all four addView calls.
        layoutParams.width = App.get().getDisplayWidth() / 4;

        setupPhoneItem(phoneViewHolder, layoutParams);
        setupWechatItem(wechatViewHolder, layoutParams);
        setupResumeItem(resumeViewHolder, layoutParams);
        setupRejectItem(rejectViewHolder, layoutParams);
    }

    /**
     * Returns a fresh empty ContactBean when no contact is found, so callers never get null. Each
     * call repeats the lookup, and the setup methods call it several times per refresh.
     */
    protected ContactBean getContact() {
        ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), friendSource);
        if (contact == null) {
            return new ContactBean();
        }
        return contact;
    }

    protected boolean isContacted() {
        return friendContacted;
    }

    private void setupPhoneItem(ExchangeViewUtil.ViewHolder holder, LayoutParams layoutParams) {
        // A holder put as null through putViewHolder leaves this cell out of the row.
        if (holder == null) return;

        addView(holder.view, layoutParams);
        // The badge is hidden first because holders are reused. Otherwise a badge set in an
        // earlier refresh would stay visible.
        holder.mRightIcon.setVisibility(GONE);

        // Three states: not contacted with a positive phoneAuthStatus; contacted or unlocked;
        // otherwise a greyed cell that is still clickable.
        if (!isContacted() && getContact().phoneAuthStatus > 0) {
            holder.mTextContent.setTextColor(primaryTextColor);
            holder.mTextContent.setText("电话号");

            // Status 1 gets the plain send action. Any other positive status shows the auth badge
            // and routes to onPhoneAuthRequest.
            if (getContact().phoneAuthStatus == 1) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                holder.view.setOnClickListener(this::onPhoneClick);
            } else {
                holder.mRightIcon.setVisibility(VISIBLE);
                holder.mRightIcon.setImageResource(R.mipmap.ic_phone_auth);
                holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                holder.view.setOnClickListener(this::onPhoneAuthClick);
            }
        } else if (isContacted() || isPhoneUnlocked()) {
            if (!LText.empty(getContact().friendPhone)) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                holder.mTextContent.setTextColor(primaryTextColor);
                holder.mTextContent.setText("电话号");
                holder.view.setOnClickListener(this::onPhoneExchangeClick);
            } else {
                long currentTime = System.currentTimeMillis();
                long lastUpdateTime = getContact().exchangePhoneTime;
                // Both times are cut to whole hours since the epoch before subtracting, so the gap
                // counts crossed hour boundaries. A request at 10:59 checked at 10:00 the next day
                // is 23 h 1 min later but gives 24, which already leaves the window. A timestamp
                // of 0 gives a gap of hundreds of thousands of hours.
                if ((currentTime / 1000 / 60 / 60) - (lastUpdateTime / 1000 / 60 / 60) < 24) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
                    holder.mTextContent.setTextColor(secondaryTextColor);
                    holder.mTextContent.setText("请求中");
                    // While a request is in progress, the cell has no click action at all.
                    holder.view.setOnClickListener(null);
                } else {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_phone);
                    holder.mTextContent.setTextColor(primaryTextColor);
                    holder.mTextContent.setText("换电话");
                    holder.view.setOnClickListener(this::onPhoneChangeClick);
                }
            }
        } else {
            // The disabled cell still forwards to onPhoneExchangeRequest, as do the exchange and
            // change states. The receiver must work out for itself which state applied.
            holder.view.setOnClickListener(this::onPhoneDisabledClick);
            holder.mMainIcon.setImageResource(R.mipmap.ic_phone_disable);
            holder.mTextContent.setText("电话号");
            holder.mTextContent.setTextColor(secondaryTextColor);
        }
    }

    private void onPhoneClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onPhoneSendRequest();
        }
    }

    private void onPhoneAuthClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onPhoneAuthRequest();
        }
    }

    private void onPhoneExchangeClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onPhoneExchangeRequest();
        }
    }

    private void onPhoneChangeClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onPhoneExchangeRequest();
        }
    }

    private void onPhoneDisabledClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onPhoneExchangeRequest();
        }
    }

    /**
     * Only a geek user can have the phone cell unlocked. It is unlocked when ReceiveStatusStore
     * reports this friend id and source as received.
     */
    private boolean isPhoneUnlocked() {
        if (UserManager.isGeek()) {
            return ReceiveStatusStore.isReceived(friendId, friendSource);
        }
        return false;
    }

    private void setupWechatItem(ExchangeViewUtil.ViewHolder holder, LayoutParams layoutParams) {
        if (holder == null) return;

        addView(holder.view, layoutParams);
        holder.mRightIcon.setVisibility(GONE);

        // Same structure as the phone cell, except that the second state needs isContacted alone,
        // with no unlock check.
        if (!isContacted() && getContact().weiXinAuthStatus > 0) {
            holder.mTextContent.setTextColor(primaryTextColor);
            holder.mTextContent.setText("微信号");

            if (getContact().weiXinAuthStatus == 1) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                holder.view.setOnClickListener(this::onWechatClick);
            } else {
                holder.mRightIcon.setVisibility(VISIBLE);
                holder.mRightIcon.setImageResource(R.mipmap.ic_weixin_auth);
                holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                holder.view.setOnClickListener(this::onWechatAuthClick);
            }
        } else {
            if (isContacted()) {
                if (!LText.empty(getContact().friendWxNumber)) {
                    holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                    holder.mTextContent.setTextColor(primaryTextColor);
                    holder.mTextContent.setText("微信号");
                    holder.view.setOnClickListener(this::onWechatExchangeClick);
                } else {
                    long currentTime = System.currentTimeMillis();
                    long lastUpdateTime = getContact().exchangeWxNumberTime;
                    // Same hour-bucket window as the phone cell, measured from
                    // exchangeWxNumberTime.
                    if ((currentTime / 1000 / 60 / 60) - (lastUpdateTime / 1000 / 60 / 60) < 24) {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                        holder.mTextContent.setTextColor(secondaryTextColor);
                        holder.mTextContent.setText("请求中");
                        holder.view.setOnClickListener(null);
                    } else {
                        holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_display);
                        holder.mTextContent.setTextColor(primaryTextColor);
                        holder.mTextContent.setText("换微信");
                        holder.view.setOnClickListener(this::onWechatChangeClick);
                    }
                }
            } else {
                holder.mTextContent.setText("微信号");
                holder.mMainIcon.setImageResource(R.mipmap.ic_wechat_disable);
                holder.mTextContent.setTextColor(secondaryTextColor);
                holder.view.setOnClickListener(this::onWechatDisabledClick);
            }
        }
    }

    private void onWechatClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onWechatSendRequest();
        }
    }

    private void onWechatAuthClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onWechatAuthRequest();
        }
    }

    private void onWechatExchangeClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onWechatExchangeRequest();
        }
    }

    private void onWechatChangeClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onWechatExchangeRequest();
        }
    }

    private void onWechatDisabledClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onWechatExchangeRequest();
        }
    }

    private void setupResumeItem(ExchangeViewUtil.ViewHolder holder, LayoutParams layoutParams) {
        if (holder == null) return;

        addView(holder.view, layoutParams);
        holder.mRightIcon.setVisibility(GONE);

        if (!isContacted() && getContact().resumeAuthStatus > 0) {
            holder.mTextContent.setTextColor(primaryTextColor);
            holder.mTextContent.setText("发简历");

            if (getContact().resumeAuthStatus == 1) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_send);
                holder.view.setOnClickListener(this::onResumeClick);
            } else {
                holder.mRightIcon.setVisibility(VISIBLE);
                holder.mRightIcon.setImageResource(R.mipmap.ic_resume_auth);
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_send);
                holder.view.setOnClickListener(this::onResumeAuthClick);
            }
        } else {
            // Unlike the phone and WeChat cells, the 24-hour window is tested before the contacted
            // check. A recent resume request therefore shows 请求中 even when the friend is not
            // contacted.
            long currentTime = System.currentTimeMillis();
            long lastUpdateTime = getContact().exchangeAnnexResumeTime;
            if ((currentTime / 1000 / 60 / 60) - (lastUpdateTime / 1000 / 60 / 60) < 24) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                holder.mTextContent.setTextColor(secondaryTextColor);
                holder.mTextContent.setText("请求中");
                holder.view.setOnClickListener(null);
            } else if (isContacted() || isUserVerified()) {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_send);
                holder.mTextContent.setTextColor(primaryTextColor);
                holder.view.setOnClickListener(this::onResumeSendClick);
                holder.mTextContent.setText("发简历");
            } else {
                holder.mMainIcon.setImageResource(R.mipmap.ic_resume_disable);
                holder.mTextContent.setTextColor(secondaryTextColor);
                holder.mTextContent.setText("发简历");
                holder.view.setOnClickListener(this::onResumeDisabledClick);
            }
        }
    }

    private void onResumeClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onResumeSendRequest();
        }
    }

    private void onResumeAuthClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onResumeAuthRequest();
        }
    }

    private void onResumeSendClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onResumeExchangeRequest();
        }
    }

    /**
     * The send and disabled resume states both call onResumeExchangeRequest.
     */
    private void onResumeDisabledClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onResumeExchangeRequest();
        }
    }

    private boolean isUserVerified() {
        // Only the resume feature value 1 counts; any other value is treated as unverified.
        return UserGrayFeatureManager.getInstance().getResumeFeature() == 1;
    }

    private void setupRejectItem(ExchangeViewUtil.ViewHolder holder, LayoutParams layoutParams) {
        if (holder == null) return;

        addView(holder.view, layoutParams);
        // The reject cell has no state: it gets the same icon, label and handler on every refresh.
        holder.mMainIcon.setImageResource(R.mipmap.ic_reject_disable);
        holder.mTextContent.setText("不感兴趣");
        holder.view.setOnClickListener(this::onRejectClick);
    }

    private void onRejectClick(View v) {
        if (geekCallBack != null) {
            geekCallBack.onRejectRequest();
        }
    }

    /**
     * Stored as given. With no callback set, every cell click does nothing.
     */
    public void setGeekCallBack(GeekCallback geekCallBack) {
        this.geekCallBack = geekCallBack;
    }

    /**
     * One method per action. Each ...ExchangeRequest method receives clicks from several states of
     * its cell.
     */
    public interface GeekCallback {
        void onPhoneSendRequest();

        void onPhoneAuthRequest();

        void onPhoneExchangeRequest();

        void onWechatSendRequest();

        void onWechatAuthRequest();

        void onWechatExchangeRequest();

        void onResumeSendRequest();

        void onResumeAuthRequest();

        void onResumeExchangeRequest();

        void onRejectRequest();
    }

}
