/*
 * Renders article feed items as inline video cards. At bind time the holder sizes its TextureView
 * from the cover image's aspect ratio and shows the cover, play icon and spinner according to the
 * shared player's state for this item. Autoplay needs two things: the visibility tracker must have
 * marked the holder active, and the surface texture must be available. Whichever of onActive or
 * onSurfaceTextureAvailable happens last calls playVideo. Even then playback is skipped while the
 * shared player is already playing, and off Wi-Fi. One Surface is kept for each texture and
 * released when that texture is destroyed. Taps either refresh the feed, open the full-screen
 * player, or open the video page at the current position.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ArticleFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.visibility.item.ViewActiveListener;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.Scale;

public class VideoRenderer extends GetFeedRenderer {

    /**
     * Every ArticleFeedModel is rendered as a video card.
     */
    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof ArticleFeedModel;
    }

    public VideoRenderer(Context context, FeedActionListener feedAdapter) {
        super(context, feedAdapter);
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_item_feed_video;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createVideoHolder(itemView);
    }

    /**
     * This is an overridable hook so a subclass can supply its own VideoHolder. The cast assumes
     * that the adapter implements FeedActionListener.
     */
    protected VideoHolder createVideoHolder(View itemView) {
        return new VideoHolder(itemView, (FeedActionListener) getAdapter());
    }

    public static class VideoHolder extends AbstractGetHolder<ArticleFeedModel> implements ViewActiveListener {
        private static final String TAG = VideoHolder.class.getSimpleName();

        private View videoItem;
        private TextureView textureView;
        private SimpleDraweeView coverView;
        private ImageView playStatusView;
        private ProgressBar loadingView;
        private MTextView lengthView;
        private Group coverGroup;

        /**
         * onActive sets this flag and onDeactive clears it. The surface callback reads it to
         * decide whether a newly available texture should start playback.
         */
        private boolean active;
        /**
         * Created on first use and reused afterwards. getMedia rewrites it on every call so that
         * it describes the item bound now.
         */
        private GetMediaPlayer.Media media;
        /**
         * Wraps the TextureView's SurfaceTexture. playVideo creates it lazily, and
         * onSurfaceTextureDestroyed releases it and sets it back to null.
         */
        private Surface videoSurface;

        VideoHolder(View itemView, FeedActionListener feedAdapter) {
            super(itemView, feedAdapter);
            videoItem = findView(GetResources.IdRes.get_video_item);
            textureView = (TextureView) findView(GetResources.IdRes.txv_video);
            coverView = (SimpleDraweeView) findView(GetResources.IdRes.iv_cover);
            playStatusView = (ImageView) findView(GetResources.IdRes.iv_play_status);
            loadingView = (ProgressBar) findView(GetResources.IdRes.pb_loading);
            lengthView = (MTextView) findView(GetResources.IdRes.tv_length);
            coverGroup = (Group) findView(GetResources.IdRes.g_cover);

            // A tap on the card acts only for old dynamic type 2 when a file with a non-empty vid
            // is present; it then asks the adapter to refresh the feed. Any other tap here does
            // nothing.
            videoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getModel() != null && getModel().getFeed() != null && getModel().getFeed().getFile() != null && getModel().getFeed().getOldDynamicType() == 2) {
                        if (!TextUtils.isEmpty(getModel().getFeed().getFile().getVid())) {
                            feedAdapter.onFeedRefresh(getModel().getFeed());
                        }
                    }
                }
            });

            textureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type 2, an empty vid triggers a feed refresh, and a non-empty vid opens
                    // the full-screen player. Every other type goes down the inline video route
                    // below.
                    if (getModel() != null && getModel().getFeed() != null && getModel().getFeed().getFile() != null && getModel().getFeed().getOldDynamicType() == 2) {
                        if (TextUtils.isEmpty(getModel().getFeed().getFile().getVid())) {
                            feedAdapter.onFeedRefresh(getModel().getFeed());
                        } else {
                            Feed videoFeed = new Feed();
                            // A feed without a cover image passes no cover URL.
                            videoFeed.setCoverUrl(getModel().getFeed().getCoverImg() != null ? getModel().getFeed().getCoverImg().getUrl() : null);
                            videoFeed.setMedia(getModel().getFeed().getFile().getVid());
                            // The cast requires the holder's context to be an Activity.
                            BossMediaPlayerActivity2.start((Activity) getContext(), videoFeed, 0);
                        }
                    } else {
                        // Passes the shared player's current position for this item's media, so
                        // the video page starts where the inline playback stands. The shared
                        // player is then paused if it is still playing.
                        GetRouter.Video video = getModel().getFeed().extractVideo();
                        if (null != video) {
                            GetRouter.openVideo(getContext(), video.position(getAudioPlayer().getCurrentPosition(getMedia())));
                            if (getAdapter().getAudioPlayer().isPlaying()) {
                                getAdapter().getAudioPlayer().pause();
                            }
                        } else {
                            L.e(TAG, "video is null!");
                        }
                    }
                }
            });

            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // This covers the case where onActive ran before the texture existed:
                    // playVideo logged the missing surface then, and playback starts here instead.
                    if (active) {
                        playVideo();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Dropping the reference makes the next playVideo wrap the new texture.
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    if (videoSurface != null) {
                        videoSurface.release();
                        videoSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            // Outline clipping needs Lollipop or later. On older devices the corners stay square.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 6dp 圆角
                textureView.setOutlineProvider(new ViewOutlineProvider() {
                    // The radius is computed once per provider, and the Rect is reused so that
                    // each getOutline call allocates nothing.
                    final int radiusPx = Scale.dip2px(getContext(), 6.0F);
                    final Rect bounds = new Rect();

                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline uses the view's measured size, so it matches whatever size
                        // the last layout gave the view.
                        bounds.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        outline.setRoundRect(bounds, radiusPx);
                    }
                });
                textureView.setClipToOutline(true);
            }
        }

        /**
         * This public wrapper lets code outside the holder re-sync the overlays with the player
         * state.
         */
        public void refreshPlayState() {
            updatePlayState();
        }

        /**
         * Any exception along the model → feed → file chain is logged, and the url becomes an
         * empty string instead of a crash.
         */
        private String getFileUrl() {
            try {
                return getModel().getFeed().getFile().getUrl();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
                return "";
            }
        }

        /**
         * If any link in the chain fails, the result is 0, and bind then hides the length label.
         */
        private int getDurationSeconds() {
            try {
                return getModel().getFeed().getFile().getDuration();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
                return 0;
            }
        }

        /**
         * Unlike the two getters above, this one is unguarded: the model and its feed must be
         * non-null.
         */
        private String getContentId() {
            return getModel().getFeed().getContentId();
        }

        /**
         * Reuses one Media per holder and resets its url and content id on every call. After a
         * recycled holder is rebound, its state queries therefore refer to the new item.
         */
        private GetMediaPlayer.Media getMedia() {
            if (media == null) {
                media = new GetMediaPlayer.Media(getFileUrl(), getContentId());
            } else {
                media.set(getFileUrl(), getContentId());
            }
            return media;
        }

        @Override
        public void bind(ArticleFeedModel model) {
            super.bind(model);
            GetFeed feed = model.getFeed();
            L.d(TAG, "contentId: " + feed.getContentId());
            // The width is reset to 0 (match constraints) on every bind. Without this, a portrait
            // width left by a previous item would stick to a recycled holder.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.width = 0;

            GetFeed.CoverImgBean coverImg = feed.getCoverImg();
            if (coverImg == null) {
                coverView.setImageURI((String) null);
                // 0 is the parent id in ConstraintLayout, so the end edge is pinned to the parent.
                // With the start edge this makes a full-width 16:9 box.
                layoutParams.endToEnd = 0;
                layoutParams.dimensionRatio = "16:9";
            } else {
                coverView.setImageURI(coverImg.getUrl());

                int width = coverImg.getWidth();
                int height = coverImg.getHeight();
                if (width <= 0 || height <= 0) {
                    layoutParams.endToEnd = 0;
                    layoutParams.dimensionRatio = "16:9";
                } else {
                    // Example: 1080×1920 gives 0.5625, which is inside (1/3, 3) and portrait, so
                    // the view takes 2/5 of the display width at "1080:1920". 4000×1000 gives 4,
                    // so it falls back to 16:9. 500×500 gives 1, which is not portrait, so it is
                    // full width at "500:500".
                    float ratio = width * 1.f / height;
                    if (ratio >= 3.f || ratio <= 1 / 3.f) { // 宽高异常
                        layoutParams.endToEnd = 0;
                        layoutParams.dimensionRatio = "16:9";
                    } else { // 按封面比例
                        if (width < height) { // 竖图：宽度为屏幕宽度的 2/5
                            layoutParams.width = (int) (App.get().getDisplayWidth() * 2.f / 5);
                            // With the end constraint removed, only the start edge holds the view,
                            // so the fixed-width portrait box sits at the start side.
                            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET; // 左对齐
                            layoutParams.dimensionRatio = width + ":" + height;
                        } else { // 全宽
                            layoutParams.endToEnd = 0;
                            layoutParams.dimensionRatio = width + ":" + height;
                        }
                    }
                }
            }
            textureView.setLayoutParams(layoutParams);

            // The duration is in seconds and the formatter takes milliseconds; for example, 125 s
            // becomes 125000.
            if (getDurationSeconds() <= 0) {
                lengthView.setVisibility(View.GONE);
            } else {
                lengthView.setVisibility(View.VISIBLE);
                lengthView.setText(DateUtil.formatTotalMinuteSecond(getDurationSeconds() * 1000));
            }
            // Runs last, after the layout is set, so that a recycled holder shows the overlays for
            // the new item's state instead of the previous one.
            updatePlayState();
        }

        /**
         * Every overlay is made visible first and then hidden by state. State 1 hides the cover
         * group and the play icon. State 4 hides the play icon and shows the spinner. Any other
         * value leaves the cover and the play icon shown and the spinner hidden.
         */
        void updatePlayState() {
            coverGroup.setVisibility(View.VISIBLE);
            playStatusView.setVisibility(View.VISIBLE);
            int videoStatus = getAudioPlayer().getState(getMedia());
            L.d(TAG, "videoStatus: " + videoStatus);
            if (videoStatus == 1) { // playing
                coverGroup.setVisibility(View.GONE);
                playStatusView.setVisibility(View.GONE);
            } else if (videoStatus == 4) { // loading
                playStatusView.setVisibility(View.GONE);
            }
            loadingView.setVisibility(videoStatus == 4 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onActive(View newActiveView, int newActiveViewPosition) {
            // The flag is set before trying to play, so a surface that becomes available later can
            // still start playback.
            active = true;
            L.d(TAG, "VIDEO: setActive() called with: newActiveView = [" + newActiveView + "], newActiveViewPosition = [" + newActiveViewPosition + "]");
            playVideo();
        }

        private void playVideo() {
            // Checks run in order: the player is already playing, then not on Wi-Fi, then no
            // surface. Each one stops autoplay. Only the missing-surface case is retried later, by
            // the texture callback.
            if (getAdapter().getAudioPlayer().isPlaying()) {
                L.d(TAG, "Audio is playing...won't play video automatically.");
                return;
            }

            if (!NetworkUtils.isWifi()) {
                L.d(TAG, "Video autoplay for wifi only.");
                return;
            }

            // If the surface isn't ready yet, playback starts in onSurfaceTextureAvailable
            if (textureView.isAvailable()) {
                // Both getMedia calls return the same cached Media, so load and play refer to the
                // same item.
                getAudioPlayer().load(getMedia(), true);
                // Reuses one Surface per SurfaceTexture; it is released when the texture is destroyed.
                if (videoSurface == null) {
                    videoSurface = new Surface(textureView.getSurfaceTexture());
                }
                getAudioPlayer().setSurface(videoSurface);
                getAudioPlayer().play(getMedia());
                L.d(TAG, "play");
            } else {
                L.e(TAG, "surface 没准备好！！");
            }
        }

        @Override
        public void onDeactive(View currentView, int position) {
            // Clearing the flag stops a texture that appears later from autoplaying. pause takes
            // no media, so it pauses the shared player whatever it is playing.
            active = false;
            L.d(TAG, "VIDEO: deactivate() called with: currentView = [" + currentView + "], position = [" + position + "]");
            getAudioPlayer().pause();
            L.d(TAG, "pause");
        }

        /**
         * Inline video plays through the adapter's audio player instance, not its getPlayer().
         */
        GetMediaPlayer getAudioPlayer() {
            return getAdapter().getAudioPlayer();
        }
    }
}
