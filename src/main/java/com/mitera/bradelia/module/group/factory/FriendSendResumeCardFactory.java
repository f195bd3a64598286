/*
 * Renders group chat rows for messages of body type 19 from anyone but the logged-in user, as a
 * card built from the body's resumeShareBean. bind first sets the sender's avatar, name, user-card
 * action and admin badge, then fills the card. When the bean is flagged as blurred, the name is
 * replaced by a fixed blur image and the gender icon is hidden. Tapping the card opens the bean's
 * url through ProtocolHandler and records a tracking action, while the share icon starts
 * SharePositionResumeFromGroupActivity with the message. The shareEnabled value is copied into
 * each holder when it is created.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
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
import com.zalsara.lbase.util.Scale;

public class FriendSendResumeCardFactory implements ChatViewFactory<ChatBean> {
    /**
     * Null when the no-argument constructor is used; it is passed on unchanged to
     * setNameClickAction.
     */
    private NameIdListener listener;
    /**
     * Read only in createHolder, and fixed for each holder from then on.
     */
    private boolean shareEnabled = false;

    public FriendSendResumeCardFactory() {
    }

    public FriendSendResumeCardFactory(NameIdListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // Requires body type 19 and a sender id other than UserManager.getUid().
        return data.message.messageBody.type == 19
                && data.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendResumeCardHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_resume_group_chat, null),
                shareEnabled);
    }

    private static class FriendSendResumeCardHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener listener;
        private boolean shareEnabled;
        private SimpleDraweeView avatarView, cardView;
        private MTextView nameView, resumeNameView, companyView, salaryView, workYearView, workStatusView, timeView;
        private ImageView genderView, shareView;
        private RelativeLayout contentView;

        public FriendSendResumeCardHolder(NameIdListener listener, Context context, View itemView, boolean shareEnabled) {
            super(context, itemView);
            this.shareEnabled = shareEnabled;
            this.listener = listener;

            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            resumeNameView = (MTextView) itemView.findViewById(R.id.tv_resume_name);
            companyView = (MTextView) itemView.findViewById(R.id.tv_company);
            salaryView = (MTextView) itemView.findViewById(R.id.tv_salary);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            workYearView = (MTextView) itemView.findViewById(R.id.tv_work_year);
            genderView = (ImageView) itemView.findViewById(R.id.iv_gender);
            shareView = (ImageView) itemView.findViewById(R.id.iv_share);
            workStatusView = (MTextView) itemView.findViewById(R.id.tv_work_status);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            cardView = (SimpleDraweeView) itemView.findViewById(R.id.iv_card);
            contentView = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
        }


        @Override
        public void bind(ChatBean mCurrData, final ChatBean data, int position) throws ObjectNullPointException {
            // Looked up by toUserId and fromUserId. Without a cached member, the name comes from
            // message.fromUser instead.
            GroupMemberBean bean = GroupDataManager.getInstance().getMember(data.toUserId, data.fromUserId);
            if (bean != null) {
                avatarView.setImageURI(CommonUtils.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, bean.name, data.fromUserId);
            } else {
                avatarView.setImageURI(CommonUtils.toUri(""));
                nameView.setText(data.message.fromUser.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, data.message.fromUser.name, data.fromUserId);
            }

            GroupViewHelper.setUserCardClickAction(context, avatarView, data.toUserId, data.fromUserId);
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(data.toUserId, data.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);

            // Final so the card's click listener can capture it. bind expects it to be non-null,
            // since the lines below read its fields directly.
            final ChatResumeShareBean mResumeShareBean = data.message.messageBody.resumeShareBean;

            // Blurred cards show the blur image instead of the name. The else branch undoes each
            // of these changes, so a recycled holder does not keep a blurred look.
            if (mResumeShareBean.isBlurred) {
                resumeNameView.setText("");
                // setCompoundDrawables uses the drawable's current bounds, so setBounds must run
                // first. The size is 40 by 20 dp, converted to pixels by Scale.dip2px.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_blur_name_black);
                drawable.setBounds(0, 0, Scale.dip2px(context, 40.0F), Scale.dip2px(context, 20.0F));
                resumeNameView.setCompoundDrawables(null, null, drawable, null);
                genderView.setVisibility(View.GONE);
            } else {
                resumeNameView.setText(mResumeShareBean.user.name);
                // Passing nulls removes the blur image left over from an earlier blurred binding.
                resumeNameView.setCompoundDrawables(null, null, null, null);
                genderView.setVisibility(View.VISIBLE);
            }

            // Shows the avatar of the shared resume's user inside the card, separate from the
            // sender's avatar set above.
            cardView.setImageURI(CommonUtils.toUri(mResumeShareBean.user.avatar));
            // setGenderIcon runs after the visibility choice above, using the resume user's sex
            // value.
            ChatMessageUtils.setGenderIcon(genderView, mResumeShareBean.user.sex);
            companyView.setText(mResumeShareBean.user.company);
            salaryView.setText(mResumeShareBean.salary);
            // Experience, education and age are merged by CommonUtils.join into one text.
            workYearView.setText(CommonUtils.join("", mResumeShareBean.experience, mResumeShareBean.education, mResumeShareBean.age));
            workStatusView.setText(mResumeShareBean.applyStatus);

            // Rebound on each bind, so a recycled card opens this message's url. The tracking
            // event is saved after handle() returns.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(context, mResumeShareBean.url).handle();
                    // Saves the action detail-transfer-cv through AnalyticsTracker on every card
                    // tap.
                    AnalyticsTracker.create().setAction("detail-transfer-cv").save();
                }
            });
            ChatMessageUtils.showTimeSeparator(timeView, mCurrData, data);

            // INVISIBLE keeps the icon's layout space, so the card layout does not change with the
            // flag.
            shareView.setVisibility(shareEnabled ? View.VISIBLE : View.INVISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole message goes to the activity, captured through the final data
                    // parameter.
                    SharePositionResumeFromGroupActivity.start(context, data);
                }
            });
        }
    }
}
