/*
 * Draws a card for a message from another group member whose first article uses template 7. The
 * card shows the article's title, description and photo, and a tap opens the article's URL.
 * accepts looks only at the first element of articleList, and createHolder inflates the card
 * layout around a holder that shares the NameIdListener. bind marks the timeout state and updates
 * the send status and time separator. It then fills the sender's name and avatar from the group
 * member record, falling back to the sender data inside the message. Finally it fills the article
 * content and shows an admin badge on the name when GroupAdminUtils reports one.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

/**
 * description: 好友发送福利卡片
 */
public class FriendSendCompanyWealFactory implements ChatViewFactory<ChatBean> {

    /**
     * Passed to each holder for the name-tap action.
     */
    private NameIdListener groupContext;

    public FriendSendCompanyWealFactory(NameIdListener groupContext) {
        this.groupContext = groupContext;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // LList.getElement is used instead of direct indexing; a null result for index 0 rejects
        // the message.
        ChatArticleBean article = LList.getElement(bean.message.messageBody.articleList, 0);
        //是好友的消息
        return bean.fromUserId != UserManager.getUid() &&
                //且是图文消息
                bean.message.messageBody.type == 16 &&
                article != null &&
                article.templateId == 7;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendCompanyWealViewHolder(
                context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_company_weal, null),
                groupContext);
    }

    /**
     * Caches the card's views once so bind only assigns content.
     */
    public static class FriendSendCompanyWealViewHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener groupContext;
        private MTextView timeView;
        private MTextView nameView;
        private MTextView titleView;
        private MTextView subTitleView;
        private LinearLayout contentLayout;
        private SimpleDraweeView iconView;
        private SimpleDraweeView avatarView;
        private ImageView statusView;

        public FriendSendCompanyWealViewHolder(Context context, View itemView, NameIdListener groupContext) {
            super(context, itemView);
            this.groupContext = groupContext;

            timeView = itemView.findViewById(R.id.tv_time);
            nameView = itemView.findViewById(R.id.tv_name);
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            contentLayout = itemView.findViewById(R.id.ll_content);
            iconView = itemView.findViewById(R.id.iv_icon);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            statusView = itemView.findViewById(R.id.iv_content_status);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {
            ChatMessageUtils.markTimedOutMessage(bean);

            // The status icon is driven only by bean.status.
            ChatMessageUtils.updateSendStatus(statusView, bean.status);

            //时间展示
            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);

            // A null member means the name and avatar come from the message's own fromUser data,
            // with an empty avatar URI.
            GroupMemberBean groupMemberBean = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);
            //用户名和头像
            if (groupMemberBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(groupMemberBean.avatarUrl));
                nameView.setText(groupMemberBean.name, View.GONE);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
                nameView.setText(bean.message.fromUser.name, View.GONE);
            }

            // The name passed to the tap action is the same one shown in nameView, chosen by the
            // same null check.
            GroupViewHelper.setNameClickAction(groupContext, avatarView,
                    groupMemberBean != null ? groupMemberBean.name : bean.message.fromUser.name, bean.fromUserId);

            //内容
            final ChatArticleBean article = LList.getElement(bean.message.messageBody.articleList, 0);
            // Title comes from article.title and the sub-title from article.description.
            if (article != null) {
                titleView.setText(article.title);
                subTitleView.setText(article.description);

                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no user is logged in, a tap on the content does nothing; otherwise
                        // article.url is handed to ProtocolHandler.
                        if (UserManager.isLoggedIn()) {
                            new ProtocolHandler(context, article.url).handle();
                        }
                    }
                });

                // The photo is loaded after the click handler is set, through the same URI helper
                // as the avatar.
                iconView.setImageURI(StringUtils2.toUri(article.photoUrl));
            }

            //是否admin
            nameView.setCompoundDrawablesWithIntrinsicBounds(
                    GroupAdminUtils.isGroupAdmin(bean.toUserId, bean.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);
        }

    }
}
