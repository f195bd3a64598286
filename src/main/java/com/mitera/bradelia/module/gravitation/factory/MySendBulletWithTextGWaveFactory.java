/*
 * Builds chat rows for voice messages with text (type 2, non-empty text) sent by the logged-in
 * user, showing the text beside a waveform player. bind sets the avatar and send-status icon, then
 * reads the ChatSoundBean's playing and progress fields to either reset the row to a static
 * placeholder or resume the waveform. Tapping the content toggles playback through the shared
 * ProximitySoundPlayer, whose progress callbacks come back into showProgress. The sound bean
 * stores playback progress across rebinds, while boundSound keeps a recycled holder from drawing
 * progress for a message it no longer shows. Own type 2 messages with empty text are accepted by
 * MySendGWaveAudioFactory instead.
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
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;

/**
 * 我发出去的弹幕
 */
public class MySendBulletWithTextGWaveFactory implements ChatViewFactory<ChatBean> {
    private FailedClickListener listener;


    public MySendBulletWithTextGWaveFactory(FailedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // Only the non-empty text test separates this factory from MySendGWaveAudioFactory. A
        // message without a sound is still accepted, and bind handles that case.
        return bean.message.messageBody.type == 2
                && !LText.empty(bean.message.messageBody.text) //include text
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendBulletViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_my_bullet_with_text_wave, null),
                listener);
    }

    private static class MySendBulletViewHolder extends BaseChatGroupHolder<ChatBean> {

        private FailedClickListener listener;
        /**
         * One WaveformSource per holder is reused across binds, and its url and progress are set
         * again for whichever message plays.
         */
        private final WaveformSource audioSource = new WaveformSource();
        /**
         * The sound of the message currently bound to this holder. showProgress compares against
         * it by reference.
         */
        private ChatSoundBean boundSound;


        private SimpleDraweeView avatarView;
        private MTextView timeView;
        private ImageView statusView;
        //content
        private LinearLayout containerLayout;
        private ImageView fakePlayView;
        private RelativeLayout seekLayout;
        private ImageView playButton;
        private Waveform waveformView;
        private MTextView textView;


        public MySendBulletViewHolder(Context context, View itemView, FailedClickListener listener) {
            super(context, itemView);

            this.listener = listener;

            fakePlayView = itemView.findViewById(R.id.iv_fake_play);
            seekLayout = itemView.findViewById(R.id.rl_seek);
            containerLayout = itemView.findViewById(R.id.ll_container);
            statusView = itemView.findViewById(R.id.iv_content_status);
            waveformView = itemView.findViewById(R.id.waveform);
            playButton = itemView.findViewById(R.id.iv_play);
            timeView = itemView.findViewById(R.id.tv_time);
            textView = itemView.findViewById(R.id.tv_text);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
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

            textView.setText(bean.message.messageBody.text);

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
            // Recorded before any listener is installed, so progress for a sound bound earlier to
            // this recycled holder is filtered out from here on.
            boundSound = soundBean;
            if (soundBean != null) {
                boolean isPlaying = soundBean.playing;

                // When the sound is not playing, the row shows the placeholder and the stored
                // progress is zeroed. For example, a message left at 40 redraws at 0 and a later
                // play starts from the beginning.
                if (!isPlaying) {
                    fakePlayView.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.GONE);
                    soundBean.progress = 0;
                    if (audioSource != null) {
                        audioSource.setProgress(soundBean.progress);
                        waveformView.invalidate();
                    }
                } else {
                    // When the sound is playing, the row shows the seek layout at the stored
                    // progress and restarts the waveform on this sound. The progress callback is
                    // reinstalled so updates reach this holder after the row was recycled.
                    fakePlayView.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    audioSource.setProgress(soundBean.progress);

                    audioSource.setUrl(soundBean.url);
                    waveformView.setSource(audioSource);
                    waveformView.start();
                    ProximitySoundPlayer.getInstance().setPlayerListener(new SoundPlayer.ProgressListener() {
                        @Override
                        public void onMediaPlayerProgressListener(int percent) {
                            showProgress(soundBean, percent);
                        }
                    });
                }
                // The icon reflects the state before any click, with pause while playing and play
                // otherwise.
                playButton.setImageResource(isPlaying ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
                containerLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // On the first tap the placeholder gives way to the seek layout.
                        if (fakePlayView.getVisibility() == View.VISIBLE) {
                            fakePlayView.setVisibility(View.INVISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);
                        }
                        // This is the state after the toggle, computed before togglePlay runs. For
                        // example, playing false gives true, so the pause icon appears at once
                        // without waiting for the player.
                        boolean isPlaying = !soundBean.playing;

                        playButton.setImageResource(
                                isPlaying ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
                        audioSource.setUrl(soundBean.url);
                        // Stopping zeroes the stored progress so the next play draws from the
                        // start.
                        if (!isPlaying) {
                            soundBean.progress = 0;
                        }
                        waveformView.setSource(audioSource);
                        playSound(soundBean);

                        GroupDataManager.getInstance();
                        // GroupDataManager is notified on every tap, whether playback starts or
                        // stops.
                        GroupDataManager.notifySoundPlayed();
                    }
                });
            } else {
                // With no sound, the click listener is cleared and the placeholder restored, so a
                // recycled row can neither play nor show the previous message's sound.
                containerLayout.setOnClickListener(null);
                fakePlayView.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.GONE);
                playButton.setImageResource(R.mipmap.ic_bullet_play);
            }

            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);
        }

        /**
         * The percent is written to the sound bean even when this holder has moved on, so a later
         * bind of that message sees the latest value. View updates happen only while soundBean is
         * still the bound one. At 100 the row reverts to placeholder and play icon, and the bean
         * keeps progress 100 until a non-playing bind zeroes it.
         */
        private void showProgress(ChatSoundBean soundBean, int percent) {
            soundBean.progress = percent;
            if (soundBean != boundSound) {
                return;
            }
            audioSource.setProgress(percent);
            if (percent == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.mipmap.ic_bullet_play);
            }
        }

        /**
         * The progress callback is installed before togglePlay, so the first update of the new
         * playback already reaches this holder.
         */
        private void playSound(final ChatSoundBean bean) {
            ProximitySoundPlayer.getInstance()
                    .setPlayerListener(new SoundPlayer.ProgressListener() {
                        @Override
                        public void onMediaPlayerProgressListener(int percent) {
                            showProgress(bean, percent);
                        }
                    });
            ProximitySoundPlayer.getInstance().togglePlay(bean);
        }
    }
}
