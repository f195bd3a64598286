/*
 * Plays one Feed's video full screen with the Aliyun player. onCreate builds a single-item
 * RecyclerView backed by MediaPlayerAdapter2; onSurfaceTextureReady asks that item's holder for a
 * play auth, and the auth callback hands the video id and auth to play(). play() binds a fresh
 * Surface, sets a VidAuth source and prepares, with start and the holder's UI state driven by the
 * prepared and error listeners. onPause pauses and onDestroy stops and frees the player and
 * surface.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter2;
import com.mitera.bradelia.module.boss.entity.server.Feed;

import java.util.Collections;

/**
 * 动态视频播放页：整页显示一个视频，画面就绪后取播放凭证并播放，点画面暂停/继续。
 */
public class BossMediaPlayerActivity2 extends BaseActivity {

    /**
     * Created in onCreate and nulled in onDestroy; it is never created when no Feed was passed,
     * hence the null checks everywhere.
     */
    private AliPlayer player;
    private RecyclerView recyclerView;
    /**
     * The Surface the player currently draws on, kept so it can be released when replaced or on
     * destroy.
     */
    private Surface surface;

    public static void start(Activity activity, Feed feed, int requestCode) {
        Intent intent = new Intent(activity, BossMediaPlayerActivity2.class);
        intent.putExtra(AppConstants.DATA_ENTITY, feed);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * Null before onCreate creates it, when no Feed was passed, and after onDestroy.
     */
    public AliPlayer getPlayer() {
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Feed feed = (Feed) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Nothing to play, so finish early; player and recyclerView stay null.
        if (feed == null) {
            ActivityUtils.finishActivity(this);
            return;
        }
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new MediaPlayerAdapter2(this, Collections.singletonList(feed), new MediaPlayerAdapter2.PlayAuthCallback() {
            @Override
            public void onPlayAuthReady(String videoId, String tokenPlayAuth) {
                play(videoId, tokenPlayAuth);
            }
        }));
        setContentView(recyclerView);
    }

    private MediaPlayerAdapter2.VideoH currentHolder() {
        // Only position 0 exists because the adapter gets a singleton list; null if that holder is
        // not laid out yet or is not a VideoH.
        RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(0) : null;
        return holder instanceof MediaPlayerAdapter2.VideoH ? (MediaPlayerAdapter2.VideoH) holder : null;
    }

    /**
     * 画面就绪后请求播放凭证
     */
    public void onSurfaceTextureReady() {
        MediaPlayerAdapter2.VideoH holder = currentHolder();
        if (holder != null) {
            holder.requestPlayAuth();
        }
    }

    private void play(String videoId, String playAuth) {
        final MediaPlayerAdapter2.VideoH holder = currentHolder();
        // A late auth callback after onDestroy, or with no holder on screen, does nothing.
        if (holder == null || player == null) return;
        SurfaceTexture texture = holder.getSurfaceTexture();
        if (texture != null) {
            // The new Surface is handed to the player before the old one is released, so the
            // player never holds a released surface; with a null texture the previous surface
            // stays in use.
            Surface old = surface;
            surface = new Surface(texture);
            player.setSurface(surface);
            if (old != null) old.release();
        }
        VidAuth source = new VidAuth();
        source.setVid(videoId);
        source.setPlayAuth(playAuth);
        player.setDataSource(source);
        // Both listeners capture this holder, so each play() call replaces them with ones bound to
        // the current holder.
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                player.start();
                holder.showPlaying();
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                holder.showFailed();
            }
        });
        // Playback is not started here; start() and showPlaying run from the prepared listener,
        // showFailed from the error listener.
        player.prepare();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field makes later play() and onPause calls no-ops.
            player = null;
        }
        // Released after the player is stopped and freed, so nothing still draws to it.
        if (surface != null) surface.release();
    }
}
