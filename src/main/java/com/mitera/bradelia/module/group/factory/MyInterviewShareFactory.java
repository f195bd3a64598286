/*
 * Builds the chat-list row for a body type 23 message sent by the current user, drawn as a card
 * with a title, up to two detail lines and a footer taken from the message's InterviewShare
 * payload. A caller first asks accepts() whether a ChatBean belongs here, then createHolder()
 * inflates the card and wraps it in a holder whose bind() fills it for each message. bind() looks
 * the sender up in GroupDataManager for avatar and name, and marks group admins with an icon. It
 * also makes a tap on the row log an analytics event and then open the payload URL through
 * ProtocolHandler.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.InterviewShare;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class MyInterviewShareFactory implements ChatViewFactory<ChatBean> {

    /**
     * Handed unchanged to every holder this factory creates, which passes it to GroupViewHelper
     * for the avatar's name and ID action.
     */
    private NameIdListener listener;

    public MyInterviewShareFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // True only for body type 23 whose sender id equals UserManager.getUid(); the same type
        // from another member returns false here.
        return bean.message.messageBody.type == 23
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // Uses the same card layout as MySendChatHistoryFactory, so the same view ids are looked
        // up below; inflating with a null parent means the root view's XML layout parameters are
        // not applied here.
        MyInterviewShareViewHolder holder = new MyInterviewShareViewHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_my_send_chat_history, null));
        return holder;
    }

    private static class MyInterviewShareViewHolder extends BaseChatGroupHolder<ChatBean> {

        private NameIdListener listener;

        // 头像
        private SimpleDraweeView avatarView;

        // 昵称
        private MTextView nameView;

        // 时间
        private MTextView timeView;

        // 标题
        private MTextView chatTitleView;

        // 内容 line1 line2 line3
        private MTextView contentLine1View;
        private MTextView contentLine2View;
        private MTextView contentLine3View;

        // 底部文字
        private MTextView bottomView;

        public MyInterviewShareViewHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            chatTitleView = (MTextView) itemView.findViewById(R.id.tv_chat_title);
            contentLine1View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line1);
            contentLine2View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line2);
            contentLine3View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line3);
            bottomView = (MTextView) itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(ChatBean pre, ChatBean current, int position) throws ObjectNullPointException {
            // bind() reads interviewShare and interviewShare.user without null checks, so both
            // must be present on a type 23 message.
            InterviewShare interviewShare = current.message.messageBody.interviewShare;
            // When no member is found, avatar and name are not touched, so they keep whatever the
            // views showed from their last bind.
            GroupMemberBean member = GroupDataManager.getInstance().getMember(current.toUserId, current.fromUserId);
            if (member != null) {//什么时候会为null？
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
                nameView.setText(member.name);
                GroupViewHelper.setNameIdClickAction(listener, avatarView, member.name, current.fromUserId);
            }
            chatTitleView.setText(interviewShare.title);
            bottomView.setText(interviewShare.bottomText);
            //牛人
            contentLine1View.setVisibility(LText.empty(interviewShare.user.name) ? View.GONE : View.VISIBLE);
            contentLine1View.setText("牛人 " + interviewShare.user.name);
            //时间
            contentLine2View.setVisibility(LText.empty(interviewShare.interviewTime) ? View.GONE : View.VISIBLE);
            contentLine2View.setText("时间 " + interviewShare.interviewTime);
            // This card uses just two detail lines; the third is hidden on every bind.
            contentLine3View.setVisibility(View.GONE);
            // Runs whether or not a member was found, using the message's toUserId and fromUserId.
            GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, current.fromUserId);
            boolean groupAdmin = GroupAdminUtils.isGroupAdmin(current.toUserId, current.fromUserId);
            // A resource id of 0 sets no drawable, so a non-admin sender also loses an admin icon
            // left from an earlier bind.
            nameView.setCompoundDrawablesWithIntrinsicBounds(groupAdmin ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(timeView, pre, current);

            // A fresh listener replaces the old one on each bind, so a tap always uses the
            // interviewShare of the message currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the event before opening the URL; appending "" to interviewId turns it
                    // into the String stored under key p.
                    AnalyticsTracker.create()
                            .setAction("detail-transfer-interview")
                            .put("p", interviewShare.interviewId + "")
                            .save();
                    new ProtocolHandler(context, interviewShare.url).handle();
                }
            });
        }
    }
}
