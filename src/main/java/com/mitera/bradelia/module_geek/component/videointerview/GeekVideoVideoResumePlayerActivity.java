/*
 * Plays a video resume looked up by message id and play parameter. The player is created up front
 * with auto play on, and a surface callback attaches and detaches its display. The request then
 * fills in the title and URL, and prepare starts playback. Player events feed the menu view with
 * loading, playing and position updates, and the menu's pause, seek, resume and close actions
 * drive the player back. The player is released in onDestroy.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.component.videointerview.view.PlayerMenuView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekGetVideoResumeVideoInfoRequest;
import net.bradelia.api.GeekGetVideoResumeVideoInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 视频简历播放：按消息 id 和播放串取视频地址后播放，菜单控制暂停、继续、拖动和关闭
 */
public class GeekVideoVideoResumePlayerActivity extends BaseActivity {

    /**
     * Created in initPlayer before it has any data source; it gets a source only after the request
     * succeeds.
     */
    private AliPlayer player;
    private PlayerMenuView menuView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_video_resume_player);
        titleView = findViewById(R.id.tv_title);
        menuView = findViewById(R.id.player_menu);
        initPlayer();
        // Both extras go straight into the request without checks here.
        loadVideoInfo(getIntent().getStringExtra("key_mid"), getIntent().getStringExtra("key_play_param"));
    }

    private void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // With auto play on, prepare in onSuccess is the only call needed to start playback.
        player.setAutoPlay(true);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display follows the surface lifecycle: it is attached on create, redrawn on
                // size change and detached on destroy.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        player.setOnPreparedListener(() -> menuView.setPlaying());
        player.setOnLoadingStatusListener(new AliPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                menuView.showLoading();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {
                menuView.hideLoading();
            }
        });
        player.setOnInfoListener(info -> {
            // Only position reports update the progress bar, passing the total duration together
            // with the reported position.
            if (info.getCode() == InfoCode.CurrentPosition) {
                menuView.updateProgress(player.getDuration(), info.getExtraValue());
            }
        });
        player.setOnErrorListener(errorInfo -> ToastUtils.showText(errorInfo.getMsg()));
        menuView.setOnPlayStateChange(new PlayerMenuView.PlayerMenuListener() {
            @Override
            public void onPause() {
                player.pause();
            }

            // The menu reports seconds, so dragging to 15 seeks to 15000 ms.
            @Override
            public void onSeek(long value) {
                // 进度条以秒计
                player.seekTo(value * 1000);
            }

            @Override
            public void onResume() {
                player.start();
            }

            @Override
            public void onClose() {
                ActivityUtils.finishActivity(GeekVideoVideoResumePlayerActivity.this);
            }
        });
    }

    /**
     * Fetches the play info. onStart shows the loading indicator and onComplete hides it. With a
     * non-empty URL, and while the page is not finishing, the title is set and the player is
     * pointed at the URL and prepared; otherwise nothing plays and no message is shown.
     */
    private void loadVideoInfo(String messageId, String playParam) {
        GeekGetVideoResumeVideoInfoRequest request = new GeekGetVideoResumeVideoInfoRequest(new ApiRequestCallback<GeekGetVideoResumeVideoInfoResponse>() {
            @Override
            public void onStart() {
                menuView.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GeekGetVideoResumeVideoInfoResponse> data) {
                GeekGetVideoResumeVideoInfoResponse response = data.value;
                if (response == null || TextUtils.isEmpty(response.videoUrl) || isFinishing()) {
                    return;
                }
                titleView.setText(response.resumeName);
                UrlSource source = new UrlSource();
                source.setUri(response.videoUrl);
                player.setDataSource(source);
                player.prepare();
            }

            @Override
            public void onComplete() {
                menuView.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.messageId = messageId;
        request.playParam = playParam;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
