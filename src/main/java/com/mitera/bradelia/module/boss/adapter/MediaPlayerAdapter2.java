/*
 * Shows a list of video feeds where each row draws a cover image over a TextureView and switches
 * between loading, playing, paused, failed and idle looks. Rows do not own a player. Each row
 * caches its texture surface when it becomes available and tells the hosting activity, and
 * play/pause clicks act on whatever player the activity's getPlayer returns. Playback begins with
 * requestPlayAuth, which fetches a play token for the feed's media and hands the video id and
 * token to the PlayAuthCallback given at construction. A failed or empty reply shows the retry
 * text, and clicking it requests again. Rows detached from the window are reset to idle.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetVideoPlayAuthRequest;
import com.mitera.bradelia.get.net.request.GetVideoPlayAuthResponse;
import net.bradelia.base.ApiRequestCallback;

@Deprecated
public class MediaPlayerAdapter2 extends RecyclerView.Adapter<MediaPlayerAdapter2.VideoH> {
    /**
     * Called only when the reply holds both a non-empty video id and a non-empty token; the
     * receiver decides how to start playback with them.
     */
    public interface PlayAuthCallback {
        void onPlayAuthReady(String videoId, String tokenPlayAuth);
    }


    private final BossMediaPlayerActivity2 activity;
    /**
     * The adapter's own list, filled once from the constructor argument; later changes to the
     * caller's list do not reach it.
     */
    private final List<Feed> feeds = new ArrayList<>();
    private final LayoutInflater inflater;
    private final PlayAuthCallback callback;

    public MediaPlayerAdapter2(BossMediaPlayerActivity2 activity, List<Feed> feeds, PlayAuthCallback callback) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.callback = callback;

        // Elements are copied only when LList.isEmpty reports the list as non-empty; otherwise the
        // adapter starts with zero items.
        if (!LList.isEmpty(feeds)) {
            this.feeds.addAll(feeds);
        }
    }

    @Override
    public VideoH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same PlayAuthCallback, so one receiver handles tokens from whichever
        // row asked.
        return new VideoH(inflater.inflate(R.layout.item_boss_video_player2, parent, false), callback);
    }

    @Override
    public void onBindViewHolder(VideoH holder, int position) {
        // Binding sets only the feed and cover; the play state stays as the last show method or
        // the detach reset left it.
        holder.bindFeed(feeds.get(position));
    }

    public Feed getFeed(int position) {
        return LList.getElement(feeds, position);
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoH holder) {
        // Resetting to idle on detach brings the cover back and clears playing, so a reused row
        // does not keep a playing or paused look from another feed.
        if (holder instanceof VideoH) {
            holder.showIdle();
        }
        super.onViewDetachedFromWindow(holder);
    }


    /**
     * Holds one row's views and play state, and listens both for clicks on the video and retry
     * text and for the TextureView's surface lifecycle.
     */
    public class VideoH extends RecyclerView.ViewHolder implements TextureView.SurfaceTextureListener, View.OnClickListener {
        private final TextureView playerView;
        private final MTextView lengthText;
        private final SimpleDraweeView coverView;
        private final ImageView playButton;
        private final ProgressBar loadingView;
        private final MTextView playFailedText;

        private Feed feed;
        /**
         * Decides whether a click on the video pauses or starts; every show method except
         * showLoading sets it.
         */
        private boolean playing;

        private final PlayAuthCallback authCallback;
        /**
         * Cached in onSurfaceTextureAvailable and cleared in onSurfaceTextureDestroyed.
         */
        private SurfaceTexture surfaceTexture;

        public VideoH(View itemView, PlayAuthCallback callback) {
            super(itemView);
            this.authCallback = callback;

            playerView = itemView.findViewById(R.id.playerView);
            // Non-opaque, so the TextureView is composited with transparency rather than as a
            // solid rectangle.
            playerView.setOpaque(false);
            playerView.setOnClickListener(this);
            // Listening to the surface lets the row cache it and notify the activity when it is
            // ready.
            playerView.setSurfaceTextureListener(this);

            lengthText = itemView.findViewById(R.id.lengthText);
            coverView = itemView.findViewById(R.id.mediaCoverView);
            playButton = itemView.findViewById(R.id.playButton);
            loadingView = itemView.findViewById(R.id.loadingButton);

            playFailedText = itemView.findViewById(R.id.playFailedText);
            playFailedText.setOnClickListener(this);
        }

        public void setLengthText(String lengthText) {
            this.lengthText.setText(lengthText);
        }

        /**
         * Prefers the texture cached in onSurfaceTextureAvailable and falls back to asking the
         * TextureView, which gives null before any surface exists.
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
         * Only shows the cover for the new feed; it sends no request and leaves the play state
         * alone, and the feed stored here is what requestPlayAuth later reads.
         */
        public void bindFeed(Feed feed) {
            this.feed = feed;
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageURI(feed.getCoverUrl());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.playerView) {
                // The player is held by the activity; while it returns none, clicks on the video
                // do nothing.
                AliPlayer player = activity.getPlayer();
                if (player == null) {
                    return;
                }

                // Example: a click on a playing row calls pause and fades in the play button; the
                // next click calls start and hides it again.
                if (playing) {
                    player.pause();
                    playing = false;
                    showPaused();
                } else {
                    player.start();
                    playing = true;
                    showPlaying();
                }
            } else if (id == R.id.playFailedText) {
                // A click on the failure text retries the same token request.
                requestPlayAuth();
            }
        }

        public void requestPlayAuth() {
            // onStart shows the spinner and disables video clicks; the spinner stays until a show
            // method runs, which is showFailed on an error or empty reply and otherwise whatever
            // the PlayAuthCallback receiver triggers.
            GetVideoPlayAuthRequest request = new GetVideoPlayAuthRequest(new ApiRequestCallback<GetVideoPlayAuthResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(RequestExtras<GetVideoPlayAuthResponse> extras) {
                    GetVideoPlayAuthResponse resp = extras.value;
                    String videoId = resp.videoId;
                    String tokenPlayAuth = resp.playAuth;
                    // Both values must be non-empty; for example, a reply with a token but no
                    // video id counts as a failure and shows the retry text.
                    if (!TextUtils.isEmpty(tokenPlayAuth) && !TextUtils.isEmpty(videoId)) {
                        authCallback.onPlayAuthReady(videoId, tokenPlayAuth);
                    } else {
                        showFailed();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // Besides passing the error reason to T.ss, the row switches to the failed
                    // state so the retry text can be clicked.
                    T.ss(error.getErrorReason());
                    showFailed();
                }
            });

            // The request is keyed by the bound feed's media value, so bindFeed must have run
            // first; the request is sent only after its callback is built.
            request.videoId = feed.getMedia();
            HttpLauncher.execute(request);
        }

        public void showLoading() {
            showSpinner();

            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            // A disabled view fires no click listener, so play/pause is blocked while the token is
            // fetched.
            playerView.setEnabled(false);
        }

        public void showPlaying() {
            hideSpinner();

            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            playerView.setEnabled(true);
            playing = true;
            // Hiding the cover with GONE reveals the video; only this state removes it, and
            // showIdle brings it back.
            coverView.setVisibility(View.GONE);
        }

        public void showFailed() {
            hideSpinner();

            playFailedText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            // The video stays disabled so that only the retry text reacts to clicks; the cover is
            // left as it was.
            playerView.setEnabled(false);
            playing = false;
        }

        public void showPaused() {
            hideSpinner();

            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // The play button fades in each time the row pauses; every other state clears that
            // animation.
            playButton.startAnimation(AnimationUtils.loadAnimation(playButton.getContext(), R.anim.zoom_out_fade_in_slow));

            playerView.setEnabled(true);
            playing = false;
        }

        /**
         * Reset state used on detach: spinner, retry text and play button hidden, video clicks
         * off, cover shown.
         */
        public void showIdle() {
            hideSpinner();

            playFailedText.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.clearAnimation();
            playerView.setEnabled(false);
            playing = false;

            coverView.setVisibility(View.VISIBLE);
        }

        private void showSpinner() {
            loadingView.setVisibility(View.VISIBLE);
        }

        private void hideSpinner() {
            loadingView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            // Caching before notifying the activity means getSurfaceTexture already returns this
            // surface during that call.
            surfaceTexture = surface;
            activity.onSurfaceTextureReady();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning true tells TextureView to release the texture itself.
            if (surfaceTexture == surface) {
                // Cleared only when the destroyed surface is the cached one, so a different cached
                // surface is kept.
                surfaceTexture = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    }

}
