/*
 * Fetches and decodes an image from a URL through Fresco's image pipeline and passes the bitmap,
 * or a failure, to an optional listener on ThreadHelper.scheduledExecutor.
 */
package com.mitera.bradelia.common;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.common.launch.ThreadHelper;

public class ImageDownloader {
    /**
     * Read when the result arrives rather than when the download starts, so a listener set after
     * downloadImage still gets it; with none, the result is dropped.
     */
    private ImageDownloadListener callback;

    public void setCallback(ImageDownloadListener callback) {
        this.callback = callback;
    }
    /******************************************************************************************
     * 下载图片
     ******************************************************************************************/
    public void downloadImage(String url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // 图片下载成功
                if (callback != null) {
                    // Fresco may release this bitmap once the method returns, so a listener that
                    // keeps it needs its own copy.
                    callback.onDownloadComplete(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // 图片下载失败
                if (callback != null) {
                    callback.onDownloadFailed();
                }
            }
        }, ThreadHelper.scheduledExecutor);
    }

    public interface ImageDownloadListener {
        void onDownloadComplete(Bitmap bitmap);

        void onDownloadFailed();
    }
}
