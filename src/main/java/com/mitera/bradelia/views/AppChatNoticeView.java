/*
 * Shows a banner for an incoming chat message that slides in from the top, hides itself after a
 * while, and can be dragged up or tapped away. setData fills the avatar, name and summary text
 * from a ChatBean and sends an analytics event. Attaching the view to a window starts slideIn.
 * When slide-in ends, a handler message schedules slideOut five seconds later. The isTouching and
 * isDragged flags link touch handling to the auto-hide and the click action. The view never
 * detaches itself: slide-out end, a far enough upward drag and a click all call
 * ViewRemoveListener.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.utils.StringUtils2;
import message.handler.ChatMessageHelper;
import message.handler.chat.ChatMessageHandler;

public class AppChatNoticeView extends FrameLayout {
    View rootView;
    ObjectAnimator slideInAnimator;
    /**
     * Set on ACTION_UP and read by the click listener, so a drag or a long press does not also
     * open the chat.
     */
    private boolean isDragged = false;
    private float touchStartY;
    /**
     * Top position during a drag, clamped to at most 0 so the banner can only move upward from its
     * slot.
     */
    int offsetY = 0;
    /**
     * Press start time; ACTION_UP treats a press longer than 200 ms as a drag.
     */
    long touchStartTime = 0;
    SimpleDraweeView avatarView;
    MTextView titleView,contentView,messageTipView;
    /**
     * True from ACTION_DOWN until the snap-back animation ends or the gesture is cancelled; while
     * true, auto-hide messages do nothing.
     */
    private boolean isTouching;
    private ObjectAnimator slideOutAnimator;
    private ViewRemoveListener removeListener;

    // Hides the notice automatically unless the user is touching it
    Handler autoHideHandler = new Handler(new Handler.Callback() {
        // Returning false while touching drops this hide request. The snap-back or cancel path
        // posts a new one once the touch ends. The attach check stops animating a view that is
        // already detached.
        @Override
        public boolean handleMessage(Message msg) {
            if (!isTouching && isAttachedToWindow()) {
                slideOut();
                return true;
            }
            return false;
        }
    });
    /**
     * Kept for inflation, the touch-slop lookup and launching the chat screen.
     */
    private Context context;


    public AppChatNoticeView(Context context) {
        this(context, null);
    }

    public AppChatNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppChatNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initViews();
    }

    /**
     * The inflated content starts INVISIBLE so it does not flash in its final place; slideIn's
     * start listener makes it visible.
     */
    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_app_chat_notice, this);
        rootView.setVisibility(INVISIBLE);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
        titleView = (MTextView) rootView.findViewById(R.id.title_tv);
        contentView = (MTextView)rootView.findViewById(R.id.content_tv);
        messageTipView=(MTextView) rootView.findViewById(R.id.message_tip_tv);
    }

    /**
     * A null bean changes nothing. A click listener is installed only when a matching contact is
     * found, so without a contact a tap opens nothing.
     */
    public void setData(ChatBean chatBean) {
        if(chatBean ==null){
            return;
        }
        int userSource = ChatMessageHandler.getFriendSource(chatBean);
        ChatUserInfoModel chatUserInfo = UserManager.getUserInfoModel(chatBean.message.fromUser,
                userSource);
        // If no user info is found, the avatar keeps whatever it showed before.
        if(chatUserInfo!=null) {
            CommonUiUtils.loadAvatar(avatarView, chatUserInfo.headDefaultImageIndex, chatUserInfo.avatar);
        }
        ContactBean contact = ContactManager.getInstance().findContact(
                chatBean.fromUserId,
                UserManager.getUserRole().get(),
                ChatMessageHandler.getFriendSource(chatBean));
        String nameStr = "";
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.friendName)) {
                // Names longer than three characters are cut to the first three; a five-character
                // name shows only its first three.
                nameStr = contact.friendName.length() > 3 ? contact.friendName.substring(0, 3) : contact.friendName;
            }
            nameStr = StringUtils2.join("", new String[]{});
            // Sends a click event, asks the listener to remove the banner, then opens the chat
            // using the contact's ids. A friendSource of 1 sets the source flag to true.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDragged) {
                        AnalyticsTracker.create().setAction("important-notify-click").put("",
                                String.valueOf(contact.friendId)).put("",
                                String.valueOf(chatBean.msgId)).send();
                        if (removeListener != null) {
                            removeListener.onViewRemove();
                        }
                        ChatBaseActivity.ChatLaunchBuilder.builder(context)
                                .friendId(contact.friendId)
                                .jobId(contact.jobId)
                                .securityId(contact.securityId)
                                .setFriendSourceFlag(contact.friendSource==1)
                                .start();
                    }
                }
            });
        }
        titleView.setText(nameStr);
        String subContent="您有一条新消息";
        // Starts from a fixed default text that getSummaryText may replace with the message's own
        // summary.
        subContent = ChatMessageHelper.getSummaryText(chatBean ,subContent);
        // trackType (default 9) and the role-dependent label in content are overridden below by
        // message body type. Each check is a separate if, so a later match would win.
        int trackType = 9;
        String content= UserManager.isBoss()?"你主动联系的牛人":"你主动联系的BOSS";
        // Body types 2 and 3 show no summary text.
        if(chatBean.message.messageBody.type == 2){
            subContent="";
        }if(chatBean.message.messageBody.type == 3){
            subContent="";
        }
        // Type 16 with template 9 is an interview request: no label, trackType 4.
        if(chatBean.message.messageBody.type == 16){
            if(chatBean.message.messageBody.templateId == 9){
                content = "";
                trackType = 4;
                subContent = "我发送了面试申请，您是否同意";
            }
        }
        if(chatBean.message.messageBody.type == 14){
            content = "";
            subContent = "我接受了面试邀请";
            trackType = 8;
        }
        // Dialog messages (type 7) map dialog types 1, 2, 11 and 9 to trackType 3, 1, 2 and 4. A
        // null dialog keeps the defaults.
        if(chatBean.message.messageBody.type == 7){
            ChatDialogBean dialogBean = chatBean.message.messageBody.dialog;
            if(dialogBean != null){
                if(dialogBean.type == 1){
                    subContent = "我想要和您交换微信，您是否同意";
                    content = "";
                    trackType = 3;
                }if(dialogBean.type == 2){
                    // Same dialog type, but the text depends on whether the current user is the
                    // boss side.
                    subContent = UserManager.isBoss() ?
                        "我想要发送附件简历到您的邮箱，您是否同意":
                            "我想要您的附件简历，您是否同意";
                    content = "";
                    trackType = 1;
                }
                if (dialogBean.type == 11) {
                    subContent = "我想要和您交换联系方式，您是否同意";
                    content = "请求发联系方式";
                    trackType = 2;
                }
                if(dialogBean.type == 9){
                    content = "";
                    subContent = "我发送了面试申请，您是否同意";
                    trackType = 4;
                }
            }
        }
        // Action messages (type 4) map action types 37, 38, 33, 28 and 47 to trackType 1, 5, 7, 6
        // and 8. Only type 28 keeps a non-empty label.
        if(chatBean.message.messageBody.type == 4){
            ChatActionBean actionBean = chatBean.message.messageBody.action;
            if(actionBean != null){
                if(actionBean.type == 37){
                    subContent = "我想要您的附件简历，您是否同意";
                    content = "";
                    trackType = 1;
                }
                if(actionBean.type == 38){
                    subContent = "我已同意发送附件简历，请查看";
                    content = "";
                    trackType = 5;
                }
                if(actionBean.type == 33){
                    subContent = "我已同意交换微信，请查看";
                    content = "";
                    trackType = 7;
                }
                if(actionBean.type == 28){
                    subContent = "我已同意交换电话，请查看";
                    content = "同意发联系方式";
                    trackType = 6;
                }

                if(actionBean.type == 47){
                    content = "";
                    subContent = "我接受了面试邀请";
                    trackType = 8;
                }

            }

        }
        // The impression event is sent only when a contact exists, carrying the friend id,
        // trackType and message id.
        if (contact != null) {
            AnalyticsTracker.create().setAction("important-notify").put("",
                    String.valueOf(contact.friendId)).put("",
                    String.valueOf(trackType)).put("",
                    String.valueOf(chatBean.msgId)).send();
        }

        contentView.setText(subContent ,8);
        // The label under the summary; most special message types set it to empty.
        messageTipView.setText(content);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // slideIn reads getMeasuredHeight for its start offset, so it is posted to run 16 ms later
        // rather than directly in the attach callback.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        }, 16);
    }

    private void slideIn() {
        // Cancels a running slide-in before replacing it so two animators do not fight over
        // translationY.
        if (slideInAnimator != null && slideInAnimator.isStarted()) {
            slideInAnimator.cancel();
        }
        // Moves from minus the height to 0. With a height of 200 it starts at -200, fully above
        // its slot, and comes down over 500 ms.
        slideInAnimator = ObjectAnimator.ofFloat(rootView, "translationY", -rootView.getMeasuredHeight(), 0);
        slideInAnimator.setDuration(500);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                rootView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The five-second hide countdown begins only after the slide-in has finished.
                autoHideHandler.sendEmptyMessageDelayed(0, 5000);
            }
        });
        slideInAnimator.start();
    }

    private void slideOut() {
        if (slideOutAnimator != null && slideOutAnimator.isStarted()) {
            slideOutAnimator.cancel();
        }
        // The reverse of slideIn, over 600 ms. At the end the banner is hidden and the listener is
        // asked to remove it.
        slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -rootView.getMeasuredHeight());
        slideOutAnimator.setDuration(600);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                rootView.setVisibility(INVISIBLE);
                if (removeListener != null) {
                    removeListener.onViewRemove();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        slideOutAnimator.start();
    }

    /**
     * The only way the banner reports that it should go away; actual removal is up to the
     * implementer.
     */
    public interface ViewRemoveListener {
        void onViewRemove();
    }

    public void setOnViewRemoveListener(ViewRemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the standard click handling still sees the gesture. The method then
        // refuses touches while disabled or while sliding out.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                isTouching = true;
                isDragged = false;
                offsetY = 0;
                touchStartY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // getY is relative to the view, which setTop moves, so the new top is the current
                // top plus this step's delta. From top 0, moving up 30 px gives -30; any downward
                // result is clamped to 0.
                final float _offsetY = event.getY() - touchStartY;
                offsetY = (int) (getTop() + _offsetY);
                if (offsetY > 0) {
                    offsetY = 0;
                }
                setTop(offsetY);
                break;

            case MotionEvent.ACTION_UP:
                // A gesture counts as a drag if it moved beyond the touch slop or lasted over 200
                // ms.
                isDragged = Math.abs(offsetY) > ViewConfiguration.get(context).getScaledTouchSlop()
                        || System.currentTimeMillis() - touchStartTime > 200;
                // Dragged up by at least half its height (height 200, offsetY -100 or less), the
                // banner is removed at once with no slide-out. isTouching stays true here.
                if (offsetY <= -1 * getMeasuredHeight() / 2f) {
                    if (removeListener != null) {
                        removeListener.onViewRemove();
                    }
                } else {
                    // Otherwise the top animates back from offsetY to 0 over 300 ms, and only then
                    // is touching cleared and auto-hide rescheduled.
                    ObjectAnimator topTranslator = ObjectAnimator.ofInt(AppChatNoticeView.this, "top", offsetY, 0);
                    topTranslator.setDuration(300);
                    topTranslator.start();
                    topTranslator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isTouching = false;
                            autoHideHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    });
                }
                break;
            // A cancelled gesture clears touching and restarts the five-second hide but leaves the
            // top wherever the drag left it.
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                autoHideHandler.sendEmptyMessageDelayed(0, 5000);
                break;
        }
        return true;
    }

}
