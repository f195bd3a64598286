/*
 * Shows an interview-share card sent by another group member, reusing the chat-history card
 * layout. accepts matches body type 23 when the sender id differs from UserManager.getUid(). bind
 * fills the avatar and name from the group member lookup and shows the title and bottom text. It
 * fills the first two content lines from share.user.name and share.interviewTime and hides the
 * third. A tap on the whole item saves an analytics event and then opens the share url through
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
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendInterviewShareFactory implements ChatViewFactory<ChatBean> {

    private NameIdListener listener;

    public FriendInterviewShareFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        return bean.message.messageBody.type == 23 && bean.message.fromUser.id != UserManager
                .getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // This inflates view_friend_send_chat_history, the same layout the chat-history factory
        // uses, so the ids the holder looks up must exist in that layout.
        return new FriendInterviewShareViewHolder(listener, context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_chat_history, null));
    }

    private static class FriendInterviewShareViewHolder extends BaseChatGroupHolder<ChatBean> {

        private NameIdListener listener;
        private SimpleDraweeView avatar;
        private MTextView name;
        private MTextView title;
        private MTextView bottom;
        private MTextView time;
        private MTextView contentLine1;
        private MTextView contentLine2;
        private MTextView contentLine3;

        public FriendInterviewShareViewHolder(NameIdListener listener, Context context, View
                itemView) {
            super(context, itemView);
            this.listener = listener;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            name = (MTextView) itemView.findViewById(R.id.tv_name);
            time = (MTextView) itemView.findViewById(R.id.tv_time);
            title = (MTextView) itemView.findViewById(R.id.tv_chat_title);
            contentLine1 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line1);
            contentLine2 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line2);
            contentLine3 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line3);
            bottom = (MTextView) itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws
                ObjectNullPointException {
            final InterviewShare share = bean.message.messageBody.interviewShare;

            // The lookup is keyed by toUserId and fromUserId. When no member is found, the avatar,
            // name and long-click action are not touched.
            GroupMemberBean member = GroupDataManager.getInstance().getMember(bean.toUserId, bean
                    .fromUserId);
            if (member != null) {
                avatar.setImageURI(StringUtils2.toUri(member.avatarUrl));
                name.setText(member.name);
                GroupViewHelper.setLongClickAction(listener, avatar, member.name, bean.fromUserId);
            }
            title.setText(share.title);
            bottom.setText(share.bottomText);
            // Visibility is decided from the raw value, before the label prefix is added. The text
            // is still set on a hidden line: a name X shows as "牛人 X", and an empty name hides
            // line one.
            contentLine1.setVisibility(LText.empty(share.user.name) ? View.GONE : View.VISIBLE);
            contentLine1.setText("牛人 " + share.user.name);
            contentLine2.setVisibility(LText.empty(share.interviewTime) ? View.GONE : View.VISIBLE);
            contentLine2.setText("时间 " + share.interviewTime);
            // The layout has three lines but an interview share fills only two. The third is
            // hidden on every bind, so a reused view never shows leftover text there.
            contentLine3.setVisibility(View.GONE);

            GroupViewHelper.setUserCardClickAction(context, avatar, bean.toUserId, bean.fromUserId);
            // Passing resource id 0 clears the admin icon for a sender who is not an admin.
            name.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(bean.toUserId,
                    bean.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(time, prevBean, bean);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is saved before the url is handled. interviewId becomes the "p"
                    // value by concatenation with an empty string.
                    AnalyticsTracker.create().setAction("detail-transfer-interview")
                            .put("p", share.interviewId + "").save();
                    new ProtocolHandler(context, share.url).handle();
                }
            });
        }
    }

}
