/*
 * Renders voice-only messages from other users: an avatar, a sound bubble and a time label. The
 * duration label is pushed right in proportion to the clip duration. Clicking the bubble calls
 * notifyStopped on the shared ProximitySoundPlayer, installs a ToggleListener that animates
 * soundIcon, and toggles the sound. Clicking the avatar forwards the ChatBean to the
 * AvatarClickListener.
 */
package com.mitera.bradelia.module.gravitation.factory;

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
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.ToggleListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.chat.ScaleHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendSendGWaveAudioFactory implements ChatViewFactory<ChatBean> {

    private AvatarClickListener listener;

    public FriendSendGWaveAudioFactory(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // Type 2 with empty text from another user. The same type with text goes to
        // FriendSendBulletWithTextGWaveFactory.
        return chatBean.message.messageBody.type == 2
                && LText.empty(chatBean.message.messageBody.text)
                && chatBean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendAudioViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_audio_wave_chat, null), listener);
    }

    private static class FriendSendAudioViewHolder extends BaseChatGroupHolder<ChatBean> {

        private SimpleDraweeView avatarView;
        /**
         * The click target that starts or stops this message's sound.
         */
        private RelativeLayout contentLayout;
        private ImageView soundIcon;
        private MTextView soundTimeView;
        private MTextView timeView;

        private AvatarClickListener avatarListener;

        public FriendSendAudioViewHolder(Context context, View itemView, AvatarClickListener listener) {
            super(context, itemView);

            this.avatarListener = listener;
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.contentLayout = itemView.findViewById(R.id.rl_content_view);
            this.soundIcon = itemView.findViewById(R.id.iv_content_sound);
            this.soundTimeView = itemView.findViewById(R.id.tv_content_sound_time);
            this.timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(final ChatBean preChatBean, final ChatBean chatBean, int position) throws ObjectNullPointException {
            GroupMemberBean member = GroupDataManager.getInstance().getMember(chatBean.toUserId, chatBean.fromUserId);

            if (member != null) {
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
            }

            // The sound may be null. The duration label and the click handler both branch on it.
            final ChatSoundBean sound = chatBean.message.messageBody.sound;
            if (sound != null) {
                // The left margin grows with duration through ScaleHelper.scaleByDisplayWidth, so
                // a longer clip widens the bubble. This is skipped while the view has no layout
                // params, and the cast requires soundTimeView's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) soundTimeView.getLayoutParams();
                if (params != null) {
                    params.leftMargin = ScaleHelper.scaleByDisplayWidth(sound.duration);
                    soundTimeView.setLayoutParams(params);
                }
                soundTimeView.setText(String.valueOf(sound.duration));
            } else {
                // The text is cleared so a recycled row does not show the previous message's
                // duration.
                soundTimeView.setText("");
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null sound, the listener is still replaced, which drops any older
                    // handler, but a click does nothing.
                    if (sound != null) {
                        playSound(sound);
                    }
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (avatarListener != null) {
                        avatarListener.onAvatarClickListener(chatBean);
                    }
                }
            });

            ChatMessageUtils.showTimeSeparator(timeView, preChatBean, chatBean);
        }

        private void playSound(final ChatSoundBean sound) {
            // The order is notifyStopped, then replacing the single shared ToggleListener, then
            // togglePlay, so toggle events from this play reach this holder's soundIcon.
            ProximitySoundPlayer.getInstance().notifyStopped();
            ProximitySoundPlayer.getInstance().setListener(new ToggleListener() {
                @Override
                public void onToggled(boolean playing) {
                    GroupViewHelper.playVoiceAnimation(soundIcon, false, playing);
                }
            });
            ProximitySoundPlayer.getInstance().togglePlay(sound);
        }
    }
}
