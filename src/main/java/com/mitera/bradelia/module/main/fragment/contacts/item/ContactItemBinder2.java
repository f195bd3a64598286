/*
 * Renders one row of the contacts list and wires its interactions. getView reuses or inflates a
 * row, then bindView fills it from a ContactBean: avatar, name, unread dot, last message with a
 * status icon, time, and a job/salary/location line. Taps on the avatar open profile or
 * quick-handle pages depending on the user's role and unread count, a single tap on the row opens
 * the chat, and a long press opens contact actions with a progress dialog. Opening a chat sets the
 * bean's hasJumpToChat flag and saves it, which later hides the interview cancel, timeout and
 * reject icons on rebinding.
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
import android.widget.LinearLayout;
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
import com.mitera.bradelia.module.main.fragment.contacts.ActivityResumeHighlighter;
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
import com.lordera.ui.DotUtils;

import zpui.lib.ui.utils.listener.GestureBinder;

public class ContactItemBinder2 implements ContactRenderer {
    /**
     * Used for inflating rows, navigation, analytics-free UI calls and the progress dialog, so it
     * must stay valid while rows are shown.
     */
    private Context context;
    /**
     * Created lazily by getProgressDialog and reused for every long-press action from this binder.
     */
    private ProgressDialog progressDialog;
    /**
     * Passed to click tracking on each row tap; stays null until setSourceTag is called.
     */
    private String sourceTag;

    public ContactItemBinder2(Context context) {
        this.context = context;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row is
     * inflated without a parent and tagged, so later calls can skip the findViewById lookups.
     */
    @Override
    public View getView(int position, int viewType, boolean isSpecialContact, View convertView, ViewGroup viewGroup, final ContactBean contact) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_single_contact1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(holder, contact, position, viewType);
        return convertView;
    }

    /**
     * Caches the child views of one row layout so rebinding a recycled row needs no view lookups.
     */
    private static class ViewHolder {
        private AvatarConfigView avatar;
        private MTextView unreadCountText;
        private MTextView nameText;
        private MTextView positionText;
        private MTextView timeText;
        private ImageView msgStatusIcon;
        private MTextView msgText;
        private MTextView userFromText;
        private ContactExchangeChatView exchangeView;
        private RelativeLayout rootView;
        private MTextView jobPositionText;
        private MTextView salaryText;
        private MTextView locationText;
        private View dividerView;
        private LinearLayout salaryContainer;

        public ViewHolder(View view) {
            avatar = (AvatarConfigView) view.findViewById(R.id.iv_avatar);
            unreadCountText = (MTextView) view.findViewById(R.id.tv_none_read);
            nameText = (MTextView) view.findViewById(R.id.tv_name);
            positionText = (MTextView) view.findViewById(R.id.tv_position);
            timeText = (MTextView) view.findViewById(R.id.tv_time);
            msgStatusIcon = (ImageView) view.findViewById(R.id.iv_msg_status);
            msgText = (MTextView) view.findViewById(R.id.tv_msg);
            userFromText = (MTextView) view.findViewById(R.id.tv_user_from);
            exchangeView = (ContactExchangeChatView) view.findViewById(R.id.iv_exchange);
            rootView = (RelativeLayout) view.findViewById(R.id.mRootview);
            jobPositionText = (MTextView) view.findViewById(R.id.mPosition);
            salaryText = (MTextView) view.findViewById(R.id.mSalary);
            locationText = (MTextView) view.findViewById(R.id.mLocation);
            dividerView = view.findViewById(R.id.mDivider);
            salaryContainer = (LinearLayout) view.findViewById(R.id.mSalaryContainer);

        }
    }

    /**
     * Binding writes into the bean as well as the views: the name may be blanked and lastChatText
     * is stripped of markup, so these changes stay on the shared ContactBean after the call.
     */
    private void bindView(final ViewHolder holder, final ContactBean contact, final int position, final int viewType) {
        holder.avatar.setAvatar(contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);
        // For this one fixed friend id the stored name is cleared on the bean before display.
        if (contact.friendId == 1400400L) {
            contact.friendName = "";
        }
        holder.nameText.setText(contact.friendName);

        holder.userFromText.setText(contact.userFromTitle, View.GONE);
        DotUtils.showCountDot(context, holder.unreadCountText, contact.noneReadCount);

        // A new listener is set on every bind so a recycled row never keeps the previous contact's
        // click target.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boss users go to resume screens, everyone else to job screens; in both roles an
                // unread count above zero sends an analytics event and opens the quick-handle page
                // instead of the full detail page.
                if (UserManager.getUserRole() == ROLE.BOSS) {
                    if (contact.noneReadCount > 0) {
                        AnalyticsTracker.create().setAction("quick-process-click").put("", String.valueOf(contact.noneReadCount)).put("", "2").send();
                        BossViewNavigator.openResumeQuickHandleDefault(context, contact.friendId);
                    } else {
                        // Operation is set to 2 in this branch and in the job branch below alike.
                        ParamBean paramBean = new ParamBean();
                        paramBean.userId = contact.friendId;
                        paramBean.expectId = contact.jobIntentId;
                        paramBean.jobId = contact.jobId;
                        paramBean.geekName = contact.friendName;
                        paramBean.geekAvatar = contact.friendDefaultAvatar;
                        paramBean.operation = 2;
                        paramBean.securityId = contact.securityId;
                        BossViewNavigator.openResume(context, paramBean);
                    }
                } else {
                    if (contact.noneReadCount > 0) {
                        AnalyticsTracker.create().setAction("quick-process-click").put("", String.valueOf(contact.noneReadCount)).put("", "2").send();
                        BossJobQuickHandleActivity.start(context, contact.friendId);
                    } else {
                        ParamBean paramBean = new ParamBean();
                        paramBean.userId = contact.friendId;
                        paramBean.jobId = contact.jobId;
                        paramBean.umengContinueChatType = 1;
                        paramBean.operation = 2;
                        paramBean.jobName = contact.bossJobPosition;
                        paramBean.securityId = contact.securityId;
                        BossJobActivity.start(context, paramBean, true);
                    }
                }
            }
        });

        // Strips the phone and copy tags from the preview; the replacement is done on the bean, so
        // later binds see already-clean text.
        if (!TextUtils.isEmpty(contact.lastChatText)) {
            contact.lastChatText = contact.lastChatText.replace("<phone>", "");
            contact.lastChatText = contact.lastChatText.replace("</phone>", "");
            contact.lastChatText = contact.lastChatText.replace("<copy>", "");
            contact.lastChatText = contact.lastChatText.replace("</copy>", "");
        }
        holder.msgText.setText(contact.lastChatText);

        //更新消息发送状态
        //初始化小图标信息
        holder.msgStatusIcon.setVisibility(View.GONE);
        // Only the first matching branch sets the icon, so order is priority: interview invite,
        // then interview states that still lack a chat visit, then resume with unread, draft, new
        // contact stage, and finally the send status of the last message.
        if (UserManager.isGeek() && contact.messageExchangeIcon == 5) {//面试邀请
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.chat_interview);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (contact.currentInterviewStatus == 3 && !contact.hasJumpToChat) {//面试取消
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.chat_interview_cancel);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (contact.currentInterviewStatus == 5 && !contact.hasJumpToChat) {//面试超时
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.chat_interview_time_out);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (UserManager.isBoss() && contact.currentInterviewStatus == 2 && !contact.hasJumpToChat) {//面试已拒绝
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.chat_interview_reject);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (contact.messageExchangeIcon == 2 && contact.noneReadCount > 0) {
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.chat_resume);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (!LText.empty(contact.RoughDraft)) {
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.ic_msg_draft);
            holder.msgText.setText(contact.RoughDraft);
        } else if ((contact.fridendStage == 1 || contact.fridendStage == 0) &&
                !TextUtils.isEmpty(contact.lastChatText)) {
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.new_call);
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
        } else if (contact.lastChatStatus == 0) {
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.ic_msg_send);
        } else if (contact.lastChatStatus == 1) {
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.ic_msg_succeed);
        } else if (contact.lastChatStatus == 2) {
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.ic_msg_failure);
        } else if (contact.lastChatStatus == 3 && contact.friendSource == 0) {
            holder.msgStatusIcon.setVisibility(View.VISIBLE);
            holder.msgStatusIcon.setBackgroundResource(R.mipmap.ic_msg_read);
        }

        //求职者身份
        if (UserManager.isGeek()) {
            if (contact.isHeadhunter) {
                holder.positionText.setText(contact.geekPositionName, View.GONE);
            } else {
                holder.positionText.setText(StringUtils2.format("", new String[]{}), View.GONE);
            }
        } else {
            holder.positionText.setText(contact.bossJobPosition, View.GONE);
        }

        holder.timeText.setText(formatTime(contact), View.INVISIBLE);

        holder.exchangeView.bindContact(contact);

        // Long press and single tap are both routed through GestureBinder on the row root, so the
        // row itself gets no separate click listener here.
        GestureBinder.attach(context, holder.rootView, new GestureBinder.GestureCallback() {

            @Override
            public void onLongPress2(View v, MotionEvent event) {
                startContactAction(contact, event);
            }

            @Override
            public void onSingleTap(View v, MotionEvent event) {
                openChat(contact, holder.rootView);
                // Tracking runs on every tap, even when openChat's throttle blocks the navigation.
                ContactItemBinder.trackContactClick(contact, position, viewType, sourceTag);
            }
        });
        // The whole job line is hidden only when position, salary and workplace are all empty; any
        // one of them keeps it visible.
        boolean needHideSalary = LText.empty(contact.positionName) && LText.empty(contact.salaryDesc) && LText.empty(contact.workplace);
        holder.salaryContainer.setVisibility(needHideSalary ? View.GONE : View.VISIBLE);
        holder.jobPositionText.setText(contact.positionName, View.GONE);
        String mSalaryStr = "";
        if (!LText.empty(contact.salaryDesc)) {
            // Wraps the salary in parentheses with spaces, so "8-12K" is shown as " (8-12K) ".
            mSalaryStr = " (" + contact.salaryDesc + ") ";
        }
        holder.salaryText.setText(mSalaryStr, View.GONE);
        holder.locationText.setText(contact.workplace, View.GONE);
        // The divider shows only when workplace is set and at least one of position or salary is
        // set; with position "Designer", no salary and workplace "Paris" it shows, with workplace
        // empty it hides.
        boolean needHideDivider = (LText.empty(contact.positionName) && LText.empty(contact.salaryDesc)) || LText.empty(contact.workplace);
        holder.dividerView.setVisibility(needHideDivider ? View.GONE : View.VISIBLE);
    }

    /**
     * ClickThrottle guards against rapid repeat taps opening the chat more than once; when
     * blocked, nothing here runs.
     */
    private void openChat(ContactBean contact, View contactRootView) {
        if (ClickThrottle.allowClick()) {
            ChatBaseActivity.ChatBuilder.from(context)
                    .friendId(contact.friendId)
                    .jobId(contact.jobId)
                    .setFriendSourceFlag(contact.friendSource == 1)
                    .securityId(contact.securityId)
                    .expectId(contact.jobIntentId)
                    .start();
            // The row's background flash is scheduled for when the main screen resumes after
            // returning from the chat.
            ActivityResumeHighlighter.flashBackgroundOnMainResume(contactRootView);
            markJumpedToChat(contact);
        }
    }

    /**
     * Saves only on the first change from false to true, so repeated chat openings do not write
     * the contact again.
     */
    private void markJumpedToChat(ContactBean contactBean) {
        if (!contactBean.hasJumpToChat) {
            contactBean.hasJumpToChat = true;
            ContactManager.getInstance().saveContact(contactBean);
        }
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * Each long press creates a new handler; its callbacks skip dialog show and dismiss when the
     * host Activity is finishing, so no dialog is touched on a closing window.
     */
    private void startContactAction(final ContactBean contact, MotionEvent event) {
        new ContactActionHandler(new ContactActionHandler.ActionCallback() {
            @Override
            public void onShowProgress(String message) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                getProgressDialog().show(message);
            }

            @Override
            public void onHideProgress() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                getProgressDialog().dismiss();
            }

            // The index is not used; any change triggers a broadcast that asks the contact list to
            // refresh.
            @Override
            public void onContactChanged(int index) {
                ContactManager.broadcastContactsRefresh(context);
            }
        }).show(context, contact, event);
    }

    /**
     * A video interview text takes priority over all timestamps. Otherwise lastChatTime is used if
     * positive, else updateTime, so a contact with lastChatTime 0 and a positive updateTime is
     * dated by updateTime; when both are zero or negative the result is empty.
     */
    private String formatTime(ContactBean contact) {
        if (contact.hasVideoInterview()) {
            return contact.videoInterviewF2Text;
        }
        long time = 0L;
        if (contact.lastChatTime > 0) {
            time = contact.lastChatTime;
        } else if (contact.updateTime > 0) {
            time = contact.updateTime;
        }
        if (time > 0) {
            // Today and older dates are both formatted through LDate.getDate with the same pattern
            // argument, while yesterday gets a fixed string.
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "");
            } else if (LDate.isYesterday(time)) {
                return "";
            } else {
                return LDate.getDate(time, "");
            }
        }
        return "";
    }

    /**
     * Any non-null contact that is not a group counts as special; a null contact returns false
     * instead of throwing.
     */
    @Override
    public boolean isSpecialContact(ContactBean contact) {
        return contact != null && !contact.isGroup();
    }
}
