/*
 * Draws a card for a message from another group member whose first article uses template 11,
 * marked in the code as an interview card. The factory's accepts gates on that template, and
 * createHolder inflates the schedule layout around a holder that shares the NameIdListener. bind
 * fills in the sender, the admin badge and the time separator in the same way as the other card
 * rows. It then spreads the article fields over the card: subTitle as the scheduled time,
 * description as the lecturer name, photoUrl as the lecturer avatar and buttonText as the type
 * label. A type icon is read from the article's extend JSON, and a tap anywhere on the row opens
 * the article URL.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import org.json.JSONObject;

/**
 * 好友发送 面试卡片
 *
 */
public class FriendSendGetScheduleCardFactory implements ChatViewFactory<ChatBean> {

    /**
     * Passed to each holder for the name-tap action.
     */
    private NameIdListener groupContext;

    public FriendSendGetScheduleCardFactory(NameIdListener groupContext) {
        this.groupContext = groupContext;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // Only the first article decides acceptance; later entries in articleList are ignored.
        ChatArticleBean article = LList.getElement(bean.message.messageBody.articleList, 0);
        //是好友的消息
        return bean.fromUserId != UserManager.getUid() &&
                //且是图文消息
                bean.message.messageBody.type == 16 &&
                article != null &&
                /**
                 *  模版类型：11：面试卡片
                 * */
                article.templateId == 11;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // Inflated with a null parent, so the root element's layout_* attributes are not applied
        // here.
        return new FriendSendScheduleCardHolder(
                context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_get_schedule_group_chat, null),
                groupContext);
    }

    /**
     * Keeps references to every card view so bind only assigns values.
     */
    private static class FriendSendScheduleCardHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView avatarView;
        private SimpleDraweeView lectorAvatarView;
        private MTextView nameView;
        private MTextView titleView;
        private MTextView timeView;
        private MTextView scheduleTimeView;
        private MTextView lectorNameView;
        private MTextView typeView;
        private SimpleDraweeView typeIconView;

        /**
         * Wraps the lecturer name row so the whole row can be hidden when there is no description.
         */
        private LinearLayout lectorNameLayout;

        private NameIdListener groupContext;

        /**
         * 构造函数
         *
         * @param context   上下文
         * @param itemView  条目
         */
        public FriendSendScheduleCardHolder(Context context, View itemView, NameIdListener groupContext) {
            super(context, itemView);
            this.groupContext = groupContext;

            avatarView = itemView.findViewById(R.id.iv_avatar);
            lectorAvatarView = itemView.findViewById(R.id.iv_lector_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            scheduleTimeView = itemView.findViewById(R.id.tv_schedule_time);
            lectorNameView = itemView.findViewById(R.id.tv_lector_name);
            typeView = itemView.findViewById(R.id.tv_type);
            typeIconView = itemView.findViewById(R.id.iv_type);
            lectorNameLayout = itemView.findViewById(R.id.ll_lector_name);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {
            ChatMessageUtils.markTimedOutMessage(bean);

            //时间展示
            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);

            // When null, the name comes from the message's fromUser and the avatar URI is empty.
            GroupMemberBean groupMemberBean = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);

            //用户名和头像
            if (groupMemberBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(groupMemberBean.avatarUrl));
                nameView.setText(groupMemberBean.name, View.GONE);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
                nameView.setText(bean.message.fromUser.name, View.GONE);
            }

            // The tap action gets the same name that nameView shows.
            GroupViewHelper.setNameClickAction(groupContext, avatarView,
                    groupMemberBean != null ? groupMemberBean.name : bean.message.fromUser.name, bean.fromUserId);

            //是否admin
            nameView.setCompoundDrawablesWithIntrinsicBounds(
                    GroupAdminUtils.isGroupAdmin(bean.toUserId, bean.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);

            final ChatArticleBean article = LList.getElement(bean.message.messageBody.articleList, 0);
            // Each article field is reused for a card slot: subTitle goes to scheduleTimeView,
            // description to lectorNameView and buttonText to typeView.
            if (article != null) {
                titleView.setText(article.title);
                scheduleTimeView.setText(article.subTitle);
                lectorNameView.setText(article.description);
                scheduleTimeView.setText(article.subTitle);
                typeView.setText(article.buttonText);

                lectorAvatarView.setImageURI(StringUtils2.toUri(article.photoUrl));

                // Example: a description of null or "" hides the lecturer row completely, so no
                // empty label is left behind.
                lectorNameLayout.setVisibility(LText.isEmptyOrNull(article.description) ? View.GONE : View.VISIBLE);

                // extend is a JSON string; if it does not parse to an object the type icon is
                // cleared.
                JSONObject jsonObject = GsonUtils.parseJsonObject(article.extend);
                if (jsonObject != null) {
                    // optString returns an empty string when the key is absent, so a JSON object
                    // without mediaIcon loads the same empty URI as the else branch.
                    String mediaIcon = jsonObject.optString("mediaIcon");
                    typeIconView.setImageURI(StringUtils2.toUri(mediaIcon));
                } else {
                    typeIconView.setImageURI(StringUtils2.toUri(""));
                }

                // The listener sits on the whole itemView, so a tap anywhere in the row opens
                // article.url through ProtocolHandler.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(context, article.url).handle();
                    }
                });
            }
        }
    }
}
