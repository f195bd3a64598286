/*
 * Renders voice messages sent by other group members and plays them on tap. accepts matches body
 * type 2 with empty body text when the sender id differs from UserManager.getUid(). bind fills the
 * avatar and name, falling back to the sender data carried in the message when the group member
 * lookup fails. It also sets the duration label's left margin from the sound length and makes the
 * bubble call playSound. playSound drives playback through the shared ProximitySoundPlayer
 * instance and registers a toggle listener that animates this holder's sound icon.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.callback.ToggleListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.chat.ScaleHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 好友语音处理
 */
public class FriendSendAudioFactory implements ChatViewFactory<ChatBean> {

    private NameIdListener listener;

    public FriendSendAudioFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // A type 2 bean with non-empty text is rejected here and is left to other factories.
        return bean.message.messageBody.type == 2 && LText.empty(bean.message.messageBody.text) && bean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendAudioViewHolder(listener, context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_audio_group_chat, null));
    }

    private static class FriendSendAudioViewHolder extends BaseChatGroupHolder<ChatBean> {

        private NameIdListener listener;
        private SimpleDraweeView avatar;
        private MTextView name, time;
        private RelativeLayout contentLayout;
        private ImageView soundIcon;
        private MTextView soundTime;

        public FriendSendAudioViewHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
            soundIcon = (ImageView) itemView.findViewById(R.id.iv_content_sound);
            soundTime = (MTextView) itemView.findViewById(R.id.tv_content_sound_time);
            name = (MTextView) itemView.findViewById(R.id.tv_name);
            time = (MTextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean, ChatBean bean, int position) throws ObjectNullPointException {

            // When the lookup fails, the else branch clears the avatar with an empty uri and takes
            // the name from message.fromUser, so a recycled holder does not keep the previous
            // sender's avatar or name.
            final GroupMemberBean member = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);
            if (member != null) {
                avatar.setImageURI(StringUtils2.toUri(member.avatarUrl));
                name.setText(member.name, View.GONE);
                GroupViewHelper.setLongClickAction(listener, avatar, member.name, bean.fromUserId);
            } else {
                avatar.setImageURI(StringUtils2.toUri(""));
                name.setText(bean.message.fromUser.name, View.GONE);
                GroupViewHelper.setLongClickAction(listener, avatar, bean.message.fromUser.name, bean.fromUserId);
            }
            final ChatSoundBean sound = bean.message.messageBody.sound;
            if (sound != null) {
                // The cast assumes soundTime's parent is a LinearLayout. The margin is recomputed
                // on every bind from sound.duration through ScaleHelper.scaleByDisplayWidth.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) soundTime.getLayoutParams();
                // Layout params can be null before the view is attached to a parent. In that case
                // the margin is left unchanged and only the text is updated.
                if (layoutParams != null) {
                    layoutParams.leftMargin = ScaleHelper.scaleByDisplayWidth(sound.duration);
                    soundTime.setLayoutParams(layoutParams);
                }
                // When sound is null, the label is cleared and the click does nothing.
                soundTime.setText(String.valueOf(sound.duration));
            } else {
                soundTime.setText("");
            }
            // The listener is installed even when sound is null, and the null check happens at tap
            // time. sound is captured from this bind, so each rebind replaces the listener with
            // one for the new bean.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sound != null) {
                        playSound(sound);
                    }
                }
            });
            GroupViewHelper.setUserCardClickAction(context, avatar, bean.toUserId, bean.fromUserId);
            name.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(bean.toUserId, bean.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(time, prevBean, bean);
        }

        private void playSound(ChatSoundBean sound) {
            // Stop is announced before the listener is replaced, so anything notifyStopped reports
            // reaches the listener registered by the earlier tap rather than this holder's.
            ProximitySoundPlayer.getInstance().notifyStopped();
            // The listener captures this holder's soundIcon, so each toggle of the play state
            // drives the voice animation on this item.
            ProximitySoundPlayer.getInstance().setListener(new ToggleListener() {
                @Override
                public void onToggled(boolean isPlaying) {
                    GroupViewHelper.playVoiceAnimation(soundIcon, false, isPlaying);
                }
            });
            // togglePlay receives the sound bean itself; playSound passes no play-or-stop choice
            // of its own.
            ProximitySoundPlayer.getInstance().togglePlay(sound);
        }
    }

}
