/*
 * Renders voice messages that carry text and were sent by someone other than the current user,
 * with an inline waveform player. bind fills the avatar, text and time, then shows either a static
 * play icon or the waveform seek area depending on the sound's playing flag, and wires the
 * container click to toggle playback on the ProximitySoundPlayer singleton. Progress comes back
 * through a listener registered on that singleton and is written onto the ChatSoundBean, so
 * playback state lives on the message beans rather than in the recycled holder. boundSound tells
 * updateProgress whether this holder still shows the sound a callback is about.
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
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendSendBulletWithTextGWaveFactory implements ChatViewFactory<ChatBean> {

    /**
     * This listener is handed to every holder this factory creates. It may be null, and the click
     * handlers check for that.
     */
    private AvatarClickListener listener;

    public FriendSendBulletWithTextGWaveFactory(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // Type 2 with non-empty text from another user. FriendSendGWaveAudioFactory takes the same
        // type when the text is empty, so the text check splits type-2 messages from others
        // between the two factories.
        return chatBean.message.messageBody.type == 2
                && !LText.empty(chatBean.message.messageBody.text)
                && chatBean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendBulletViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_wave_friend_bullet_with_text, null), listener);
    }

    private static class FriendSendBulletViewHolder extends BaseChatGroupHolder<ChatBean> {

        private AvatarClickListener avatarListener;
        /**
         * Created lazily, on the first bind that finds the sound playing or on the first click,
         * and then reused across rebinds of this holder. It stays null until then.
         */
        private WaveformSource source;
        /**
         * Holds the sound of the item currently bound. updateProgress compares against it by
         * identity, so callbacks for a sound shown before recycling update only that bean and
         * leave these views alone.
         */
        private ChatSoundBean boundSound;
        private LinearLayout containerLayout;

        /**
         * A static placeholder shown while the sound is idle. It is swapped with seekLayout, which
         * holds the waveform, when playback is shown.
         */
        private ImageView fakePlayView;

        private RelativeLayout seekLayout;
        private Waveform waveform;
        private ImageView playView;
        private MTextView timeView;
        private MTextView textView;
        private SimpleDraweeView avatarView;

        public FriendSendBulletViewHolder(Context context, View itemView, AvatarClickListener listener) {
            super(context, itemView);

            this.avatarListener = listener;

            fakePlayView = itemView.findViewById(R.id.iv_fake_play);

            seekLayout = itemView.findViewById(R.id.rl_seek);
            containerLayout = itemView.findViewById(R.id.ll_container);
            waveform = itemView.findViewById(R.id.waveform);

            playView = itemView.findViewById(R.id.iv_play);
            timeView = itemView.findViewById(R.id.tv_time);
            textView = itemView.findViewById(R.id.tv_text);

            avatarView = itemView.findViewById(R.id.iv_avatar);
        }


        @Override
        public void bind(final ChatBean preChatBean, final ChatBean chatBean, int position) throws ObjectNullPointException {
            ChatMessageUtils.markTimedOutMessage(chatBean);
            // The member is looked up by toUserId and fromUserId. A null result falls back to an
            // empty URI so that a recycled avatar view does not keep the previous row's image.
            GroupMemberBean member = GroupDataManager.getInstance().getMember(chatBean.toUserId, chatBean.fromUserId);

            if (member != null) {
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
            }

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (avatarListener != null) {
                        avatarListener.onAvatarClickListener(chatBean);
                    }
                }
            });

            textView.setText(chatBean.message.messageBody.text);

            // Assigned before the null check, so a holder rebound to a message without sound
            // clears its previous sound; updateProgress then returns early for any late callbacks
            // about that old sound.
            boundSound = chatBean.message.messageBody.sound;
            if (chatBean.message.messageBody.sound != null) {
                final ChatSoundBean sound = chatBean.message.messageBody.sound;
                boolean isPlaying = sound.playing;

                // When not playing, the stored progress is reset to 0 so the waveform starts over.
                // The waveform is only redrawn if this holder has already built a source.
                if (!isPlaying) {
                    fakePlayView.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.GONE);

                    sound.progress = 0;

                    if (source != null) {
                        source.setProgress(sound.progress);
                        waveform.invalidate();
                    }
                } else {
                    fakePlayView.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);

                    if (source == null) {
                        source = new WaveformSource();
                    }
                    // When playing, the saved progress is restored into this holder's source, and
                    // the player listener is re-registered with this holder so progress for this
                    // sound keeps reaching the views now on screen.
                    source.setProgress(sound.progress);
                    source.setUrl(sound.url);
                    waveform.setSource(source);
                    waveform.refresh();

                    ProximitySoundPlayer.getInstance().setPlayerListener((progress) -> updateProgress(sound, progress));
                }

                playView.setImageResource(isPlaying ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);

                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first click reveals the waveform area, and later clicks keep it
                        // visible even when pausing.
                        if (fakePlayView.getVisibility() == View.VISIBLE) {
                            fakePlayView.setVisibility(View.INVISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);
                        }

                        // Predicted state after the toggle: the inverse of sound.playing, read
                        // before playSound runs.
                        boolean playing = !sound.playing;
                        playView.setImageResource(playing ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);
                        if (source == null) {
                            source = new WaveformSource();
                        }
                        source.setUrl(sound.url);
                        // When stopping, the waveform resets to 0. When starting, the source keeps
                        // whatever progress it already had.
                        if (!playing) {
                            source.setProgress(0);
                        }
                        waveform.setSource(source);

                        playSound(sound);

                        GroupDataManager.getInstance();
                        GroupDataManager.getInstance().refresh();
                    }
                });
            } else {
                // With no sound, the click listener is cleared so a recycled holder cannot play
                // the previous item's sound, and the idle state is shown.
                containerLayout.setOnClickListener(null);
                fakePlayView.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.GONE);
                playView.setImageResource(R.mipmap.ic_friend_bullet_play);
            }

            ChatMessageUtils.showTimeSeparator(timeView, preChatBean, chatBean);
        }

        /**
         * Progress is always stored on the bean, even when this holder now shows another item, so
         * a later bind can restore it; views are touched only when sound is the bound one. For
         * example, progress 40 only moves the waveform, while 100 hides seekLayout, shows the
         * placeholder and resets the icon to play.
         */
        private void updateProgress(ChatSoundBean sound, int progress) {
            sound.progress = progress;
            if (sound != boundSound) {
                return;
            }

            source.setProgress(progress);
            if (progress == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
                playView.setImageResource(R.mipmap.ic_friend_bullet_play);
            }
        }

        /**
         * The listener is registered before togglePlay so that progress reported once playback
         * starts already reaches updateProgress.
         */
        private void playSound(final ChatSoundBean sound) {
            ProximitySoundPlayer.getInstance().setPlayerListener(new SoundPlayer.ProgressListener() {
                @Override
                public void onMediaPlayerProgressListener(int progress) {
                    updateProgress(sound, progress);
                }
            });
            ProximitySoundPlayer.getInstance().togglePlay(sound);
        }
    }
}
