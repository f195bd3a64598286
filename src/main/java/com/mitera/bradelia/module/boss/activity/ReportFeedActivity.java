/*
 * Lets a user report a feed item with a required text reason of at most 500 characters and
 * optional evidence images from the camera or gallery. start passes the feed id and an identity
 * flag, and onCreate closes at once on a missing or non-positive id; otherwise it wires the title
 * bar, the live character counter and the image grid. Submitting validates the reason and shows a
 * progress dialog. Any images are uploaded first and their URLs joined with commas, then one of
 * two report requests is sent, chosen by identity. The nested adapter owns the list of local image
 * paths, which the picker callbacks, the upload-failure path, the submit step and the
 * unsaved-content check all read or change.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.AvatarPickDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.quickhandle.ResumeUploader;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossFeedReportRequest;
import net.bradelia.api.GeekFeedReportRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class ReportFeedActivity extends BaseActivity {
    /**
     * Read from the intent by isFeedIdValid and sent as a decimal string in both request types.
     */
    private long feedId;

    private EditText reasonInput;

    private TextView countText;

    /**
     * Created in initViews, so it stays null if onCreate returns early on a bad id.
     */
    private EvidenceImageAdapter imageAdapter;

    /**
     * identity 1 selects the boss request in sendReport; any other value, including the default 0
     * when the extra is absent, selects the geek request.
     */
    public static void start(Context context, long feedId, int identity) {
        Intent intent = new Intent(context, ReportFeedActivity.class);
        intent.putExtra(AppConstants.DATA_ID, feedId);
        intent.putExtra("identity", identity);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so an invalid id finishes the activity without inflating the
        // layout or creating the views and adapter.
        if (!isFeedIdValid()) {
            T.ss(R.string.string_data_error);
            ActivityUtils.finishActivity(this);
            return;
        }

        setContentView(R.layout.activity_report_evidence);

        initViews();
    }

    private boolean isFeedIdValid() {
        // Also stores the id in the field as a side effect; a missing extra reads as 0 and fails
        // the check.
        feedId = getIntent().getLongExtra(AppConstants.DATA_ID, 0);
        return feedId > 0;
    }

    private void initViews() {
        AppTitleView topView = (AppTitleView) findViewById(R.id.title_view);
        topView.setTitle("提交举报证据");
        // The close button and the back key both go through handleClose, so both ask for
        // confirmation when there is content.
        topView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose();
            }
        });
        topView.setActionButton(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        TextView promptText = (TextView) findViewById(R.id.report_evidence_tv_prompt);
        TextView imageText = (TextView) findViewById(R.id.report_evidence_image_crop);
        reasonInput = (EditText) findViewById(R.id.report_evidence_et_reason);
        countText = (TextView) findViewById(R.id.report_evidence_tv_text_count);
        GridView imageListView = (GridView) findViewById(R.id.report_evidence_gv_images);

        promptText.setText(Html.fromHtml(getString(R.string.report_evidence_prompt)));
        imageText.setText(getString(R.string.report_evidence_images));

        // Starts without a list; the adapter creates one on the first add, and getCount still
        // returns 1 so the add cell shows.
        imageAdapter = new EvidenceImageAdapter(this, null);
        imageAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker();
            }
        });
        imageListView.setAdapter(imageAdapter);

        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text while submitReport checks the trimmed length, so 500
                // characters plus a trailing space shows "501/500" in red yet still passes; input
                // is never truncated here.
                int countNum = s.toString().length();
                String countText = countNum + "/500";
                ReportFeedActivity.this.countText.setText(countText);
                if (countNum > 500) {
                    ReportFeedActivity.this.countText.setTextColor(getResources().getColor(R.color.app_red));
                } else {
                    ReportFeedActivity.this.countText.setTextColor(getResources().getColor(R.color.app_green));
                }
            }
        });

        // Set directly because the field starts empty and the watcher has not fired yet.
        countText.setText("0/500");
    }

    private void showImagePicker() {
        new AvatarPickDialog(this)
                .show(new AvatarPickDialog.AvatarPickListener() {
                    @Override
                    public void onCameraClickListener() {
                        // Camera results arrive one file at a time and go through addImage.
                        PhotoPicker.takePhotoUncompressed(ReportFeedActivity.this,new PhotoPicker.CameraCallback() {
                            @Override
                            public void onCameraCallback(File file) {
                                if (imageAdapter != null) {
                                    imageAdapter.addImage(file.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void onGalleryClickListener() {
                        // The gallery limit is the remaining slots, e.g. with 2 images held
                        // pickCount is 6 - 2 = 4; 6 is kept only if the adapter is null.
                        int pickCount = 6;
                        if (imageAdapter != null) {
                            pickCount = 6 - LList.getCount(imageAdapter.getImageFiles());
                        }
                        PhotoPicker.pickCompressedPhotos(ReportFeedActivity.this, pickCount,new PhotoPicker.ReportListener() {
                            @Override
                            public void onReportListener(List<File> files) {
                                if (imageAdapter != null && !LList.isEmpty(files)) {
                                    List<String> imageFiles = new ArrayList<>();
                                    for (File file : files) {
                                        // Null entries are skipped so addImages receives only real
                                        // paths.
                                        if(file == null) continue;
                                        imageFiles.add(file.toString());

                                    }
                                    imageAdapter.addImages(imageFiles);
                                }
                            }
                        });
                    }
                });
    }

    private void submitReport() {
        // Trimmed before both checks, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(reasonInput.getText().toString().trim())) {
            T.ss(getString(R.string.input_report_reason));
            return;
        }
        if (reasonInput.getText().toString().trim().length() > 500) {
            T.ss("举报理由最多只能有500个字符");
            return;
        }

        // A fresh list of File objects built from the adapter's current paths.
        List<File> imageFiles = imageAdapter.getImageFiles();

        // Shown before either branch; the upload-failure callback or sendReport's onComplete
        // dismisses it.
        showProgressDialog(R.string.loading);

        // An empty string is sent as the picture URL when no images are attached.
        if (LList.isEmpty(imageFiles)) {
            sendReport("");
        } else {
            uploadImages(imageFiles);
        }
    }

    private void uploadImages(List<File> imageFiles) {
        new ResumeUploader().uploadFiles(imageFiles, new ResumeUploader.UploadCallback() {
            @Override
            public void onUploaded(List<String> pictureUrls) {
                // Joins the URLs in list order with commas, e.g. ["a", "b"] becomes "a,b"; the
                // comma is added before every element but the first.
                if (LList.getCount(pictureUrls) > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < pictureUrls.size(); i++) {
                        String url = LList.getElement(pictureUrls, i);
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(url);
                    }
                    sendReport(builder.toString());
                }
            }

            @Override
            public void onUploadFailed(List<File> image) {
                dismissProgressDialog();
                // The grid is reset to the files this callback returns, keeping only those that
                // still exist on disk.
                if (LList.getCount(image) > 0) {
                    T.ss("图片上传失败");
                    imageAdapter.replaceImages(image);
                }
            }
        });
    }

    private void sendReport(String pictureUrl) {
        ApiRequestCallback<HttpResponse> callback = new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // The success dialog appears only when the response body reports success; its
                // single button finishes the activity.
                if (extras.value.isSuccess()) {
                    new DialogUtils.DialogBuilder(ReportFeedActivity.this)
                            .setTitle("举报成功")
                            .setDesc("我们会尽快核查并及时与您反馈，感谢您对示例招聘的支持！")
                            .setSingleButton()
                            .setPositiveAction("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.finishActivity(ReportFeedActivity.this);
                                }
                            })
                            .build()
                            .show();
                }
            }

            @Override
            public void onComplete() {
                // Progress dismissal sits here rather than in onSuccess or onFailed.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };

        // Both request types get the same three fields; only the request class differs.
        if (getIntent().getIntExtra("identity", 0) == 1) {
            BossFeedReportRequest request = new BossFeedReportRequest(callback);
            // Concatenating with "" turns the long into its decimal string, e.g. 42 becomes "42".
            request.feedId = "" + feedId;
            request.reason = reasonInput.getText().toString().trim();
            request.pictureUrl = pictureUrl;
            HttpLauncher.execute(request);
        } else {
            GeekFeedReportRequest request = new GeekFeedReportRequest(callback);
            request.feedId = "" + feedId;
            request.reason = reasonInput.getText().toString().trim();
            request.pictureUrl = pictureUrl;
            HttpLauncher.execute(request);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish is replaced by handleClose; other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleClose() {
        if (hasUnsavedContent()) {
            showExitConfirmDialog();
        } else {
            ActivityUtils.finishActivity(this);
        }
    }


    /**
     * Checks the untrimmed text, so even whitespace alone counts as unsaved content.
     */
    private boolean hasUnsavedContent() {
        int imageCount = 0;
        if (imageAdapter != null) {
            // count only picked images, not the add-more cell
            imageCount = LList.getCount(imageAdapter.getImageFiles());
        }
        String currentReason = reasonInput.getText().toString();
        return !TextUtils.isEmpty(currentReason) || (imageCount > 0);
    }

    private void showExitConfirmDialog() {
        // Only the positive action finishes the activity; cancel just closes the dialog.
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_content_has_not_save)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity(ReportFeedActivity.this);
                    }
                })
                .setNegativeAction(R.string.string_cancel)
                .build()
                .show();
    }

    /**
     * The path list may be null until the first add; the grid shows one cell per image followed by
     * a single add cell while fewer than six images are held.
     */
    private static class EvidenceImageAdapter extends BaseAdapter {

        private Context context;

        private List<String> imagePaths;

        private int itemSize;

        private View.OnClickListener moreClickListener;

        private EvidenceImageAdapter(Context c, List<String> imagePaths) {
            this.context = c;
            this.imagePaths = imagePaths;
            // Splits the display width minus a 20dp margin on each side into three columns, then
            // subtracts 4dp for spacing, e.g. 1080px at density 3 gives (1080 - 120) / 3 - 12 =
            // 308px.
            itemSize = (App.get().getDisplayWidth() - Scale.dip2px(context, 20) * 2) / 3 - Scale.dip2px(context, 4);
        }

        private void setOnMoreClickListener(View.OnClickListener listener) {
            this.moreClickListener = listener;
        }

        private void addImage(String imagePath) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            // Paths that LText.empty rejects are ignored and cause no refresh.
            if (!LText.empty(imagePath)) {
                imagePaths.add(imagePath);
                notifyDataSetChanged();
            }
        }

        private void addImages(List<String> images) {
            if (LList.isEmpty(images)) {
                return;
            }
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            // Appends after the existing images in order and refreshes once for the whole batch.
            imagePaths.addAll(images);
            notifyDataSetChanged();
        }

        private void replaceImages(List<File> images) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            // Clears first, so a null or empty argument leaves the grid with only the add cell;
            // null or missing files are dropped.
            imagePaths.clear();
            if (!LList.isEmpty(images)) {
                for (File f : images) {
                    if (f != null && f.exists()) {
                        imagePaths.add(f.toString());
                    }
                }
            }
            notifyDataSetChanged();
        }

        private void removeImage(String imagePath) {
            // List.remove drops only the first equal path, so a duplicate entry stays.
            imagePaths.remove(imagePath);
            notifyDataSetChanged();
        }

        private List<File> getImageFiles() {
            List<File> imageFiles = new ArrayList<>();
            if (imagePaths != null) {
                for (String path : imagePaths) {
                    // Each path is wrapped as a File without checking that it exists.
                    imageFiles.add(new File(path));
                }
            }
            return imageFiles;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        // type 1 is the trailing add-more cell, shown while fewer than 6 images are picked
        @Override
        public int getItemViewType(int position) {
            // With 2 images, positions 0 and 1 are image cells and position 2 is the add cell.
            int imageCount = imagePaths == null ? 0 : imagePaths.size();
            if (imageCount >= 6) {
                return 0;
            }

            if (position == imageCount) {
                return 1;
            }

            return 0;
        }

        @Override
        public int getCount() {
            int imageCount = imagePaths == null ? 0 : imagePaths.size();
            // At exactly six the add cell is left out; otherwise one extra position holds it, e.g.
            // 0 images gives a count of 1.
            if (imageCount == 6) {
                return imageCount;
            }
            return imageCount + 1;
        }

        @Override
        public Object getItem(int position) {
            return getImagePath(position);
        }

        public String getImagePath(int position) {
            // Returns null for the add cell, so getItem is null at that position.
            if (getItemViewType(position) == 0) {
                return imagePaths.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Image cells reuse convertView through the holder; the add cell is inflated fresh
            // each time.
            if (getItemViewType(position) == 0) {
                final ImageViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.item_report_evidence_image, parent, false);
                    holder = new ImageViewHolder();
                    holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.report_evidence_item_image);
                    holder.deleteButton = convertView.findViewById(R.id.report_evidence_item_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageViewHolder) convertView.getTag();
                }

                final String path = getImagePath(position);
                holder.imageView.setImageURI(Uri.parse("file://" + path));

                // Rebound on every call so a recycled view deletes the path it now shows, not the
                // one it held before.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(path);
                    }
                });
            } else {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_report_evidence_more, parent, false);
                convertView.setOnClickListener(moreClickListener);
            }

            // Forces both cell types square at itemSize; this relies on layout params, which
            // inflating with a parent supplies.
            convertView.getLayoutParams().width = itemSize;
            convertView.getLayoutParams().height = itemSize;

            return convertView;
        }

    }

    /**
     * Caches the image and delete views of an image cell in the view's tag so recycled cells skip
     * findViewById.
     */
    private static class ImageViewHolder {
        SimpleDraweeView imageView;
        View deleteButton;
    }
}
