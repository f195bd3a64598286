/*
 * Image picker view for the post page that keeps up to nine local file paths and rebuilds its
 * three-column grid after every change. Preview, picker and upload results go to the hosting
 * Context when it implements MediaPostHost.MediaPickListener, bound on attach; progress and errors
 * go to the PostCallback given to publish. Before attachment, or under a host without that
 * interface, clicks and upload results are dropped, since every use checks for null.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.http.error.HttpError;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.boss.contract.MediaPostHandler;
import com.mitera.bradelia.module.boss.contract.MediaPostHost;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片编辑视图：最多 9 张，点图片预览，点“+”继续选图；发布时上传全部图片，
 * 把地址（逗号分隔）交给宿主。
 */
public class ImagePostView extends FrameLayout implements MediaPostHandler {

    /**
     * Caps the list in addSelectedImages and hides the "+" cell once reached.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * Local file paths in display order; grid cell i shows images.get(i).
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final GridLayout grid;
    private MediaPostHost.MediaPickListener listener;

    public ImagePostView(Context context) {
        this(context, null);
    }

    public ImagePostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(3);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Builds the initial grid, which with no images holds only the "+" cell.
        refresh();
    }

    /**
     * Binds the listener only when the Context implements it; otherwise it keeps its earlier
     * value, null at first.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof MediaPostHost.MediaPickListener) {
            listener = (MediaPostHost.MediaPickListener) getContext();
        }
    }

    public int getSelectedImagesCount() {
        return images.size();
    }

    /**
     * Never negative, because additions stop at MAX_IMAGES; the picker receives it as its limit.
     */
    public int getRemainingImagesCount() {
        return MAX_IMAGES - images.size();
    }

    /**
     * Replaces the selection; clearing first leaves the full limit of nine for the new paths.
     */
    public void setSelectedImages(ArrayList<String> paths) {
        images.clear();
        addSelectedImages(paths);
    }

    /**
     * Appends non-empty paths until nine are held and drops the rest: with 7 held and 4 paths
     * given, the first 2 non-empty paths are added and the "+" cell disappears.
     */
    public void addSelectedImages(ArrayList<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                if (images.size() >= MAX_IMAGES) break;
                if (!TextUtils.isEmpty(path)) images.add(path);
            }
        }
        refresh();
    }

    private void refresh() {
        grid.removeAllViews();
        // Each cell is a quarter of the screen width, for example 270 pixels on a 1080-pixel-wide
        // screen, so three columns fit with room for the margins.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Paths are read as local files through a file URI.
            imageView.setImageURI(Uri.fromFile(new File(images.get(i))));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a copy so the receiver cannot change this view's list; position is
                    // captured separately for each cell.
                    if (listener != null) listener.previewImages(new ArrayList<>(images), position);
                }
            });
            grid.addView(imageView, cell(size));
        }
        // The "+" cell follows the images only while fewer than nine are held.
        if (images.size() < MAX_IMAGES) {
            TextView addView = new TextView(getContext());
            addView.setText("+");
            addView.setTextSize(32);
            addView.setGravity(Gravity.CENTER);
            addView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.openImagePicker(getRemainingImagesCount());
                }
            });
            grid.addView(addView, cell(size));
        }
    }

    private GridLayout.LayoutParams cell(int size) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        // Margins are raw pixels, not converted from dp.
        params.setMargins(4, 4, 4, 4);
        return params;
    }

    /**
     * Does nothing while the view has no parent, so a view not yet added keeps its selection.
     */
    @Override
    public void clear() {
        if (getParent() == null) return;
        images.clear();
        refresh();
    }

    @Override
    public void publish(final PostCallback callback) {
        // With nothing selected it only logs and returns, calling neither progress method on the
        // callback.
        if (images.isEmpty()) {
            L.d("ImagePostView", "没有选择图片");
            return;
        }
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            // Progress is shown on start and hidden in both onSuccess and onFailed; onComplete
            // does nothing.
            @Override
            public void onStart() {
                super.onStart();
                callback.showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
                callback.hideProgress();
                // A missing response or an empty URL list counts as a failed upload and only shows
                // a toast.
                List<ImageUrlBean> urls = extras.value != null ? extras.value.urlList : null;
                if (urls == null || urls.isEmpty()) {
                    T.ss("图片上传失败");
                    return;
                }
                // Joins URLs in response order, so [u1, u2] becomes "u1,u2".
                StringBuilder sb = new StringBuilder();
                for (ImageUrlBean bean : urls) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(bean.url);
                }
                // 上传接口只返回原图地址，缩略图也用这些地址
                if (listener != null) listener.onImagesUploaded(sb.toString(), sb.toString());
            }

            @Override
            public void onFailed(HttpError error) {
                callback.hideProgress();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        }, ApiUrls.uploadMultiPhotoApi);
        // Files are added after the request is built but before execute, one per path in display
        // order.
        for (String path : images) {
            request.file_list.add(new File(path));
        }
        HttpLauncher.execute(request);
    }

    @Override
    public int getMediaType() {
        return 1;
    }
}
