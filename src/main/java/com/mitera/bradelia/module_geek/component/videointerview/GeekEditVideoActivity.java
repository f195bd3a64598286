/*
 * Opens with a list of recorded clip paths, reads each clip's length, shows the total, then
 * extracts preview frames on a background thread and posts them to the main thread for the frame
 * strip and the cover. The done button hands the clips to TXVideoEditer, which joins them with a
 * watermark built from the user's name into one file in the cache folder. On success it opens the
 * upload page with that path and mode 1, then finishes. The editor is released before a new one is
 * made and in onDestroy.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.resume.util.VideoDurationReader;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.adapter.GeekCutVideoAdapter;
import com.mitera.bradelia.module_geek.component.videointerview.util.UgcLicenceHelper;
import com.mitera.bradelia.module_geek.component.videointerview.util.WatermarkBuilder;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.lordera.ui.ToastUtils;
import com.tencent.ugc.TXVideoEditer;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 编辑录好的视频：按时长从各段取帧排成一条，完成时把各段接成一个带水印的视频，再去上传页（录制方式 1）
 */
public class GeekEditVideoActivity extends BaseActivity2 {

    public static final String KEY_VIDEO_PATHS = "key_video_paths";

    /** 帧条总共取的帧数，按各段时长分到各段 */
    private static final int FRAME_COUNT = 10;

    private List<String> videoPaths;
    private GeekCutVideoAdapter frameAdapter;
    private ImageView coverView;
    private TXVideoEditer editer;
    /**
     * Blocks a second generate while one runs; it is reset in the completion callback.
     */
    private boolean generating;

    public static void start(Context context, ArrayList<String> videoPaths) {
        Bundle params = new Bundle();
        params.putStringArrayList(KEY_VIDEO_PATHS, videoPaths);
        ActivityUtils.openRoute(context, "/geek_completion_edit_video_activity", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPaths = getIntent().getStringArrayListExtra(KEY_VIDEO_PATHS);
        // With a missing or empty list the activity finishes before any layout or licence setup.
        if (LList.isEmpty(videoPaths)) {
            ToastUtils.showText("无效的视频文件，请重新录制");
            ActivityUtils.finishActivity(this);
            return;
        }
        setContentView(R.layout.geek_activity_edit_video);
        // The licence is set up before any TXVideoEditer is made in generate.
        UgcLicenceHelper.initLicence(this);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("编辑视频");
        titleView.setBackClickListener();
        titleView.setActionButton("完成", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                generate();
            }
        });
        coverView = findViewById(R.id.iv_cover);
        RecyclerView frameList = findViewById(R.id.rv_frames);
        frameAdapter = new GeekCutVideoAdapter();
        frameList.setAdapter(frameAdapter);

        // Durations are in milliseconds: clips of 2500, 4000 and 3500 show "共 10.0 秒，3 段".
        final long[] durations = new long[videoPaths.size()];
        long total = 0;
        for (int i = 0; i < durations.length; i++) {
            durations[i] = VideoDurationReader.getDuration(this, new File(videoPaths.get(i)));
            total += durations[i];
        }
        MTextView durationView = findViewById(R.id.tv_duration);
        durationView.setText(String.format(Locale.getDefault(), "共 %.1f 秒，%d 段", total / 1000f, durations.length));
        final long totalDuration = total;
        // Decoding frames is slow, so it runs off the main thread and only the result is posted
        // back.
        ThreadHelper.scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> frames = readFrames(durations, totalDuration);
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Frames may be ready after the user has left; a finishing activity
                        // ignores them.
                        if (isFinishing()) {
                            return;
                        }
                        frameAdapter.setNewData(frames);
                        coverView.setImageBitmap(LList.getElement(frames, 0));
                    }
                });
            }
        });
    }

    /** 各段按时长分到的帧数至少一帧，帧在段内均匀取 */
    private List<Bitmap> readFrames(long[] durations, long totalDuration) {
        List<Bitmap> frames = new ArrayList<>();
        int height = Scale.dip2px(this, 56);
        for (int i = 0; i < durations.length; i++) {
            // Frames are shared out by length: with clips of 2000 and 8000 ms the counts are
            // round(2)=2 and round(8)=8. Rounding and the minimum of one can move the total off
            // 10, e.g. 100 and 9900 ms give 1 and 10. If the total is 0, each clip gets one frame.
            int count = totalDuration <= 0 ? 1 : Math.max(1, Math.round(FRAME_COUNT * durations[i] * 1f / totalDuration));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, Uri.fromFile(new File(videoPaths.get(i))));
                for (int j = 0; j < count; j++) {
                    // The offset is computed in milliseconds and then multiplied by 1000 to get
                    // the microseconds getFrameAtTime expects: a 2000 ms clip with two frames is
                    // sampled at 0 and 1,000,000 µs. OPTION_CLOSEST_SYNC picks the nearest sync
                    // frame, so samples can repeat.
                    Bitmap frame = retriever.getFrameAtTime(durations[i] * j / count * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null && frame.getHeight() > 0) {
                        // Each frame is scaled to 56dp high with its aspect kept; a 1080x1920
                        // frame at 168 px high becomes 94 px wide, and the width is at least 1.
                        frames.add(Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() * height / frame.getHeight()), height, true));
                    }
                }
            } catch (RuntimeException e) {
                // 读不了的段不出帧
            } finally {
                try {
                    // The retriever is released for every clip, and errors from release are
                    // ignored.
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        return frames;
    }

    private void generate() {
        if (generating) {
            return;
        }
        generating = true;
        File folder = new File(getCacheDir(), "video_resume");
        folder.mkdirs();
        // A millisecond timestamp in the file name keeps each output from overwriting an earlier
        // one.
        final String outPath = new File(folder, "resume_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        UserBean user = UserManager.getLoginUser();
        // A previous editor is released before a new one is made, so at most one is held.
        if (editer != null) {
            editer.release();
        }
        editer = new TXVideoEditer(this);
        editer.setVideoPathList(videoPaths);
        // The watermark text is " @" plus the user's name, or empty when there is no user or name.
        editer.setWaterMark(new WatermarkBuilder().createWatermark(this, user == null || user.name == null ? "" : " @" + user.name), 0.03f, 0.03f);
        editer.setVideoGenerateListener(new TXVideoEditer.VideoGenerateListener() {
            @Override
            public void onGenerateComplete(TXVideoEditer.GenerateResult result) {
                // The flag and dialog are reset before the result is checked, so a failed generate
                // can be retried.
                generating = false;
                dismissProgressDialog();
                if (result.retCode != TXVideoEditer.GENERATE_OK) {
                    ToastUtils.showText("视频生成失败：" + result.descMsg);
                    return;
                }
                AnnexResumeNavigator.openUpload(GeekEditVideoActivity.this, outPath, 1);
                ActivityUtils.finishActivity(GeekEditVideoActivity.this);
            }
        });
        showProgressDialog();
        editer.generateVideo(outPath);
    }

    @Override
    protected void onDestroy() {
        // Releases the editor if generate ever created one.
        if (editer != null) {
            editer.release();
        }
        super.onDestroy();
    }
}
