/*
 * Builds the chat-list row for a voice message the current user sent: body type 2 with empty text.
 * accepts() selects the message, createHolder() inflates the bubble layout, and bind() fills
 * avatar and name from the user's own group card or the login user, shows send status and
 * duration, and wires gestures on the bubble. A single tap hands the sound to the shared
 * ProximitySoundPlayer singleton, which drives this holder's speaker animation. A long press opens
 * a revocation menu whose action is announced by broadcast. A tap on the status icon of a failed
 * send passes the message to the ChatBeanCallback given to the factory.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.LongPressHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.chat.ScaleHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.ToggleListener;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import zpui.lib.ui.utils.listener.GestureBinder;

public class MySendAudioFactory implements ChatViewFactory<ChatBean> {

    /**
     * Receives the message when the status icon of a failed send is tapped; bind() checks it for
     * null before use.
     */
    private ChatMessageAdapter.ChatBeanCallback callback;

    public MySendAudioFactory(ChatMessageAdapter.ChatBeanCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // Type 2 messages from the current user split on text: empty text comes here, non-empty
        // text matches MySendBulletWithTextFactory's accepts(), so each such message matches
        // exactly one of the two.
        return bean.message.messageBody.type == 2
                && LText.empty(bean.message.messageBody.text)
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        MySendAudioViewHolder holder = new MySendAudioViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_my_send_audio_group_chat, null),
                callback);
        return holder;
    }

    private static class MySendAudioViewHolder extends BaseChatGroupHolder<ChatBean> {

        // 头像
        private SimpleDraweeView avatarView;

        // 内容
        private RelativeLayout contentView;
        private ImageView soundIconView;
        private ImageView statusIconView;
        private MTextView soundTimeView;

        // 时间
        private MTextView timeView;

        // 昵称
        private MTextView nameView;

        /**
         * Built on the first long press by getRevocationDialog and reused for later ones on this
         * holder.
         */
        private ChatItemHelper revocationDialog;

        private ChatMessageAdapter.ChatBeanCallback callback;
        /**
         * Same Context given to the base class; used for gesture binding and long-press handling.
         */
        private Context holderContext;

        public MySendAudioViewHolder(Context context, View itemView, ChatMessageAdapter.ChatBeanCallback callback) {
            super(context, itemView);
            this.holderContext = context;
            this.callback = callback;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            contentView = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
            soundIconView = (ImageView) itemView.findViewById(R.id.iv_content_sound);
            statusIconView = (ImageView) itemView.findViewById(R.id.iv_content_status);
            soundTimeView = (MTextView) itemView.findViewById(R.id.tv_content_sound_time);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean pre, final ChatBean current, int position) throws ObjectNullPointException {
            // Called before updateSendStatus, which reads current.status, so any change it makes
            // to the message is reflected in the icon.
            ChatMessageUtils.markTimedOutMessage(current);

            // The message is the user's own, so identity comes from the user's group card when one
            // exists, else from the login user with UserManager.getUid() as the card id.
            GroupUserCardBean myCard = GroupDataManager.getInstance().getGroupUserCard();
            if (myCard != null) {
                avatarView.setImageURI(StringUtils2.toUri(myCard.avatarUrl));
                GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, myCard.userId);
                nameView.setText(myCard.name);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
                GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, UserManager.getUid());
                nameView.setText(UserManager.getLoginUser().name);
            }

            ChatMessageUtils.updateSendStatus(statusIconView, current.status);
            // Only a failed send gets a listener; passing null otherwise removes one left from an
            // earlier bind of a failed message.
            statusIconView.setOnClickListener(!ChatMessageUtils.isSendFailed(current.status) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onBeanSelected(current);
                    }
                }
            });

            // A null sound clears the duration text. A tap then does nothing.
            final ChatSoundBean soundBean = current.message.messageBody.sound;
            if (soundBean != null) {
                // The cast needs soundTimeView's parent to be a LinearLayout; its right margin is
                // derived from the duration by ScaleHelper.scaleByDisplayWidth, and
                // setLayoutParams is called again so the change takes effect.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) soundTimeView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.rightMargin = ScaleHelper.scaleByDisplayWidth(soundBean.duration);
                    soundTimeView.setLayoutParams(layoutParams);
                }
                // Duration is shown as the bare number with no unit.
                soundTimeView.setText(String.valueOf(soundBean.duration));
            } else {
                soundTimeView.setText("");
            }

            ChatMessageUtils.showTimeSeparator(timeView, pre, current);

            // Attached on every bind so the callbacks capture this bind's current and soundBean.
            GestureBinder.attach(holderContext, contentView, new GestureBinder.GestureCallback() {
                @Override
                public void onLongPress2(View view, MotionEvent e) {
                    // A new LongPressHelper is made per long-press event and given the touch; it
                    // runs showRevocation as its long-press action.
                    LongPressHelper helper = new LongPressHelper(current, MySendAudioViewHolder.this.holderContext);
                    helper.setLongPressAction(() -> showRevocation(current));
                    helper.handleTouch(e);
                }

                private void showRevocation(ChatBean current) {
                    getRevocationDialog(current).showMenu(current, 2);
                }

                @Override
                public void onSingleTap(View view, MotionEvent e) {
                    if (null != soundBean) {
                        playSound(soundBean);
                    }
                }
            });
        }

        private void playSound(ChatSoundBean soundBean) {
            // Each play first calls notifyStopped on the shared player, then installs this
            // holder's toggle listener, then toggles the sound; the listener maps each playing
            // change onto soundIconView's animation.
            ProximitySoundPlayer.getInstance().notifyStopped();
            ProximitySoundPlayer.getInstance().setListener(new ToggleListener() {
                @Override
                public void onToggled(boolean playing) {
                    GroupViewHelper.playVoiceAnimation(soundIconView, true, playing);
                }
            });
            ProximitySoundPlayer.getInstance().togglePlay(soundBean);
        }

        private ChatItemHelper getRevocationDialog(ChatBean chatBean) {
            // Created once per holder; its revocation action sends a broadcast with action
            // AppConstants.RECEIVER_MESSAGE_REVOCATION so receivers elsewhere can react.
            if (revocationDialog == null) {
                revocationDialog = new ChatItemHelper(context, new ChatItemHelper.RevocationListener() {
                    @Override
                    public void onRevocationListener() {
                        Intent intent = new Intent(AppConstants.RECEIVER_MESSAGE_REVOCATION);
                        BroadcastUtils.sendBroadcast(context, intent);
                    }
                });
            }
            return revocationDialog;
        }
    }
}
