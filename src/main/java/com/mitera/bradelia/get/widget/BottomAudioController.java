/*
 * Shows a dismissible bottom bar that plays, pauses, resumes and seeks the audio file of one feed.
 * The outer view inflates the layout and, on the first bind, creates an AudioControlHolder that
 * owns the controls. The holder rebuilds a Media key from the bound feed on every use and routes
 * user actions to the GetMediaPlayer obtained from the FeedActionListener. Callers push player
 * changes through updateForMedia, which redraws the bar only when the event concerns the bound
 * media.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.VideoFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 底部音频播放控制栏
 */
public class BottomAudioController extends FrameLayout {

    private AudioControlHolder holder;

    public BottomAudioController(Context context) {
        super(context);
        initView();
    }

    public BottomAudioController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomAudioController(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), GetResources.LayoutRes.get_feed_bottom_audio, this);
    }

    /**
     * The holder is created only once, so the listener passed on later calls is not used; each
     * later call only rebinds the new feed.
     */
    public void bind(GetFeed feed, FeedActionListener adapter) {
        if (holder == null) {
            holder = new AudioControlHolder(this, adapter, this::hide);
        }
        holder.bindItem(new VideoFeedModel(feed));
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void updateForMedia(GetMediaPlayer.Media media) {
        if (isCurrentMedia(media)) {
            holder.refresh();
        }
    }

    /**
     * Returns false until bind has run; the comparison uses the Media rebuilt from the feed that
     * is currently bound.
     */
    public boolean isCurrentMedia(GetMediaPlayer.Media media) {
        return holder != null && media.equals(holder.getMedia());
    }

    /**
     * Owns the bar's child views and its player interaction. Every player call derives its Media
     * from the bound item through getMedia.
     */
    public static class AudioControlHolder {

        private GetMediaPlayer.Media media;

        private VideoFeedModel feedItem;
        private FeedActionListener adapter;

        private ImageView playIcon;
        private MTextView durationText;
        private ProgressBar loadingBar;
        private SeekBar seekBar;

        AudioControlHolder(View view, FeedActionListener adapter, Runnable hide) {
            this.adapter = adapter;

            playIcon = view.findViewById(GetResources.IdRes.iv_play_status);
            loadingBar = view.findViewById(GetResources.IdRes.pb_loading);
            seekBar = view.findViewById(GetResources.IdRes.sb_play);
            durationText = view.findViewById(GetResources.IdRes.tv_length);

            // The button acts on the player's state for this media: 3 starts playback, 1 pauses, 2
            // resumes, and any other value does nothing.
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = getPlayerState();
                    if (state == 3) {
                        getPlayer().play(getMedia());
                    } else if (state == 1) {
                        getPlayer().pause(getMedia());
                    } else if (state == 2) {
                        getPlayer().resume(getMedia());
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
                    if (fromUser) {
                        int totalDuration = getTotalDuration();
                        if (totalDuration > 0) {
                            // Progress is read as a percentage of the total duration, so 25 of a
                            // 180000 total seeks to 45000. Only user drags trigger a seek, and
                            // seeks are skipped until a positive duration is known.
                            int position = (int) (process * 1.0f / 100 * totalDuration);
                            getPlayer().seekTo(getMedia(), position);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Closing stops the player and hides the whole bar through the Runnable supplied by
            // the outer view.
            view.findViewById(GetResources.IdRes.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPlayer().stop();
                    hide.run();
                }
            });
        }

        /**
         * Prefers the duration stored on the feed file and falls back to the player's value when
         * that is zero or negative.
         */
        private int getTotalDuration() {
            int duration = getFileDuration();
            return duration <= 0 ? getPlayerDuration() : duration;
        }

        private int getFileDuration() {
            int duration = 0;
            try {
                // The file duration is multiplied by 1000. Any exception along the way, such as a
                // missing feed or file, leaves 0, so the player duration is used instead.
                duration = getItem().getFeed().getFile().getDuration() * 1000;
            } catch (Exception ignored) {
            }
            return duration;
        }

        private int getPlayerDuration() {
            return getPlayer().getDuration(getMedia());
        }

        void refresh() {
            bindItem(getItem());
        }

        private int getPlayerState() {
            return getPlayer().getState(getMedia());
        }

        /**
         * Prints the stack trace and falls back to an empty URL when the feed or file cannot be
         * read.
         */
        private String getFileUrl() {
            String voiceUrl;
            try {
                voiceUrl = getItem().getFeed().getFile().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                voiceUrl = "";
            }
            return voiceUrl;
        }

        private String getContentId() {
            return getItem().getFeed().getContentId();
        }

        /**
         * A single Media instance is reused and refreshed from the current item on each call, so
         * it always follows the feed that was bound last.
         */
        private GetMediaPlayer.Media getMedia() {
            if (media == null) {
                media = new GetMediaPlayer.Media(getFileUrl(), getContentId());
            } else {
                // 更新已存在的 Media 对象
                media.set(getFileUrl(), getContentId());
            }
            return media;
        }

        public VideoFeedModel getItem() {
            return feedItem;
        }

        private void bindItem(VideoFeedModel item) {
            this.feedItem = item;

            // With no file, the item is still stored but the controls keep their previous state.
            if (item.getFeed().getFile() == null) {
                return;
            }

            playIcon.setVisibility(View.VISIBLE);
            // States 2 and 3 show the play icon and state 1 shows the pause icon; any other state
            // leaves the icon image as it was.
            int playerState = getPlayerState();
            // 状态 4 为加载中，隐藏播放按钮并显示加载进度
            switch (playerState) {
                case 2:
                case 3:
                    playIcon.setImageResource(GetResources.DrawableRes.get_icon_play_white);
                    break;
                case 1:
                    playIcon.setImageResource(GetResources.DrawableRes.get_icon_suspend_white);
                    break;
                case 4:
                    playIcon.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            
            loadingBar.setVisibility(playerState == 4
                    ? View.VISIBLE : View.GONE);

            int position = getPlayer().getCurrentPosition(getMedia());
            int totalDuration = getTotalDuration();
            // A position outside the track, including any position when the total is 0, resets
            // progress and shows the full length, which also avoids dividing by zero. Otherwise
            // the remaining time and a percentage are shown; for example, position 15000 of 60000
            // gives 45000 remaining and progress 25.
            if (position < 0 || position >= totalDuration) {
                seekBar.setProgress(0);
                durationText.setText(DateUtil.formatTotalMinuteSecond(
                        LText.getInt(totalDuration)));
            } else {
                durationText.setText(DateUtil.formatTotalMinuteSecond(
                        LText.getInt(totalDuration - position)));
                seekBar.setProgress((int) (position * 1.0f / totalDuration * 100));
            }
        }

        private GetMediaPlayer getPlayer() {
            return adapter.getPlayer();
        }
    }
}
