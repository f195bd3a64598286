/*
 * Draws a chat row for a message from another group member that carries text and, when present, a
 * voice clip with a tap-to-play waveform. The factory's accepts picks which messages get this row,
 * and createHolder inflates the layout and passes the shared NameIdListener to a new holder. bind
 * fills in the sender, text and time, then uses the sound's playing flag to choose between an idle
 * look and a live waveform. A tap toggles playback on the ProximitySoundPlayer singleton and
 * routes its progress callbacks back into updateProgress. updateProgress stores the position on
 * the sound bean and redraws only while that bean is still bound to the holder.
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
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.chat.ProximitySoundPlayer;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendSendBulletWithTextFactory implements ChatViewFactory<ChatBean> {

    /**
     * Not used by the factory itself; it is handed to every holder so name taps can call back into
     * the group screen.
     */
    private NameIdListener groupContext;

    public FriendSendBulletWithTextFactory(NameIdListener groupContext) {
        this.groupContext = groupContext;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // All three checks must pass: message type 2, text that LText.empty does not report as
        // empty, and a sender id different from the logged-in user's uid.
        return bean.message.messageBody.type == 2
                && !LText.empty(bean.message.messageBody.text)
                && bean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // Inflated with a null parent, so the root element's layout_* attributes in the XML are
        // not applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_friend_bullet_with_text, null);
        return new FriendSendBulletViewHolder(context, view, groupContext);
    }

    private static class FriendSendBulletViewHolder extends BaseChatGroupHolder<ChatBean> {

        private MTextView timeView;
        private View emptyView;
        private ImageView fakePlayView;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private Waveform waveform;
        /**
         * Created lazily on the first playing bind or tap, then reused on later binds of this
         * holder instead of being rebuilt.
         */
        private WaveformSource player;
        /**
         * The sound of the message bound most recently; updateProgress compares against it so
         * callbacks for an older message do not move this row's views.
         */
        private ChatSoundBean boundSound;
        private ImageView playButton;
        private MTextView textView;
        private MTextView nameView;
        private SimpleDraweeView avatarView;

        private NameIdListener groupContext;

        public FriendSendBulletViewHolder(Context context, View itemView, NameIdListener groupContext) {
            super(context, itemView);
            this.groupContext = groupContext;

            emptyView = itemView.findViewById(R.id.emptyView);
            fakePlayView = itemView.findViewById(R.id.iv_fake_play);
            seekLayout = itemView.findViewById(R.id.rl_seek);
            containerLayout = itemView.findViewById(R.id.ll_container);
            waveform = itemView.findViewById(R.id.waveform);
            playButton = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            textView = itemView.findViewById(R.id.tv_text);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {
            ChatMessageUtils.markTimedOutMessage(bean);

            // Looked up by the message's toUserId and fromUserId; when null, the name carried in
            // the message and an empty avatar URI are used instead.
            GroupMemberBean groupMemberBean = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);

            if (groupMemberBean != null) {
                //用户名和头像
                avatarView.setImageURI(StringUtils2.toUri(groupMemberBean.avatarUrl));
                nameView.setText(groupMemberBean.name, View.GONE);
                GroupViewHelper.setNameClickAction(groupContext, avatarView, groupMemberBean.name, bean.fromUserId);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
                nameView.setText(bean.message.fromUser.name, View.GONE);
                GroupViewHelper.setNameClickAction(groupContext, avatarView, bean.message.fromUser.name, bean.fromUserId);
            }

            //聊天内容
            textView.setText(bean.message.messageBody.text);

            //语音
            GroupViewHelper.setUserCardClickAction(context, avatarView, bean.toUserId, bean.fromUserId);

            final ChatSoundBean sound = bean.message.messageBody.sound;
            // Assigned even when sound is null, so a recycled holder stops reacting to progress
            // from the message it showed before.
            boundSound = sound;
            if (sound != null) {

                //是否正在播放
                boolean playing = sound.playing;
                // Idle look: fake play icon and empty spacer shown, seek area hidden.
                if (!playing) {
                    fakePlayView.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    // A clip that is not playing always restarts from 0. If a player already
                    // exists, it and the waveform are synced so they do not show an old position.
                    sound.progress = 0;
                    if (player != null) {
                        player.setProgress(sound.progress);
                        waveform.invalidate();
                    }
                } else {
                    fakePlayView.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // Playing look after a rebind: the waveform resumes from the progress stored
                    // on the bean, and the listener is registered again so callbacks reach this
                    // holder rather than the one that first started the clip.
                    if (player == null) {
                        player = new WaveformSource();
                    }
                    player.setProgress(sound.progress);
                    player.setUrl(sound.url);
                    waveform.setSource(player);
                    waveform.start();
                    //播放器进度
                    ProximitySoundPlayer.getInstance().setPlayerListener(progress -> updateProgress(sound, progress));
                }

                //设置播放按钮
                playButton.setImageResource(playing ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);

                // Worked cases: if sound.playing is false, isPlaying becomes true, the pause icon
                // shows and progress is kept. If it is true, isPlaying becomes false, the play
                // icon shows and the player progress is reset to 0. In both cases listenProgress
                // then toggles the real player.
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //切换到播放界面
                        if (fakePlayView.getVisibility() == View.VISIBLE) {
                            // A first tap from the idle look swaps in the seek area before
                            // playback starts.
                            fakePlayView.setVisibility(View.INVISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }

                        //更新播放按钮
                        boolean isPlaying = !sound.playing;
                        playButton.setImageResource(isPlaying ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);

                        //展示播放动画
                        if (player == null) {
                            player = new WaveformSource();
                        }
                        // The URL is set on every tap because the reused player may still hold a
                        // clip from another message.
                        player.setUrl(sound.url);
                        if (!isPlaying) {
                            player.setProgress(0);
                        }
                        waveform.setSource(player);

                        //监听播放器进度进行更新
                        listenProgress(sound);

                        // Called after playback has been toggled and the listener registered.
                        GroupDataManager.getInstance().refresh();
                    }
                });
            } else {
                // Cleared so a recycled row without a clip does not keep the tap handler of the
                // previous message.
                containerLayout.setOnClickListener(null);
            }

            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);
        }

        /**
         * 更新播放进度
         */
        private void updateProgress(final ChatSoundBean sound, int progress) {
            // Progress is saved on the bean before the bound check, so a playing clip that is
            // rebound later resumes from its true position.
            sound.progress = progress;
            if (sound != boundSound) {
                return;
            }
            player.setProgress(progress);

            // A value of 100 is treated as finished: the row returns to the idle look and the play
            // icon.
            if (progress == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.mipmap.ic_friend_bullet_play);
            }
        }


        /**
         * The listener is registered before togglePlay so the first progress callback of the new
         * playback is not missed.
         */
        private void listenProgress(final ChatSoundBean sound) {
            ProximitySoundPlayer.getInstance().setPlayerListener(new SoundPlayer.ProgressListener() {
                @Override
                public void onMediaPlayerProgressListener(int progress) {
                    updateProgress(sound, progress);
                }
            });
            //播放声音
            ProximitySoundPlayer.getInstance().togglePlay(sound);
        }
    }
}
