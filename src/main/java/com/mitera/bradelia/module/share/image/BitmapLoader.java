/*
 * Fetches an image through Fresco's pipeline, waits for the decoded result and returns a
 * standalone Bitmap. It returns null when the fetch fails, yields nothing or decodes to something
 * other than a bitmap.
 */
package com.mitera.bradelia.module.share.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BitmapLoader {

    /**
     * Blocks the calling thread until the fetch completes, so a call on the UI thread stalls that
     * thread.
     */
    public static Bitmap loadBitmap(String url) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse((url))).build();

        Bitmap bitmap = null;

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);

        try {
            final CloseableReference<CloseableImage> imageReference = DataSources.waitForFinalResult(dataSource);

            // A null result leaves bitmap null rather than failing.
            if (imageReference != null) {
                try {
                    final CloseableImage image = imageReference.get();

                    if (image instanceof CloseableBitmap) {
                        CloseableBitmap closeableBitmap = (CloseableBitmap) image;
                        // The pixels are copied because the pipeline bitmap is released when the
                        // reference is closed below.
                        bitmap = Bitmap.createBitmap(closeableBitmap.getUnderlyingBitmap());
                    }
                } finally {
                    // Closing here runs even if createBitmap throws, and the outer catch then logs
                    // the error and null is returned.
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The data source is closed on every path, including failures.
            dataSource.close();
        }

        return bitmap;
    }
}
