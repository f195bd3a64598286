/*
 * Renders one contact row of the message list into a recycled view and wires its taps. getView
 * reuses or inflates the row layout, keeping a holder in the view tag, and bindView copies
 * ContactBean fields into the holder's widgets, picks one status icon through a priority chain,
 * and attaches an avatar click listener plus a gesture binder on the row root. A single tap opens
 * the chat through jumpToChat and then reports the click through trackContactClick. A long press
 * opens a context menu whose progress callbacks share one lazily created ProgressDialog. fromPage
 * is read only at tap time, so it must be set before the user taps for the event to carry it.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.receiver.ContactActionHandler;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.ActivityResumeHighlighter;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.BossJobQuickHandleActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.module_geek.component.videointerview.util.ClickThrottle;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ZPUIBadgeUtils;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.listener.GestureBinder;

public class ContactItemBinder implements ContactRenderer {

    /**
     * Used for inflation, navigation, the progress dialog and the isFinishing checks; it is fixed
     * by the constructor.
     */
    private Context context;
    /**
     * Created on first use by getProgressDialog and then reused by every later long-press menu
     * opened from this binder.
     */
    private ProgressDialog progressDialog;
    /**
     * Public and also set through setFromPage; it is read when a row is tapped, not when it is
     * bound, so the value current at tap time is the one tracked.
     */
    public String fromPage;
    /**
     * Caches the view lookups done once per inflated row, so rebinding a recycled view skips
     * findViewById.
     */
    private static class ContactViewHolder {
        private AvatarConfigView avatarView;
        private MTextView nameView;
        private ZPUIBadgeView badgeView;
        private MTextView positionView;
        private MTextView fromView;
        private MTextView messageView;
        private MTextView timeView;
        private ImageView statusIcon;
        private ContactExchangeChatView exchangeView;
        private RelativeLayout rootView;

        public ContactViewHolder(View view) {
            avatarView = (AvatarConfigView) view.findViewById(R.id.iv_avatar);
            // The badge is created on the avatar once per holder, so each row has one badge that
            // bindView hides and shows again.
            badgeView = ZPUIBadgeUtils.createBadgeIcon(view.getContext(), avatarView, false);
            nameView = (MTextView) view.findViewById(R.id.tv_name);
            positionView = (MTextView) view.findViewById(R.id.tv_position);
            timeView = (MTextView) view.findViewById(R.id.tv_time);
            statusIcon = (ImageView) view.findViewById(R.id.iv_msg_status);
            messageView = (MTextView) view.findViewById(R.id.tv_msg);
            fromView = (MTextView) view.findViewById(R.id.tv_user_from);
            exchangeView = (ContactExchangeChatView) view.findViewById(R.id.iv_exchange);
            rootView = (RelativeLayout) view.findViewById(R.id.mRootview);
        }
    }
    @Override
    public View getView(int tabIndex, int sortIndex, boolean isExpand, View convertView,
                        ViewGroup parent, ContactBean bean) {

        final ContactViewHolder holder;
        // The instanceof check sends a convertView with a missing or foreign tag to inflation
        // instead of failing on the cast.
        if (convertView != null && convertView.getTag() instanceof ContactViewHolder) {
            holder = (ContactViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_single_contact, null);
            holder = new ContactViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Binding runs for reused and new views alike, because a recycled view still shows the
        // previous contact's content.
        bindView(holder, bean, tabIndex, sortIndex);
        return convertView;
    }


    public ContactItemBinder(Context context) {
        this.context = context;
    }

    public void setFromPage(String fromPage){
        this.fromPage = fromPage;
    }

    /**
     * Every widget is set on each call, including the hidden paths, since a recycled holder keeps
     * the last contact's state. The method also writes to the bean: the name for one id and the
     * cleaned chat text are stored back on it.
     */
    private void bindView(ContactViewHolder holder, ContactBean bean, int tabIndex, int sortIndex) {
        // boss头像 牛人头像
        holder.avatarView.setAvatar(bean.friendDefaultAvatarIndex, bean.friendDefaultAvatar);

        // For this one fixed id the name is cleared on the bean itself, so the empty name stays
        // for any later reader of the bean.
        if (bean.friendId == 1400400L) {
            bean.friendName = "";
        }
        // 好友名称
        holder.nameView.setText(bean.friendName);

        // 用户来源
        holder.fromView.setText(bean.userFromTitle, View.GONE);

        // 未读消息数
        holder.badgeView.hide(false);
        // hide runs first, so a count of zero or less leaves the badge hidden: a row that showed 3
        // and is rebound with 0 shows no badge.
        if (bean.noneReadCount > 0) {
            holder.badgeView.setBadgeNumber(bean.noneReadCount);
        }

        //头像点击事件
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind, so it always holds the current bean. The
                // boss side opens the resume screen and the other side the job screen; with unread
                // messages either side goes to its quick-handle screen by friendId and sends a
                // click event carrying the unread count.
                if (UserManager.getUserRole() == ROLE.BOSS) {
                    if (bean.noneReadCount > 0) {
                        AnalyticsTracker.create().setAction("quick-process-click")
                                .put("", String.valueOf(bean.noneReadCount))
                                .put("", "2").send();
                        BossViewNavigator.openResumeQuickHandleDefault(context, bean.friendId);
                    } else {
                        // The full resume path passes ids together with name and avatar; operation
                        // 2 is set in both full paths.
                        ParamBean paramBean = new ParamBean();
                        paramBean.userId = bean.friendId;
                        paramBean.expectId = bean.jobIntentId;
                        paramBean.jobId = bean.jobId;
                        paramBean.geekName = bean.friendName;
                        paramBean.geekAvatar = bean.friendDefaultAvatar;
                        paramBean.operation = 2;
                        paramBean.securityId = bean.securityId;
                        BossViewNavigator.openResume(context, paramBean);
                    }
                } else {
                    if (bean.noneReadCount > 0) {
                        AnalyticsTracker.create().setAction("quick-process-click")
                                .put("", String.valueOf(bean.noneReadCount))
                                .put("", "2").send();
                        BossJobQuickHandleActivity.start(context, bean.friendId);
                    } else {
                        // Unlike the boss path, this one passes the job name and a continue-chat
                        // type of 1 instead of expectId, name and avatar.
                        ParamBean paramBean = new ParamBean();
                        paramBean.userId = bean.friendId;
                        paramBean.jobId = bean.jobId;
                        paramBean.umengContinueChatType = 1;
                        paramBean.operation = 2;
                        paramBean.jobName = bean.bossJobPosition;
                        paramBean.securityId = bean.securityId;
                        BossJobActivity.start(context, paramBean, true);
                    }
                }
            }
        });

        // 会话内容
        if (!TextUtils.isEmpty(bean.lastChatText)) {
            // The markers are removed from the bean's own text, so later binds find nothing left
            // to strip; null or empty text is skipped by isEmpty.
            bean.lastChatText = bean.lastChatText.replace("<phone>", "");
            bean.lastChatText = bean.lastChatText.replace("</phone>", "");
            bean.lastChatText = bean.lastChatText.replace("<copy>", "");
            bean.lastChatText = bean.lastChatText.replace("</copy>", "");
        }

        // Set before the icon chain because the draft branch may replace it with the draft text.
        holder.messageView.setText(bean.lastChatText);

        // 消息相关图标, 按优先级显示
        holder.statusIcon.setVisibility(View.GONE);

        // Only the first matching branch shows an icon, and the reset to GONE above keeps it
        // hidden when none matches. A boss row with messageExchangeIcon 5 shows the interview icon
        // even if a draft exists, and the draft text then does not replace the last message.
        if (UserManager.isBoss() && bean.messageExchangeIcon == 5) {
            holder.statusIcon.setBackgroundResource(R.mipmap.chat_interview);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (bean.currentInterviewStatus == 3
                && !bean.hasJumpToChat) {
            // The cancelled and timed-out icons show only until the chat is opened once, because
            // markChatJumped sets hasJumpToChat.
            holder.statusIcon.setBackgroundResource(R.mipmap.chat_interview_cancel);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (bean.currentInterviewStatus == 5
                && !bean.hasJumpToChat) {
            holder.statusIcon.setBackgroundResource(R.mipmap.chat_interview_time_out);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (UserManager.isGeek()
                && bean.currentInterviewStatus == 2
                && !bean.hasJumpToChat) {
            holder.statusIcon.setBackgroundResource(R.mipmap.chat_interview_reject);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (bean.messageExchangeIcon == 2 && bean.noneReadCount > 0) {
            // 简历
            holder.statusIcon.setBackgroundResource(R.mipmap.chat_resume);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (!LText.empty(bean.RoughDraft)) {
            // 草稿
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_msg_draft);
            // The draft branch is the only one that also changes the message text.
            holder.messageView.setText(bean.RoughDraft);

        } else if ((bean.fridendStage == 1
                || bean.fridendStage == 0)
                && !TextUtils.isEmpty(bean.lastChatText)) {
            // This needs non-empty text after tag stripping, so a last message of only
            // "<phone></phone>" becomes empty and falls through to the send-status branches.
            holder.statusIcon.setBackgroundResource(R.mipmap.new_call);
            holder.statusIcon.setVisibility(View.VISIBLE);

        } else if (bean.lastChatStatus == 0) {
            // 已读未读
            holder.statusIcon.setVisibility(View.VISIBLE);
            // lastChatStatus 0 to 3 map to the send, succeed, failure and read icons. The geek
            // contact-helper check sits after status 0, so it wins over statuses 1 to 3, and the
            // read icon also requires friendSource 0.
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_msg_send);

        } else if (UserManager.isGeek() && bean.isContactHelper) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_contact_helper);

        } else if (bean.lastChatStatus == 1) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_msg_succeed);

        } else if (bean.lastChatStatus == 2) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_msg_failure);

        } else if (bean.lastChatStatus == 3 && bean.friendSource == 0) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.mipmap.ic_msg_read);
        }

        // 岗位信息
        if (UserManager.isBoss()) {
            // The boss side shows the headhunter position or a formatted string; the other side
            // shows the boss job position.
            if (bean.isHeadhunter) {
                // 猎头岗位信息
                holder.positionView.setText(bean.geekPositionName, View.GONE);
            } else {
                holder.positionView.setText(StringUtils2.format("", new String[]{}), View.GONE);
            }
        } else {
            holder.positionView.setText(bean.bossJobPosition, View.GONE);
        }


        // 右上角时间
        holder.timeView.setText(formatTime(bean), View.INVISIBLE);

        // 交换手机,交换微信状态
        holder.exchangeView.bindContact(bean);

        // 点击事件
        GestureBinder.attach(context, holder.rootView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View v, MotionEvent event) {
                // The gesture callbacks are attached again on each bind and hold this bind's bean,
                // holder and indexes.
                showContextMenu(bean, event);
            }

            @Override
            public void onSingleTap(View v, MotionEvent event) {
                // The chat is opened before the click is tracked, and the tracking uses the
                // tabIndex and sortIndex of this bind.
                jumpToChat(bean, holder.rootView);

                //attach埋点
                trackContactClick(bean, tabIndex, sortIndex, fromPage);
            }
        });
    }


    //attach点击事件
    public static void trackContactClick(ContactBean bean, int tabIndex, int sortIndex, String fromPage) {
        //是否置顶并展开
        int inTop = 3;
        // inTop is 3 for an unpinned contact; a pinned one gets 2 or 1 depending on whether the
        // list manager reports the list as expanded at the moment of the tap.
        if (bean.isTop) {
            inTop = ContactListManager.getInstance().isExpanded() ? 2 : 1;
        }

        //如果是boss端
        if (UserManager.getUserRole() == ROLE.BOSS) {
            // The boss event ends with send(), while the geek branch ends with save(). The tab
            // flag is 1 only for tabIndex 0.
            AnalyticsTracker analyticsTracker = AnalyticsTracker.create();
            analyticsTracker.setAction("bf2-detail-dialog");
            analyticsTracker.setSecId(bean.securityId);
            analyticsTracker.put("", String.valueOf(bean.friendId)); // 被投递人id
            analyticsTracker.put("", tabIndex == 0 ? "1" : "2");// 1,全部 2,新招呼
            analyticsTracker.put("", bean.noneReadCount > 0 ? "1" : "0");// 是否有未读消息,0无 1有
            // The three fixed ids below are distinct, so at most one extra value of 1, 3 or 2 is
            // added.
            if (bean.friendId == 9223372036854775802L) {
                analyticsTracker.put("", "1");
            }
            if (bean.friendId == 9223372036854775805L) {
                analyticsTracker.put("", "3");
            }
            if (bean.friendId == 9223372036854775804L) {
                analyticsTracker.put("", "2");
            }
            // String.valueOf turns a null fromPage into the text "null", while the geek branch
            // passes fromPage unchanged.
            analyticsTracker.put("", String.valueOf(fromPage));
            analyticsTracker.put("", String.valueOf(inTop));
            analyticsTracker.put("", String.valueOf(sortIndex));
            analyticsTracker.put("", String.valueOf(bean.noneReadCount));
            // The contact type is asked for with true on the boss side and false on the geek side.
            analyticsTracker.put("", String.valueOf(ContactListAdapter.getContactType(bean, true)));
            analyticsTracker.send();
        } else {
            AnalyticsTracker analyticsTracker =
                    AnalyticsTracker.create().setAction("gf2-detail-dialog");
            analyticsTracker.setSecId(bean.securityId);
            analyticsTracker.put("", String.valueOf(bean.friendId));// 招聘人id
            // The geek event reports pinning here as 2 or 1, in addition to the inTop value added
            // below.
            analyticsTracker.put("", bean.isTop ? "2" : "1");
            analyticsTracker.put("", bean.noneReadCount > 0 ? "1" : "0");// 是否有未读消息,0无 1有
            if (bean.friendId == 9223372036854775802L) {
                analyticsTracker.put("", "1");
            }
            if (bean.friendId == 9223372036854775805L) {
                analyticsTracker.put("", "3");
            }
            if (bean.friendId == 9223372036854775804L) {
                analyticsTracker.put("", "2");
            }
            analyticsTracker.put("", fromPage);
            analyticsTracker.put("", String.valueOf(inTop));
            analyticsTracker.put("", String.valueOf(sortIndex));
            analyticsTracker.put("", String.valueOf(bean.noneReadCount));
            analyticsTracker.put("", String.valueOf(ContactListAdapter.getContactType(bean, false)));
            analyticsTracker.save();
        }
    }

    // 点击后跳转到聊天界面
    private void jumpToChat(ContactBean bean, View parent) {
        // A throttled repeat tap returns before anything runs, so no launch, highlight or flag
        // update happens for it.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // The friend-source flag is true only when friendSource equals 1.
        ChatBaseActivity.ChatLaunchBuilder.builder(context)
                .friendId(bean.friendId)
                .jobId(bean.jobId)
                .setFriendSourceFlag(bean.friendSource == 1)
                .securityId(bean.securityId)
                .expectId(bean.jobIntentId)
                .start();
        // The highlight is registered after the launch so the row flashes when the main screen
        // resumes.
        ActivityResumeHighlighter.flashBackgroundOnMainResume(parent);
        markChatJumped(bean);
    }

    private void markChatJumped(ContactBean bean) {
        // The bean is saved only on its first change to true, so later taps on the same contact do
        // not write again.
        if (bean.hasJumpToChat) return;
        bean.hasJumpToChat = true;
        ContactManager.getInstance().saveContact(bean);
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    // 弹出菜单
    private void showContextMenu(final ContactBean bean, MotionEvent event) {
        new ContactActionHandler(new ContactActionHandler.ActionCallback() {
            @Override
            public void onShowProgress(String msg) {
                // Both progress callbacks do nothing while the Activity is finishing; a context
                // that is not an Activity always goes on.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                getProgressDialog().show(msg);
            }

            @Override
            public void onHideProgress() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                getProgressDialog().dismiss();
            }

            @Override
            public void onContactChanged(int friendId) {
                // The friendId is ignored and a refresh is broadcast for the whole contact list.
                ContactManager.broadcastContactsRefresh(context);
            }
        }).show(context, bean, event);
    }

    /**
     * Video interview text wins. Otherwise lastChatTime is used, or updateTime if lastChatTime is
     * not positive, and the result stays empty when both are zero. For example, lastChatTime 0 and
     * a positive updateTime show updateTime. Today and older days are formatted through
     * LDate.getDate, and yesterday gets a fixed string.
     */
    private String formatTime(ContactBean bean) {
        String dayString = "";     // 时间都放在右上角
        long showTime = 0;
        if (bean.hasVideoInterview()) {
            dayString = bean.videoInterviewF2Text;
        } else {
            if (bean.lastChatTime > 0) {
                showTime = bean.lastChatTime;
            } else if (bean.updateTime > 0) {
                showTime = bean.updateTime;
            }
            if (showTime > 0) {
                if (LDate.isToday(showTime)) {
                    dayString = LDate.getDate(showTime, "");
                } else if (LDate.isYesterday(showTime)) {
                    dayString = "";
                } else {
                    dayString = LDate.getDate(showTime, "");
                }
            }
        }
        return dayString;
    }

    @Override
    public boolean isSpecialContact(ContactBean bean) {
        // False for a null bean and for groups, and true for every other bean.
        return bean != null && !bean.isGroup();
    }

}
