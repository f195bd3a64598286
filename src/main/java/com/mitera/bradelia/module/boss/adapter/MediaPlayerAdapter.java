/*
 * Shows a boss's media one item per row. It picks a video row or an image row from each bean's
 * type string ("1" video, "2" image) and a bare placeholder view for anything else. VideoH owns a
 * TextureView whose surface, once available, is stored and announced to the
 * BossMediaPlayerActivity, which supplies the AliPlayer. requestPlayAuth fetches a play auth
 * through ViewMediaRequest and passes it with the media ids to
 * PlayerActionListener.onPlayRequested. The show methods switch the row between loading, playing,
 * paused, failed and stopped looks and keep the playing flag in step. ImageH tells the activity
 * when its cover view is ready. Both holders report views and forward like toggles, and a video
 * row that leaves the window is reset to its stopped look.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity;
import com.mitera.bradelia.module.boss.model.LikeHelper;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ViewMediaRequest;
import net.bradelia.api.ViewMediaResponse;
import net.bradelia.api.bean.ServerBossMediaBean;
import net.bradelia.base.ApiRequestCallback;

@Deprecated
public class MediaPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ServerBossMediaBean> items = new ArrayList<>();

    private final LayoutInflater inflater;
    /**
     * The activity supplies the boss id, the avatar URL and the player, and it receives the
     * surface-ready and image-ready callbacks.
     */
    private final BossMediaPlayerActivity activity;
    private final PlayerActionListener listener;

    public MediaPlayerAdapter(BossMediaPlayerActivity activity, List<ServerBossMediaBean> beans, PlayerActionListener listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;

        if (!LList.isEmpty(beans)) {
            items.addAll(beans);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoH(inflater.inflate(R.layout.item_boss_video_player, parent, false), listener);
            case 2:
                return new ImageH(inflater.inflate(R.layout.item_boss_image_player, parent, false), listener);
        }
        // A null bean or an unknown type gets a plain empty View so the row still exists;
        // onBindViewHolder binds nothing for it.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The null checks below skip binding when the list holds a null entry at this position.
        ServerBossMediaBean bean = items.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                if (bean != null) {
                    ((VideoH) holder).bind(bean);
                }
                break;
            case 2:
                if (bean != null) {
                    ((ImageH) holder).bind(bean);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type strings map directly to view types: bean.type "2" gives 2 and an ImageH row, while
        // "3" or a null bean gives 0 and the empty placeholder.
        ServerBossMediaBean bean = getItem(position);
        if (bean == null) {
            return 0;
        }
        // 1 为视频，2 为图片
        if (String.valueOf(1).equals(bean.type)) {
            return 1;
        } else if (String.valueOf(2).equals(bean.type)) {
            return 2;
        }
        return 0;
    }

    public ServerBossMediaBean getItem(int index) {
        return LList.getElement(items, index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoH extends RecyclerView.ViewHolder implements TextureView.SurfaceTextureListener, View.OnClickListener {

        private final TextureView playerView;
        private final SimpleDraweeView coverView;
        private final ImageView playButton;
        private final ImageView loadingButton;
        private final MTextView playFailedText;
        private final MTextView likeCountText;
        private final MTextView viewCountText;
        private final SimpleDraweeView avatarView;
        private final MTextView descText;
        private final MTextView lengthText;
        /**
         * Set when the TextureView reports its surface; nothing here clears it afterwards.
         */
        private SurfaceTexture surfaceTexture;
        /**
         * Records whether this row last started or paused the player; onClick uses it to choose
         * between pause and start, and the show methods reset it.
         */
        private boolean playing;
        private ServerBossMediaBean bean;
        private final PlayerActionListener listener;

        public ServerBossMediaBean getBean() {
            return bean;
        }

        public VideoH(View itemView, PlayerActionListener listener) {
            super(itemView);

            this.listener = listener;

            playerView = (TextureView) itemView.findViewById(R.id.playerView);
            playerView.setOpaque(false);
            playerView.setOnClickListener(this);
            playerView.setSurfaceTextureListener(this);

            coverView = (SimpleDraweeView) itemView.findViewById(R.id.mediaCoverView);
            playButton = (ImageView) itemView.findViewById(R.id.playButton);
            loadingButton = (ImageView) itemView.findViewById(R.id.loadingButton);
            playFailedText = (MTextView) itemView.findViewById(R.id.playFailedText);
            playFailedText.setOnClickListener(this);
            likeCountText = (MTextView) itemView.findViewById(R.id.likeCountText);
            likeCountText.setOnClickListener(this);
            viewCountText = (MTextView) itemView.findViewById(R.id.viewCountText);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.bossProfileImage);

            descText = (MTextView) itemView.findViewById(R.id.descText);
            lengthText = (MTextView) itemView.findViewById(R.id.lengthText);
        }

        /**
         * Prefers the texture captured in onSurfaceTextureAvailable and falls back to asking the
         * TextureView, which returns null before its surface exists.
         */
        public SurfaceTexture getSurfaceTexture() {
            if (surfaceTexture != null) {
                return surfaceTexture;
            }
            if (playerView != null) {
                return playerView.getSurfaceTexture();
            }
            return null;
        }

        /**
         * Each bind shows the cover again and resets the length label to the bean's full duration
         * in seconds times 1000, so "75" becomes 75000 ms and a recycled row does not keep the
         * previous label.
         */
        public void bind(ServerBossMediaBean bean) {
            this.bean = bean;

            coverView.setVisibility(View.VISIBLE);
            coverView.setImageURI(bean.coverUrl);

            avatarView.setImageURI(activity.getBossAvatarUrl());

            LikeHelper.refreshLikeCount(likeCountText, bean);
            setLikeIcon(likeCountText, bean.liked);

            viewCountText.setText(StringUtils2.formatCount(LText.getLong(bean.viewCount)));

            descText.setText(bean.words);
            lengthText.setText(DateUtil.formatHourMinuteSecond(LText.getLong(bean.duration) * 1000L));
        }

        /**
         * Overwrites the length label; bind and showStopped restore the full duration.
         */
        public void setDurationText(String durationText) {
            lengthText.setText(durationText);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The surface is stored before the activity is notified, so a getSurfaceTexture call
            // made from onSurfaceReady already sees it.
            surfaceTexture = surface;
            activity.onSurfaceReady();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself when it
            // is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void onClick(View v) {

            int viewId = v.getId();

            if (viewId == R.id.playerView) {
                // Taps are ignored until the activity has a player; once it does, the playing flag
                // decides between pause and start, and the matching show method updates the
                // controls.
                AliPlayer player = activity.getPlayer();
                if (player == null) {
                    return;
                }
                if (playing) {
                    player.pause();
                    showPaused();
                    playing = false;
                } else {
                    player.start();
                    showPlaying();
                    playing = true;
                }
            } else if (viewId == R.id.playFailedText) {
                // A tap on the failure label retries the whole auth request.
                requestPlayAuth();
            } else if (viewId == R.id.likeCountText) {
                // The icon and the listener both read bean.liked after LikeHelper.toggleLike, the
                // same flow as in ImageH.
                LikeHelper.toggleLike(likeCountText, bean);
                setLikeIcon(likeCountText, bean.liked);
                playLikeAnimation(likeCountText);

                listener.onLikeClick(getAdapterPosition(), bean.liked);
            }
        }

        public void requestPlayAuth() {
            // mediaId and media are captured now, so the callback forwards the ids of the bean
            // bound when the request started; the success check, however, reads the holder's
            // current bean, which a rebind may have replaced.
            final String mediaId = bean.mediaId;
            final String media = bean.media;

            ViewMediaRequest request = new ViewMediaRequest(new ApiRequestCallback<ViewMediaResponse>() {

                @Override
                public void onStart() {
                    super.onStart();

                    showLoading();
                }

                @Override
                public void onSuccess(RequestExtras<ViewMediaResponse> resp) {
                    String playAuth = resp.value.playAuth;
                    // Playback is requested only with a non-empty auth and a non-null media id on
                    // the bean; otherwise the row shows the failed state and the listener is not
                    // called.
                    if (!TextUtils.isEmpty(playAuth) && bean.mediaId != null) {
                        listener.onPlayRequested(mediaId, media, playAuth);
                    } else {
                        showPlayFailed();
                    }
                }

                @Override
                public void onFailed(HttpError error) {

                    // A failed request ends in the failed state, whose label can be tapped to
                    // retry.
                    T.ss(error.getMessage());

                    showPlayFailed();
                }

                @Override
                public void onComplete() {
                }
            });
            request.mediaId = mediaId;
            request.videoId = media;
            request.bossId = activity.getBossId();
            // Type "1" marks a video request, matching the view type code; ImageH sends "2".
            request.type = String.valueOf(1);
            HttpLauncher.execute(request);
        }

        /**
         * Reports a view with empty callbacks, so neither success nor failure changes the row.
         */
        public void reportView() {
            ViewMediaRequest request = new ViewMediaRequest(new ApiRequestCallback<ViewMediaResponse>() {
                @Override
                public void onSuccess(RequestExtras<ViewMediaResponse> resp) {
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                }
            });
            request.mediaId = bean.mediaId;
            request.videoId = bean.media;
            request.bossId = activity.getBossId();
            request.type = String.valueOf(1);
            HttpLauncher.execute(request);
        }

        /**
         * Every show method sets the same controls (loading spinner, failure label, play button,
         * TextureView tap handling) to one consistent state. Loading shows only the spinner and
         * blocks taps, playing hides the cover, failed shows the label and blocks taps, paused
         * shows the animated play button, and stopped brings back the cover and the full duration.
         */
        public void showLoading() {
            startLoadingAnimation();
            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            // A disabled TextureView does not fire its click listener, so play and pause can't be
            // toggled while the auth request is pending.
            playerView.setEnabled(false);
        }

        public void showPlaying() {
            stopLoadingAnimation();
            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            playerView.setEnabled(true);
            playing = true;
            coverView.setVisibility(View.GONE);
        }

        public void showPlayFailed() {
            stopLoadingAnimation();
            playFailedText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            playerView.setEnabled(false);
            playing = false;
        }

        public void showPaused() {
            stopLoadingAnimation();
            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.startAnimation(AnimationUtils.loadAnimation(playButton.getContext(), R.anim.zoom_out_fade_in_slow));
            playerView.setEnabled(true);
            playing = false;
        }

        public void showStopped() {
            stopLoadingAnimation();
            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            playerView.setEnabled(false);
            playing = false;
            coverView.setVisibility(View.VISIBLE);
            // Restores the full duration, because setDurationText may have replaced it.
            lengthText.setText(DateUtil.formatHourMinuteSecond(LText.getLong(bean.duration) * 1000L));
        }

        /**
         * Requires the loading image's drawable to be an AnimationDrawable; any other drawable
         * makes this cast fail, and the same holds for stopLoadingAnimation.
         */
        private void startLoadingAnimation() {
            loadingButton.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingButton.getDrawable()).start();
        }

        private void stopLoadingAnimation() {
            loadingButton.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) loadingButton.getDrawable()).stop();
        }
    }

    public class ImageH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView coverView;
        private final MTextView likeCountText;
        private final MTextView viewCountText;
        private final SimpleDraweeView avatarView;
        private final MTextView descText;

        private ServerBossMediaBean bean;
        private final PlayerActionListener listener;

        public ImageH(View itemView, PlayerActionListener listener) {
            super(itemView);

            this.listener = listener;

            coverView = (SimpleDraweeView) itemView.findViewById(R.id.mediaCoverView);
            // post queues the callback on the view's message queue, so the activity is told once
            // per holder creation, after the constructor returns, not on every bind.
            coverView.post(new Runnable() {
                @Override
                public void run() {
                    activity.onImageViewReady();
                }
            });

            likeCountText = (MTextView) itemView.findViewById(R.id.likeCountText);
            likeCountText.setOnClickListener(this);

            viewCountText = (MTextView) itemView.findViewById(R.id.viewCountText);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.bossProfileImage);

            descText = (MTextView) itemView.findViewById(R.id.descText);
        }

        public void bind(ServerBossMediaBean bean) {
            this.bean = bean;

            avatarView.setImageURI(activity.getBossAvatarUrl());

            coverView.setImageURI(bean.coverUrl);

            LikeHelper.refreshLikeCount(likeCountText, bean);
            setLikeIcon(likeCountText, bean.liked);

            viewCountText.setText(StringUtils2.formatCount(LText.getLong(bean.viewCount)));

            descText.setText(bean.words);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.likeCountText) {
                LikeHelper.toggleLike(likeCountText, bean);
                setLikeIcon(likeCountText, bean.liked);
                playLikeAnimation(likeCountText);

                listener.onLikeClick(getAdapterPosition(), bean.liked);
            }
        }

        /**
         * Same empty-callback view report as VideoH.reportView, but with type "2" for images.
         */
        public void reportView() {
            ViewMediaRequest request = new ViewMediaRequest(new ApiRequestCallback<ViewMediaResponse>() {
                @Override
                public void onSuccess(RequestExtras<ViewMediaResponse> resp) {
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                }
            });
            request.mediaId = bean.mediaId;
            request.videoId = bean.media;
            request.bossId = activity.getBossId();
            request.type = String.valueOf(2);
            HttpLauncher.execute(request);
        }
    }

    /**
     * Unlike MediaListAdapter, the like icon here is drawn above the count text as the top
     * compound drawable.
     */
    private void setLikeIcon(MTextView likeCountText2, boolean liked) {
        likeCountText2.setCompoundDrawablesWithIntrinsicBounds(0, liked ? R.drawable.rlike :
                R.drawable.wlike, 0, 0);
    }

    private void playLikeAnimation(MTextView view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // A video row that leaves the window goes back to its stopped look with the cover showing;
        // only the row's views change here, not the player.
        if (holder instanceof VideoH) {
            ((VideoH) holder).showStopped();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public interface PlayerActionListener {
        void onPlayRequested(String mediaId, String media, String playAuth);

        void onLikeClick(int position, boolean liked);
    }
}
