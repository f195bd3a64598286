/*
 * Builds the chat-list row for a voice message with text that the current user sent, type 2 with
 * non-empty text, showing the text plus a waveform player. bind() fills identity and send status,
 * then picks one of two states from soundBean.playing. In the idle state it shows the placeholder
 * play view and resets progress to 0; in the playing state it shows the seek area, starts the
 * waveform and routes player progress into updateProgress. A single tap toggles playback through
 * the shared ProximitySoundPlayer via startPlayback, and a long press opens a revocation menu.
 * boundSound ties progress callbacks to the holder's current message, so a rebound holder ignores
 * progress from an earlier sound.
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
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import zpui.lib.ui.utils.listener.GestureBinder;

public class MySendBulletWithTextFactory implements ChatViewFactory<ChatBean> {

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        return bean.message.messageBody.type == 2
                && !LText.empty(bean.message.messageBody.text)
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        MySendBulletViewHolder holder = new MySendBulletViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_group_my_bullet_with_text, null));
        return holder;
    }

    private static class MySendBulletViewHolder extends BaseChatGroupHolder<ChatBean> {

        // for voice
        private View emptyView;
        private ImageView fakePlayView;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView statusIconView;
        private Waveform waveformView;
        private ImageView playButton;
        /**
         * One source per holder, reused across binds; its progress and URL are rewritten for each
         * bound sound and it feeds waveformView.
         */
        private final WaveformSource waveformSource = new WaveformSource();

        /**
         * The sound currently bound to this holder; progress for any other sound leaves the views
         * alone.
         */
        private ChatSoundBean boundSound;


        // 内容
        private MTextView textView;

        // 头像
        private SimpleDraweeView avatarView;

        // 时间
        private MTextView timeView;

        // 昵称
        private MTextView nameView;

        /**
         * Built on the first long press and reused by this holder.
         */
        private ChatItemHelper revocationDialog;

        private Context holderContext;

        public MySendBulletViewHolder(Context context, View itemView) {
            super(context, itemView);

            this.holderContext = context;
            emptyView = itemView.findViewById(R.id.emptyView);
            fakePlayView = (ImageView) itemView.findViewById(R.id.iv_fake_play);

            seekLayout = (RelativeLayout) itemView.findViewById(R.id.rl_seek);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
            statusIconView = (ImageView) itemView.findViewById(R.id.iv_content_status);
            waveformView = (Waveform) itemView.findViewById(R.id.waveform);
            playButton = (ImageView) itemView.findViewById(R.id.iv_play);

            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            textView = (MTextView) itemView.findViewById(R.id.tv_text);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }

        @Override
        public void bind(ChatBean pre, final ChatBean current, int position) throws ObjectNullPointException {
            // Runs before updateSendStatus below, which reads current.status.
            ChatMessageUtils.markTimedOutMessage(current);

            // Identity comes from the user's group card if present, otherwise from the login user
            // and UserManager.getUid().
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

            String content = current.message.messageBody.text;
            textView.setText(content);

            ChatMessageUtils.updateSendStatus(statusIconView, current.status);

            final ChatSoundBean soundBean = current.message.messageBody.sound;
            // Recorded before any listener is set so updateProgress can tell this bind's sound
            // from one bound earlier; null when the message has no sound.
            boundSound = soundBean;
            if (soundBean != null) {
                boolean playing = soundBean.playing;
                // Idle state: placeholder and empty view shown, seek area hidden, and the bean's
                // progress forced back to 0 so a rebound idle message shows zero progress.
                if (!playing) {
                    fakePlayView.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.GONE);

                    emptyView.setVisibility(View.VISIBLE);

                    soundBean.progress = 0;
                    if (waveformSource != null) {
                        waveformSource.setProgress(soundBean.progress);
                        waveformView.invalidate();
                    }
                } else {
                    // Playing state: the seek area replaces the placeholder, and the source gets
                    // the stored progress and URL before the waveform starts; e.g. a bean saved at
                    // 40 hands 40 to the source before start().
                    fakePlayView.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);

                    emptyView.setVisibility(View.GONE);

                    waveformSource.setProgress(soundBean.progress);
                    waveformSource.setUrl(soundBean.url);

                    waveformView.setSource(waveformSource);
                    waveformView.start();

                    // Re-registers this holder with the shared player on rebind, so progress for
                    // the playing sound reaches updateProgress here.
                    ProximitySoundPlayer.getInstance().setPlayerListener((SoundPlayer.ProgressListener) progress -> updateProgress(soundBean, progress));
                }

                playButton.setImageResource(playing ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);

                GestureBinder.attach(holderContext, containerLayout, new GestureBinder.GestureCallback() {
                    @Override
                    public void onLongPress2(View view, MotionEvent e) {
                        LongPressHelper helper = new LongPressHelper(current, MySendBulletViewHolder.this.holderContext);
                        helper.setLongPressAction(() -> showRevocation(current));
                        helper.handleTouch(e);
                    }

                    private void showRevocation(ChatBean current) {
                        getRevocationDialog(current).showMenu(current, 2);
                    }

                    @Override
                    public void onSingleTap(View view, MotionEvent e) {
                        // The first tap on an idle row swaps the placeholder for the seek area;
                        // later taps find it already invisible and skip this.
                        if (fakePlayView.getVisibility() == View.VISIBLE) {
                            fakePlayView.setVisibility(View.INVISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);

                            emptyView.setVisibility(View.GONE);
                        }

                        // isPlaying is the state expected after togglePlay flips it, computed
                        // before the toggle: e.g. playing false gives true and a pause icon.
                        boolean isPlaying = !soundBean.playing;
                        playButton.setImageResource(isPlaying ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);

                        waveformSource.setUrl(soundBean.url);

                        // Stopping resets progress to 0 before the toggle, so a stopped sound is
                        // stored with zero progress.
                        if (!isPlaying) {
                            soundBean.progress = 0;
                        }
                        waveformView.setSource(waveformSource);
                        // Goes through startPlayback, which sets this holder's progress listener
                        // on the shared player ahead of togglePlay.
                        startPlayback(soundBean);

                        GroupDataManager.getInstance().refresh();
                    }
                });
            } else {
                // No GroupViewHelper-style gesture is attached for a soundless message, and any
                // touch listener on containerLayout is cleared, so such a row has no tap or
                // long-press action there.
                containerLayout.setOnTouchListener(null);
            }

            // 时间显示
            ChatMessageUtils.showTimeSeparator(timeView, pre, current);
        }

        /**
         * Progress runs from 0 to 100. At 100 the seek bar hides, the placeholder returns and the
         * play button icon is reset.
         */
        private void updateProgress(ChatSoundBean soundBean, int progress) {
            // The bean's progress is stored even for a sound no longer bound, so a later
            // playing-state bind of that message resumes from it; the identity check then keeps a
            // rebound holder's views untouched. E.g. progress 55 for an earlier message sets its
            // progress to 55 and returns.
            soundBean.progress = progress;
            if (soundBean != boundSound) {
                return;
            }
            waveformSource.setProgress(progress);

            // Only an exact 100 resets the row; a last report below 100 leaves the seek area
            // visible, and soundBean.playing is not changed here.
            if (progress == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.mipmap.ic_bullet_play);
            }
        }

        /**
         * Installs this holder's progress listener on the shared player, then toggles the sound;
         * bind()'s playing branch feeds the same updateProgress path.
         */
        private void startPlayback(ChatSoundBean soundBean) {
            ProximitySoundPlayer.getInstance().setPlayerListener(new SoundPlayer.ProgressListener() {
                @Override
                public void onMediaPlayerProgressListener(int progress) {
                    updateProgress(soundBean, progress);
                }
            });
            ProximitySoundPlayer.getInstance().togglePlay(soundBean);
        }

        private ChatItemHelper getRevocationDialog(ChatBean chatBean) {
            // Created once per holder; revoking sends a broadcast with action
            // AppConstants.RECEIVER_MESSAGE_REVOCATION.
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
