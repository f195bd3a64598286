/*
 * Renders VideoFeedModel items as an audio player row with a play button, loading spinner, seek
 * bar and remaining-time label, all driven by the adapter's shared GetMediaPlayer. Each holder
 * keeps one Media object whose url and content id are refreshed from the bound model on every
 * access. The player is queried through that Media for state, position and duration. Bind derives
 * the icon, spinner, progress and label from those values, while clicks, seek gestures and
 * activation callbacks send commands back to the player or adapter.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.VideoFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.visibility.item.ViewActiveListener;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

/**
 * 语音动态
 */

public class AudioRenderer extends GetFeedRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof VideoFeedModel;
    }


    public AudioRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_item_feed_audio;
    }

    @Override
    protected AbsHolder createHolder(View view) {
        return createAudioHolder(view);
    }

    protected AudioHolder createAudioHolder(View view) {
        return new AudioHolder(view, (FeedActionListener) getListener());
    }

    public static class AudioHolder extends ImageRenderer.ImageHolder<VideoFeedModel> implements ViewActiveListener {
        private static final String TAG = AudioHolder.class.getSimpleName();

        private LinearLayout audioLayout;
        private ProgressBar loadingView;
        private ImageView playStatusView;
        private SeekBar seekBar;
        private MTextView lengthView;

        /**
         * Created lazily by getMedia and reused across rebinds.
         */
        private GetMediaPlayer.Media media;

        AudioHolder(View itemView, FeedActionListener adapter) {
            super(itemView, adapter);
            audioLayout = findView(GetResources.IdRes.ll_audio);
            playStatusView = findView(GetResources.IdRes.iv_play_status);
            loadingView = findView(GetResources.IdRes.pb_loading);
            seekBar = findView(GetResources.IdRes.sb_play);
            lengthView = findView(GetResources.IdRes.tv_length);

            playStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Player state 3 starts playback, 1 pauses and 2 resumes; taps in any other
                    // state are ignored.
                    int playerStatus = getPlayerState();
                    if (playerStatus == 3) {
                        getPlayer().play(getMedia());
                    } else if (playerStatus == 1) {
                        getPlayer().pause(getMedia());
                    } else if (playerStatus == 2) {
                        getPlayer().resume(getMedia());
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Holds the last user-driven progress between callbacks; -1 means no drag has
                // happened since the last release.
                int progress = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        this.progress = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int duration = getDuration();
                    // Seeks only with a known duration and a progress in 0..100, mapping the
                    // percentage to milliseconds: progress 50 on a 60000 ms clip seeks to 30000.
                    if (duration > 0 && this.progress >= 0 && this.progress <= 100) {
                        L.d(TAG, "seekTo: " + this.progress);
                        int position = (int) (this.progress * 1.0f / 100 * duration);
                        getPlayer().seekTo(getMedia(), position);
                    }
                    // Reset so a later touch without a drag does not seek rather than reusing
                    // the old value.
                    this.progress = -1;
                }
            });
        }

        /**
         * Re-runs bind with the current model so the icon, spinner and progress reflect the
         * player's latest state.
         */
        public void refreshPlayState() {
            bind(getModel());
        }


        private int getPlayerState() {
            return getPlayer().getState(getMedia());
        }

        /**
         * Any exception, such as a missing feed or file, is caught and printed, so the url comes
         * back empty.
         */
        private String getFileUrl() {
            String url = "";
            try {
                url = getModel().getFeed().getFile().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        private String getContentId() {
            return getModel().getFeed().getContentId();
        }

        /**
         * Each call updates the cached Media from the currently bound model, so the same object
         * follows the holder when it is rebound to other items.
         */
        GetMediaPlayer.Media getMedia() {
            if (media == null) {
                media = new GetMediaPlayer.Media(getFileUrl(), getContentId());
            } else {
                media.set(getFileUrl(), getContentId());
            }
            return media;
        }

        GetMediaPlayer getPlayer() {
            return getAdapter().getPlayer();
        }

        @Override
        public void bind(VideoFeedModel model) {
            super.bind(model);
            GetFeed.FileBean video = model.getFeed().getFile();
            // Items without a file hide the whole audio row and skip the player queries.
            if (video == null) {
                audioLayout.setVisibility(View.GONE);
                return;
            }
            audioLayout.setVisibility(View.VISIBLE);
            // Defaults to the play icon. State 1 switches to the suspend icon, and state 4 hides
            // the button while the spinner below becomes visible.
            playStatusView.setImageResource(GetResources.DrawableRes.get_icon_play_black);
            playStatusView.setVisibility(View.VISIBLE);
            int playerStatus = getPlayer().getState(getMedia());
            if (playerStatus == 2 || playerStatus == 3) {
                playStatusView.setImageResource(GetResources.DrawableRes.get_icon_play_black);
            } else if (playerStatus == 1) {
                playStatusView.setImageResource(GetResources.DrawableRes.get_icon_suspend_black);
            } else if (playerStatus == 4) {
                playStatusView.setVisibility(View.GONE);
            }
            loadingView.setVisibility(playerStatus == 4 ? View.VISIBLE : View.GONE);
            int position = getPlayer().getCurrentPosition(getMedia());
            int duration = getDuration();
            // An out-of-range position, including any position when duration is 0, resets progress
            // and shows the full length. This also keeps the division below from using a zero
            // duration.
            if (position < 0 || position >= duration) {
                seekBar.setProgress(0);
                lengthView.setText(DateUtil.formatTotalMinuteSecond(LText.getInt(duration)));
            } else {
                // Shows remaining time and a percentage: position 15000 of 60000 ms gives a label
                // for 45000 ms and progress 25.
                lengthView.setText(DateUtil.formatTotalMinuteSecond(LText.getInt(duration - position)));
                float p = position * 1.0f / duration;
                seekBar.setProgress((int) (p * 100));
            }
        }

        /**
         * The file's stated duration wins; the player's value is used only when the file gives
         * zero or less.
         */
        private int getDuration() {
            int duration = getFileDurationMs();
            if (duration <= 0) {
                duration = getPlayerDuration();
            }
            return duration;
        }


        private int getFileDurationMs() {
            int duration = 0;
            try {
                // The stored duration is multiplied by 1000, so 45 becomes 45000. Any exception
                // yields 0 and leaves the choice to the player.
                duration = getModel().getFeed().getFile().getDuration() * 1000;
            } catch (Exception ignored) {
            }
            return duration;
        }

        private int getPlayerDuration() {
            return getPlayer().getDuration(getMedia());
        }


        @Override
        public void onActive(View newActiveView, int newActiveViewPosition) {
            L.d(TAG, "AUDIO: setActive() called with: newActiveView = [" + newActiveView + "], newActiveViewPosition = [" + newActiveViewPosition + "]");
            // In states 4, 1 or 2, activation asks the adapter to play this holder's media.
            if (getPlayerState() == 4
                    || getPlayerState() == 1
                    || getPlayerState() == 2) {
                getAdapter().playMedia(getMedia());
            }
        }

        @Override
        public void onDeactive(View currentView, int position) {
            L.d(TAG, "AUDIO: deactivate() called with: currentView = [" + currentView + "], position = [" + position + "]");
            // In the same three states, deactivation passes the feed to the adapter's onFeedClick.
            if (getPlayerState() == 4
                    || getPlayerState() == 1
                    || getPlayerState() == 2) {
                getAdapter().onFeedClick(getModel().getFeed());
            }
        }
    }
}
