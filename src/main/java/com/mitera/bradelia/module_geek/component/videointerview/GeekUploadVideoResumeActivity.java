/*
 * Takes a local video path from the launching intent, uploads the video with a generated cover
 * through the Tencent UGC publisher, and then lets the user pick a visibility option and save the
 * resume. Control runs from onCreate to saveCover, which writes the cover JPEG in the background,
 * then to onCoverSaved on the main thread, which calls initPublisher and then
 * requestSignatureAndPublish; the signature reply starts the upload. The publisher listener
 * reports progress and, on success, stores an UploadResult. The confirm button needs both that
 * result and selectedAuthority, and sends them in a save request. Leaving through back or the
 * title bar goes through a discard dialog, and onDestroy cancels a created publisher.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.adapter.viewholder.ViewHolders;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.util.VideoDurationReader;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.net.request.GetUploadSignatureRequest;
import com.mitera.bradelia.net.request.SaveGeekVideoResumeRequest;
import com.mitera.bradelia.net.response.GetUploadSignatureResponse;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.Scale;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublish;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublishTypeDef;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.SquareProgressView;
import com.lordera.ui.ToastUtils;
import com.lordera.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GeekUploadVideoResumeActivity extends BaseActivity2 {
    private static final String TAG = GeekUploadVideoResumeActivity.class.getSimpleName();
    private MTextView confirmButton;
    private ImageView coverView;
    /**
     * Null until the publisher reports a successful upload; while it is null, updateConfirmButton
     * disables the button and the confirm click handler returns early.
     */
    private UploadResult uploadResult;
    private MTextView uploadTips;
    /**
     * Shared by onCreate, which dims it with a color filter, and finishUpload, which clears the
     * filter once the upload is done.
     */
    private RoundedBitmapDrawable coverDrawable = null;
    private SquareProgressView progressView = null;
    /**
     * Created in initPublisher just before the signature request, and cancelled in onDestroy if it
     * was created.
     */
    private TXUGCPublish publisher = null;
    private MTextView uploadProgressText = null;
    /**
     * Three options with authority codes 0, 1 and 2. The first is flagged selected so that it
     * matches selectedAuthority below, and the row click handler keeps only one flag set.
     */
    final List<AuthorityOption> authorities = new ArrayList(Arrays.asList(AuthorityOption.create().setTitle("所有人可见").setDescription("隐藏简历除外").setAuthority(0).setSelected(true), AuthorityOption.create().setTitle("仅我开聊可见").setDescription(null).setAuthority(1), AuthorityOption.create().setTitle("仅我发送可见").setDescription("").setAuthority(2)));
    /**
     * Starts as the first option, so the upload result is the only thing the confirm button waits
     * for.
     */
    AuthorityOption selectedAuthority = this.authorities.get(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A blank or missing path means there is nothing to upload, so the screen closes right
        // away. super.onCreate is still called first because Android requires it even for an
        // activity that finishes at once.
        String videoPath = getLocalVideoPath();
        if (videoPath == null || videoPath.trim().equals("")) {
            super.onCreate(savedInstanceState);
            ToastUtils.showText("无效的视频文件，请重新上传");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(GeekResourceIds.LayoutRes.geek_activity_upload_video_resume);
        AppTitleView appTitleView = (AppTitleView) findViewById(GeekResourceIds.IdRes.appTitleView);
        appTitleView.setBackClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                GeekUploadVideoResumeActivity.this.showExitDialog();
            }
        });
        appTitleView.setTitle("生成视频简历");
        this.uploadTips = (MTextView) findViewById(GeekResourceIds.IdRes.uploadTips);
        this.coverView = (ImageView) findViewById(GeekResourceIds.IdRes.videoResumeCover);
        this.confirmButton = (MTextView) findViewById(GeekResourceIds.IdRes.confirmBtn);
        this.uploadProgressText = (MTextView) findViewById(GeekResourceIds.IdRes.uploadProgressTv);
        this.progressView = (SquareProgressView) findViewById(GeekResourceIds.IdRes.squareProgressBar);
        this.progressView.setRoundedCorners(true, Scale.dip2px(this, 3.0f));
        this.progressView.setWidthInDp(4);
        // The same thumbnail feeds both the on-screen cover and saveCover, which substitutes a
        // plain bitmap when it is null.
        final Bitmap bm = ThumbnailUtils.createVideoThumbnail(getLocalVideoPath(), 1);
        this.coverDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm);
        // The dark overlay marks the upload as in progress; finishUpload removes it.
        this.coverDrawable.setColorFilter(Color.parseColor("#6F000000"), PorterDuff.Mode.DARKEN);
        this.coverDrawable.setCornerRadius(Scale.dip2px(this, 3.0f));
        this.coverView.setImageDrawable(this.coverDrawable);
        this.confirmButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // If either the choice or the upload result is missing, the tap is ignored, which
                // matches the enabled check in updateConfirmButton.
                AuthorityOption option = GeekUploadVideoResumeActivity.this.getSelectedAuthority();
                UploadResult result = GeekUploadVideoResumeActivity.this.getUploadResult();
                if (option == null || result == null) {
                    return;
                }
                SaveGeekVideoResumeRequest request = new SaveGeekVideoResumeRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GeekUploadVideoResumeActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> resp) {
                        ActivityUtils.finishActivity((Context) GeekUploadVideoResumeActivity.this);
                        BroadcastUtils.sendBroadcast(GeekUploadVideoResumeActivity.this, new Intent("action_upload_video_resume_ok"));
                        AttachmentResumeActivity.start(GeekUploadVideoResumeActivity.this);
                        ActivityUtils.finishActivity((Context) GeekUploadVideoResumeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        GeekUploadVideoResumeActivity.this.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        ToastUtils.showText(error.getErrorReason());
                    }
                });
                // Any exception while filling the fields is caught, and the request is still
                // executed with whatever fields were set.
                try {
                    request.videoUrl = result.videoUrl;
                    request.coverUrl = result.coverUrl;
                    request.fileId = result.fileId;
                    request.authority = String.valueOf(option.authority);
                    // The reader's value is divided by 1000 with integer division, so a reading of
                    // 65400 is sent as "65".
                    request.resumeDuration = String.valueOf(VideoDurationReader.getDuration(GeekUploadVideoResumeActivity.this, new File(GeekUploadVideoResumeActivity.this.getLocalVideoPath())) / 1000L);
                    request.uploadType = getUploadType();
                } catch (Exception e) {
                }
                request.execute();
            }

            // Reads how the video was provided from the launching intent, and uses 1 when the
            // extra is absent.
            private int getUploadType() {
                return GeekUploadVideoResumeActivity.this.getIntent().getIntExtra("key_way_of_upload", 1);
            }
        });
        initAuthorityList();
        saveCover(bm);
    }

    /**
     * One visibility choice shown in the list. authority is the code sent as the request's
     * authority, and selected chooses the checkbox image.
     */
    public static final class AuthorityOption {
        int authority;
        String description;
        transient boolean selected;
        String title;

        private AuthorityOption() {
        }

        static AuthorityOption create() {
            return new AuthorityOption();
        }

        AuthorityOption setTitle(String title) {
            this.title = title;
            return this;
        }

        AuthorityOption setDescription(String desc) {
            this.description = desc;
            return this;
        }

        AuthorityOption setAuthority(int a) {
            this.authority = a;
            return this;
        }

        AuthorityOption setSelected(boolean sel) {
            this.selected = sel;
            return this;
        }
    }

    /**
     * Binds the authorities list to the RecyclerView. Rows read the shared list directly, so the
     * UI changes when the list's flags change and notifyDataSetChanged is called.
     */
    private void initAuthorityList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(GeekResourceIds.IdRes.authorityRv);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AuthorityViewHolder(LayoutInflater.from(parent.getContext()).inflate(GeekResourceIds.LayoutRes.geek_item_authority, parent, false));
            }

            class AuthorityViewHolder extends RecyclerView.ViewHolder {
                AuthorityViewHolder(View itemView) {
                    super(itemView);
                }

                @Override
                public String toString() {
                    return super.toString();
                }
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                MTextView title = (MTextView) ViewHolders.findView(holder, GeekResourceIds.IdRes.authorityName);
                ImageView check = (ImageView) ViewHolders.findView(holder, GeekResourceIds.IdRes.checkBtn);
                MTextView description = (MTextView) ViewHolders.findView(holder, GeekResourceIds.IdRes.authorityDesc);
                // Each row reads its option straight from the activity's list, so the flags set by
                // clicks show up on the next bind.
                final AuthorityOption item = getAuthority(position);
                title.setText(item.title);
                // The description row is hidden when empty. Option 1 has a null
                // description and option 2 an empty one.
                description.setText(item.description, View.GONE);
                check.setImageResource(item.selected ? GeekResourceIds.DrawableRes.checkbox_sel : GeekResourceIds.DrawableRes.checkbox_unsel);
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The holder's current adapter position is read at click time rather than
                        // the position it was bound with, so the tapped row maps to the option it
                        // now shows.
                        AuthorityOption selected = getAuthority(holder.getAdapterPosition());
                        // With no current choice, the tapped option is marked, and the button is
                        // re-checked in case the upload has already finished.
                        if (GeekUploadVideoResumeActivity.this.selectedAuthority == null) {
                            selected.selected = true;
                            GeekUploadVideoResumeActivity.this.selectedAuthority = selected;
                            notifyDataSetChanged();
                            GeekUploadVideoResumeActivity.this.updateConfirmButton();
                        } else if (selected != GeekUploadVideoResumeActivity.this.selectedAuthority) {
                            GeekUploadVideoResumeActivity.this.selectedAuthority.selected = false;
                            selected.selected = true;
                            GeekUploadVideoResumeActivity.this.selectedAuthority = selected;
                            notifyDataSetChanged();
                            GeekUploadVideoResumeActivity.this.updateConfirmButton();
                        }
                    }
                });
            }

            final AuthorityOption getAuthority(int position) {
                return GeekUploadVideoResumeActivity.this.authorities.get(position);
            }

            @Override
            public int getItemCount() {
                return GeekUploadVideoResumeActivity.this.authorities.size();
            }
        });
    }

    /**
     * Values from a successful publish, copied into the save request by the confirm handler.
     */
    public static final class UploadResult {
        String coverUrl;
        String fileId;
        String videoUrl;

        private UploadResult() {
        }

        static UploadResult create() {
            return new UploadResult();
        }

        UploadResult setFileId(String id) {
            this.fileId = id;
            return this;
        }

        UploadResult setVideoUrl(String url) {
            this.videoUrl = url;
            return this;
        }

        UploadResult setCoverUrl(String url) {
            this.coverUrl = url;
            return this;
        }
    }

    /**
     * Writes the cover to disk off the main thread; the upload chain then continues from
     * writeCoverFile.
     */
    private void saveCover(Bitmap cover) {
        // Without a video thumbnail, a plain colored bitmap is used as the cover
        final Bitmap coverBitmap = cover == null ? Bitmap.createBitmap(Scale.dip2px(this, 40.0f), Scale.dip2px(this, 49.0f), Bitmap.Config.ARGB_8888) : cover;
        if (cover == null) {
            coverBitmap.eraseColor(Color.parseColor("#FFAA32"));
        }
        // The JPEG write is file I/O, so it runs on the shared scheduled executor instead of the
        // main thread.
        ThreadHelper.scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                GeekUploadVideoResumeActivity.this.writeCoverFile(coverBitmap);
            }
        });
    }

    private void writeCoverFile(Bitmap coverBitmap) {
        File folder = FileUtils.getCacheDirectory(App.get());
        // The current time in the name gives each save its own file in the cache directory.
        final File coverFile = new File(folder, "ct" + System.currentTimeMillis() + ".jpg");
        final String absolutePath = coverFile.getAbsolutePath();
        try {
            FileUtils.saveBitmap(coverBitmap, coverFile);
        } catch (IOException e) {
        }
        // The next steps touch views and start network work, so they are posted back to the main
        // thread.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The screen may have closed while the file was being written; in that case no
                // upload is started.
                if (GeekUploadVideoResumeActivity.this.isFinishing() || GeekUploadVideoResumeActivity.this.isDestroyed()) {
                    return;
                }
                GeekUploadVideoResumeActivity.this.onCoverSaved(absolutePath);
            }
        });
    }

    /**
     * The publisher must exist before the signature reply arrives, because that reply calls
     * publishVideo on it.
     */
    private void onCoverSaved(String absolutePath) {
        initPublisher();
        requestSignatureAndPublish(absolutePath);
    }

    private void initPublisher() {
        this.publisher = new TXUGCPublish(getApplicationContext(), "independence_android");
        this.publisher.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Percent uploaded, truncated: 512 of 2048 bytes gives 25, which is shown as "25%"
                // and set on the progress bar.
                int value = (int) ((((float) uploadBytes) * 100.0f) / ((float) totalBytes));
                L.d(GeekUploadVideoResumeActivity.TAG, "uploadProgress: " + value);
                GeekUploadVideoResumeActivity.this.uploadProgressText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(value)));
                GeekUploadVideoResumeActivity.this.progressView.setProgress(value);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // Logs the video URL on success, or the error description otherwise.
                String msg = result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg);
                L.d(GeekUploadVideoResumeActivity.TAG, msg);
                // A retCode of 0 counts as success. The result is stored and the button is
                // re-checked so that the user can confirm.
                if (result.retCode == 0) {
                    GeekUploadVideoResumeActivity.this.setUploadResult(UploadResult.create().setVideoUrl(result.videoURL).setCoverUrl(result.coverURL).setFileId(result.videoId));
                    GeekUploadVideoResumeActivity.this.updateConfirmButton();
                    // Remove the progress overlay a moment after the upload has finished
                    GeekUploadVideoResumeActivity.this.uploadProgressText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishUpload();
                        }
                    }, 1000L);
                    return;
                }
                // Any other code shows a toast and closes the screen, so the user has to start
                // over.
                ToastUtils.showText("上传失败，请重试");
                L.e(GeekUploadVideoResumeActivity.TAG, result.descMsg);
                ActivityUtils.finishActivity((Context) GeekUploadVideoResumeActivity.this);
            }

            // Hides the percent text and the progress frame, removes the dim from the cover and
            // sets the drawable again so the view redraws, then shows the completion text.
            private void finishUpload() {
                GeekUploadVideoResumeActivity.this.uploadProgressText.setVisibility(View.GONE);
                GeekUploadVideoResumeActivity.this.progressView.setVisibility(View.GONE);
                GeekUploadVideoResumeActivity.this.coverDrawable.clearColorFilter();
                GeekUploadVideoResumeActivity.this.coverView.setImageDrawable(GeekUploadVideoResumeActivity.this.coverDrawable);
                GeekUploadVideoResumeActivity.this.uploadTips.setText("上传完成");
            }
        });
    }

    /**
     * Fetches an upload signature from the server, which the upload needs before it can start. A
     * progress dialog covers the request and is dismissed in onComplete.
     */
    private void requestSignatureAndPublish(final String coverPath) {
        new GetUploadSignatureRequest(new ApiRequestCallback<GetUploadSignatureResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                GeekUploadVideoResumeActivity.this.showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetUploadSignatureResponse> resp) {
                TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                // The signature, the local video path and the saved cover path together form the
                // publish parameters.
                param.signature = resp.value.signature;
                param.videoPath = GeekUploadVideoResumeActivity.this.getLocalVideoPath();
                param.coverPath = coverPath;
                // publisher can be null here only if initPublisher has not run; in this flow it
                // always runs just before. No upload starts once the screen is finishing or gone.
                if (GeekUploadVideoResumeActivity.this.publisher != null && !GeekUploadVideoResumeActivity.this.isFinishing() && !GeekUploadVideoResumeActivity.this.isDestroyed()) {
                    int publishCode = GeekUploadVideoResumeActivity.this.publisher.publishVideo(param);
                    L.d(GeekUploadVideoResumeActivity.TAG, "publishCode: " + publishCode);
                }
            }

            @Override
            public void onComplete() {
                GeekUploadVideoResumeActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Without a signature nothing can be uploaded, so the screen closes after showing
                // the error.
                ToastUtils.showText(error.getErrorReason());
                ActivityUtils.finishActivity((Context) GeekUploadVideoResumeActivity.this);
            }
        }).execute();
    }

    private void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    /**
     * Called after the upload result is set and after each selection change; the button is enabled
     * only when both a choice and a result exist.
     */
    final void updateConfirmButton() {
        this.confirmButton.setEnabled((getSelectedAuthority() == null || getUploadResult() == null) ? false : true);
    }

    private UploadResult getUploadResult() {
        return this.uploadResult;
    }

    private AuthorityOption getSelectedAuthority() {
        return this.selectedAuthority;
    }

    /**
     * Read from the intent on each call, so onCreate, the signature reply and the duration lookup
     * all get the same path.
     */
    private String getLocalVideoPath() {
        return getIntent().getStringExtra("key_local_video_path");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so leaving always goes through the discard confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving because leaving drops the current video; only the positive action closes
     * the screen.
     */
    private void showExitDialog() {
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle((CharSequence) "退出将会放弃当前视频").setPositiveAction("确定", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityUtils.finishActivity((Context) GeekUploadVideoResumeActivity.this);
            }
        }).setNegativeAction("取消").build().show();
    }

    @Override
    protected void onDestroy() {
        // A publisher that was created is told to cancel when the screen is destroyed, whether or
        // not its upload has already finished.
        TXUGCPublish tXUGCPublish = this.publisher;
        if (tXUGCPublish != null) {
            tXUGCPublish.canclePublish();
        }
        super.onDestroy();
    }
}
