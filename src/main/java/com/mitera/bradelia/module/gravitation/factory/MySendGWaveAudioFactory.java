/*
 * Builds chat rows for voice messages without text (type 2, empty text) sent by the logged-in
 * user. bind sets the avatar, the send-status icon and its retry click, then sizes and labels the
 * duration view from the sound's length. Tapping the content calls playSound, which goes through
 * the shared ProximitySoundPlayer and animates this row's speaker icon from the player's toggle
 * callback.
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
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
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

public class MySendGWaveAudioFactory implements ChatViewFactory<ChatBean> {
    private FailedClickListener listener;

    public MySendGWaveAudioFactory(FailedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // This is the complement of MySendBulletWithTextGWaveFactory's text test, so own type 2
        // messages are split between the two factories by whether their text is empty.
        return bean.message.messageBody.type == 2
                && LText.empty(bean.message.messageBody.text) //exclude text
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendAudioViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.item_contact_my_sound_wave, null),
                listener);
    }

    private static class MySendAudioViewHolder extends BaseChatGroupHolder<ChatBean> {

        private FailedClickListener listener;

        private SimpleDraweeView avatarView;
        private RelativeLayout contentView;
        private ImageView soundIcon;
        private MTextView soundTimeView;
        private MTextView timeView;
        private ImageView statusView;

        public MySendAudioViewHolder(Context context, View itemView, FailedClickListener listener) {
            super(context, itemView);

            this.listener = listener;

            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.rl_content_view);
            soundIcon = itemView.findViewById(R.id.iv_content_sound);
            statusView = itemView.findViewById(R.id.iv_content_status);
            soundTimeView = itemView.findViewById(R.id.tv_content_sound_time);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {

            // Runs before bean.status is read for the status icon below.
            ChatMessageUtils.markTimedOutMessage(bean);


            // Own messages use the group user card's avatar and fall back to the logged-in user's
            // avatar when there is no card.
            GroupUserCardBean groupUserCardBean = GroupDataManager.getInstance().getGroupUserCard();
            if (groupUserCardBean != null) {
                this.avatarView.setImageURI(StringUtils2.toUri(groupUserCardBean.avatarUrl));
            } else {
                this.avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
            }

            ChatMessageUtils.updateSendStatusHidden(statusView, bean.status);
            // The retry listener is installed on every bind whatever the status and captures this
            // row's bean.
            statusView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFailedClickListener(bean);
                    }
                }
            });
            final ChatSoundBean soundBean = bean.message.messageBody.sound;
            if (soundBean != null) {
                // The cast requires the duration label's parent to be a LinearLayout, or it throws
                // ClassCastException. The margin step is skipped while the label has no layout
                // params yet.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) soundTimeView.getLayoutParams();
                if (layoutParams != null) {
                    // ScaleHelper derives the right margin from the duration, so the label's
                    // margin depends on how long the sound is.
                    layoutParams.rightMargin = ScaleHelper.scaleByDisplayWidth(soundBean.duration);
                    soundTimeView.setLayoutParams(layoutParams);
                }
                // The duration is shown as its bare number.
                soundTimeView.setText(String.valueOf(soundBean.duration));
                contentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playSound(soundBean);
                    }
                });
            } else {
                // With no sound, the label is cleared and the click removed, so a recycled row
                // neither shows nor plays the previous message's sound.
                soundTimeView.setText("");
                contentView.setOnClickListener(null);
            }
            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);
        }

        private void playSound(final ChatSoundBean bean) {
            // The order is notifyStopped first, then this holder's ToggleListener, then
            // togglePlay. The listener animates this holder's soundIcon using the play flag the
            // player reports.
            ProximitySoundPlayer.getInstance().notifyStopped();
            ProximitySoundPlayer.getInstance()
                    .setListener(new ToggleListener() {

                        @Override
                        public void onToggled(boolean play) {
                            GroupViewHelper.playVoiceAnimation(MySendAudioViewHolder.this.soundIcon,
                                    true,
                                    play);
                        }
                    });
            ProximitySoundPlayer.getInstance().togglePlay(bean);
        }

    }
}
