/*
 * Renders group chat rows for messages of body type 18 from anyone but the logged-in user, laid
 * out as a card built from the body's jobShareBean. createHolder copies the factory's listener and
 * shareEnabled flag into each new holder, so setShareEnabled only reaches holders created after
 * the call. bind fills the sender's avatar, name and admin badge, and writes the salary, the
 * position and a joined location line. It makes the card open the bean's url through
 * ProtocolHandler and shows a share icon that starts SharePositionResumeFromGroupActivity with the
 * message.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.group.activity.SharePositionResumeFromGroupActivity;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.CommonUtils;
import com.mitera.bradelia.views.MTextView;

public class FriendSendPositionCardFactory implements ChatViewFactory<ChatBean> {

    private NameIdListener listener;
    /**
     * Defaults to false, which leaves the share icon invisible. It is read only in createHolder.
     */
    private boolean shareEnabled = false;

    /**
     * Leaves listener null, and that null is what every holder passes to setNameClickAction.
     */
    public FriendSendPositionCardFactory() {
    }

    public FriendSendPositionCardFactory(NameIdListener listener) {
        this.listener = listener;
    }


    /**
     * Must be called before holders are created, because existing holders keep the value they were
     * built with.
     */
    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // Requires body type 18 and a sender id other than UserManager.getUid().
        return data.message.messageBody.type == 18
                && data.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendPositionCardHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_position_group_chat, null),
                shareEnabled);
    }

    private static class FriendSendPositionCardHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener listener;
        private boolean shareEnabled;
        private SimpleDraweeView avatarView;
        private MTextView nameView, positionView, salaryView, companyView, locationView, timeView;
        private RelativeLayout contentView;
        private ImageView shareView;


        /**
         * Private because only the factory's createHolder builds it. The flag and listener are
         * fixed for the holder's lifetime.
         */
        private FriendSendPositionCardHolder(NameIdListener listener, Context context, View itemView, boolean shareEnabled) {
            super(context, itemView);
            this.shareEnabled = shareEnabled;
            this.listener = listener;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            positionView = (MTextView) itemView.findViewById(R.id.tv_position_name);
            salaryView = (MTextView) itemView.findViewById(R.id.tv_salary);
            companyView = (MTextView) itemView.findViewById(R.id.tv_company);
            locationView = (MTextView) itemView.findViewById(R.id.tv_location);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            shareView = (ImageView) itemView.findViewById(R.id.iv_share);
            contentView = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
        }


        @Override
        public void bind(ChatBean mCurrData, final ChatBean current, int position) throws ObjectNullPointException {
            // Looked up by toUserId and fromUserId. Without a cached member, the name comes from
            // message.fromUser instead.
            GroupMemberBean bean = GroupDataManager.getInstance().getMember(current.toUserId, current.fromUserId);
            if (bean != null) {
                avatarView.setImageURI(CommonUtils.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, bean.name, current.fromUserId);
            } else {
                avatarView.setImageURI(CommonUtils.toUri(""));
                nameView.setText(current.message.fromUser.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, current.message.fromUser.name, current.fromUserId);
            }

            // Final so the card's click listener can capture it. bind expects jobShareBean to be
            // non-null, since the lines below read its fields directly.
            final ChatJobShareBean mJobShareBean = current.message.messageBody.jobShareBean;
            companyView.setText(CommonUtils.join("", new String[]{}));
            // Location, experience and education are merged by CommonUtils.join into the single
            // text shown in locationView.
            locationView.setText(CommonUtils.join("", mJobShareBean.location, mJobShareBean.experience, mJobShareBean.education));
            salaryView.setText(mJobShareBean.salary);
            positionView.setText(mJobShareBean.position);
            // This runs after setNameClickAction on the same avatarView, so if both helpers
            // install a listener, the user-card one is applied last.
            GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, current.fromUserId);
            // Resource id 0 for the left drawable clears the badge on rows reused from an admin's
            // message.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(current.toUserId, current.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);

            // A fresh listener is set on every bind, so a recycled card opens the url of the
            // message it now shows.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(context, mJobShareBean.url).handle();
                }
            });
            ChatMessageUtils.showTimeSeparator(timeView, mCurrData, current);

            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the card does not
            // shift when sharing is off.
            shareView.setVisibility(shareEnabled ? View.VISIBLE : View.INVISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole message, not only its jobShareBean, is handed to the activity.
                    SharePositionResumeFromGroupActivity.start(context, current);
                }
            });
        }
    }
}
