/*
 * Binds contact rows in the filtered contact list. Each row shows the name, job position,
 * last-chat time, unread badge, source, last message, avatar, exchange view and message-status
 * icon. Three flags, set before the list is drawn, change how rows bind: dotBadgeMode picks a dot
 * or a number badge, statusOnly shows only the failure icon, and clickEnabled controls whether the
 * avatar opens a resume. An optional ContactTouchListener receives long-press and single-tap
 * gestures on the row content, with the bound contact.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.lordera.ui.ZPUIBadgeUtils;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.listener.GestureBinder;

/**
 * 联系人筛选适配器
 */
public class ContactsFilterAdapter extends LBaseAdapter {

    /**
     * When true, unread contacts get a plain dot badge instead of the unread count.
     */
    private boolean dotBadgeMode;
    /**
     * Read at bind time to decide whether gestures are attached, and read again inside each
     * callback.
     */
    ContactTouchListener touchListener;
    /**
     * When true, bindMsgStatus is skipped and only a failed-send status (2) shows an icon.
     */
    private boolean statusOnly;
    /**
     * Defaults to true, so avatar clicks are wired up unless a caller turns them off before
     * binding.
     */
    private boolean clickEnabled = true;

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindView(position, convertView, (ContactBean) item, inflater);
    }

    /**
     * Uses lastChatTime when it is positive and falls back to updateTime otherwise. For example,
     * lastChatTime 0 with a positive updateTime formats updateTime. If both are zero or negative,
     * the result is an empty string. Today, yesterday and older times each take their own branch.
     */
    private String formatLastChatTime(ContactBean contact) {
        long chatTime = 0;
        if (contact.lastChatTime > 0) {
            chatTime = contact.lastChatTime;
        } else if (contact.updateTime > 0) {
            chatTime = contact.updateTime;
        }
        String timeStr = "";
        if (chatTime > 0) {
            if (LDate.isToday(chatTime)) {
                timeStr = LDate.getDate(chatTime,"");
            } else if (LDate.isYesterday(chatTime)) {
                timeStr = "";
            } else {
                timeStr = LDate.getDate(chatTime,"");
            }
        }
        return timeStr;
    }

    public void setDotBadgeMode(boolean dotBadgeMode) {
        this.dotBadgeMode = dotBadgeMode;
    }

    public void setStatusOnly(boolean statusOnly) {
        this.statusOnly = statusOnly;
    }

    /**
     * Binding runs in a fixed order: text fields, badge, avatar, exchange view, status icon,
     * avatar click, and gestures last.
     */
    public View bindView(int position, View convertView, ContactBean contact, LayoutInflater inflater) {
        FilterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_filter, null);
            holder = new FilterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        holder.nameView.setText(contact.friendName);
        holder.companyAndPositionView.setText(contact.bossJobPosition);
        holder.timeView.setText(formatLastChatTime(contact));
        holder.badgeView.setShowShadow(false);
        int noneReadCount = contact.noneReadCount;
        // The badge is configured only for a positive unread count. The dot uses smaller padding
        // (3.2) than the numeric badge (5.0).
        if (noneReadCount > 0) {
            if (dotBadgeMode) {
                holder.badgeView.setBadgePadding(3.2f, true);
                holder.badgeView.showDot();
            } else {
                holder.badgeView.setBadgePadding(5.0f, true);
                holder.badgeView.setBadgeNumber(noneReadCount);
            }
        }
        holder.userFromView.setText(contact.userFromTitle);
        holder.lastMsgView.setText(contact.lastChatText);
        holder.avatarView.setAvatar(contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);

        holder.exchangeView.bindContact(contact);
        // In statusOnly mode, every status other than 2 hides the icon, and status 2 shows the
        // failure icon.
        if (statusOnly) {
            if (contact.lastChatStatus != 2) {
                holder.msgStatusView.setVisibility(View.GONE);
            } else {
                holder.msgStatusView.setVisibility(View.VISIBLE);
                holder.msgStatusView.setBackgroundResource(R.mipmap.ic_msg_failure);
            }
        } else {
            bindMsgStatus(holder, contact);
        }
        // With unread messages, the avatar sends a quick-process analytics event and opens quick
        // handling for friendId. Otherwise it opens the full resume with operation 2 and the
        // contact's ids, name, avatar and securityId.
        if (clickEnabled) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contact.noneReadCount > 0) {
                        AnalyticsTracker.create()
                                .setAction("quick-process-click")
                                .put("", String.valueOf(contact.noneReadCount))
                                .put("", "2")
                                .send();
                        BossViewNavigator.openResumeQuickHandleDefault(getContext(), contact.friendId);
                    } else {
                        ParamBean param = new ParamBean();
                        param.userId = contact.friendId;
                        param.expectId = contact.jobIntentId;
                        param.jobId = contact.jobId;
                        param.geekName = contact.friendName;
                        param.geekAvatar = contact.friendDefaultAvatar;
                        param.operation = 2;
                        param.securityId = contact.securityId;
                        BossViewNavigator.openResume(getContext(), param);
                    }
                }
            });
        }
        // Gestures are attached only if a listener exists at bind time. Each callback checks again
        // because the listener field may change later. Long press maps to onTouchDown and single
        // tap maps to onTouchUp.
        if (touchListener != null) {
            GestureBinder.attach(getContext(), holder.contentView, new GestureBinder.GestureCallback() {
                @Override
                public void onLongPress2(View view, MotionEvent e) {
                    if (touchListener != null) {
                        touchListener.onTouchDown(contact, e);
                    }
                }

                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    if (touchListener != null) {
                        touchListener.onTouchUp(contact, e);
                    }
                }
            });
        }
        return convertView;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    // 绑定消息状态
    private void bindMsgStatus(FilterViewHolder holder, ContactBean contact) {
        // The icon is hidden first, so a recycled row shows nothing unless a rule below turns it
        // on.
        holder.msgStatusView.setVisibility(View.GONE);
        // Contacts matched by this OperateInterface check return right away with the icon hidden.
        if (OperateInterface.isF2NoneOperateTopAndDelete(contact.friendId)) {
            return;
        }
        if ((contact.fridendStage == 1 || contact.fridendStage == 0) && !TextUtils.isEmpty(contact.lastChatText)) {
            holder.msgStatusView.setBackgroundResource(R.mipmap.new_call);
            holder.msgStatusView.setVisibility(View.VISIBLE);
        }

        // For a boss, the interview icon (messageExchangeIcon 5 with unread messages) wins over
        // everything below it.
        if (UserManager.isBoss() && contact.noneReadCount > 0 && contact.messageExchangeIcon == 5) {
            holder.msgStatusView.setBackgroundResource(R.mipmap.chat_interview);
            holder.msgStatusView.setVisibility(View.VISIBLE);
            return;
        }

        // The resume icon (messageExchangeIcon 2 with unread messages) wins over the send-status
        // switch.
        if (contact.messageExchangeIcon == 2 && contact.noneReadCount > 0) {
            holder.msgStatusView.setBackgroundResource(R.mipmap.chat_resume);
            holder.msgStatusView.setVisibility(View.VISIBLE);
            return;
        }

        // Statuses 0, 1, 2 and 3 map to sent, succeeded, failed and read icons. Any other value
        // leaves whatever the earlier rules set.
        switch (contact.lastChatStatus) {
            case 0:
                holder.msgStatusView.setVisibility(View.VISIBLE);
                holder.msgStatusView.setBackgroundResource(R.mipmap.ic_msg_send);
                break;
            case 3:
                holder.msgStatusView.setVisibility(View.VISIBLE);
                holder.msgStatusView.setBackgroundResource(R.mipmap.ic_msg_read);
                break;
            case 2:
                holder.msgStatusView.setVisibility(View.VISIBLE);
                holder.msgStatusView.setBackgroundResource(R.mipmap.ic_msg_failure);
                break;
            case 1:
                holder.msgStatusView.setVisibility(View.VISIBLE);
                holder.msgStatusView.setBackgroundResource(R.mipmap.ic_msg_succeed);
                break;
        }
    }

    public void setTouchListener(ContactTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface ContactTouchListener {
        void onTouchUp(ContactBean contact, MotionEvent e);
        void onTouchDown(ContactBean contact, MotionEvent e);
    }

    static class FilterViewHolder {
        public FilterViewHolder(View view) {
            contentView = (RelativeLayout) view.findViewById(R.id.rl_content_view);
            avatarView = (AvatarConfigView) view.findViewById(R.id.iv_avatar);
            nameView = (MTextView) view.findViewById(R.id.tv_name);
            companyAndPositionView = (MTextView) view.findViewById(R.id.tv_company_and_position);
            userFromView = (MTextView) view.findViewById(R.id.tv_user_from);
            timeView = (MTextView) view.findViewById(R.id.tv_time);
            lastMsgView = (MTextView) view.findViewById(R.id.tv_msg);
            tipIconView = (ImageView) view.findViewById(R.id.iv_tip);
            msgStatusView = (ImageView) view.findViewById(R.id.iv_msg_status);
            exchangeView = (ContactExchangeChatView) view.findViewById(R.id.iv_exchange);
            // The badge is created once per inflated row and anchored to the avatar view, so
            // recycled rows reuse it.
            badgeView = ZPUIBadgeUtils.createBadgeIcon(view.getContext(), avatarView, false);
        }
        RelativeLayout contentView;
        AvatarConfigView avatarView;
        MTextView nameView, companyAndPositionView, userFromView, timeView, lastMsgView;
        ImageView tipIconView, msgStatusView;
        ContactExchangeChatView exchangeView;
        ZPUIBadgeView badgeView;
    }
}
