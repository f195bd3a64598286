/*
 * Fetches share-picture data from the server, adds a QR code and an avatar bitmap to it, and
 * renders a share card view into a bitmap. requestSharePicture reads "type" and "switchText" from
 * params, so setParams must come first. handleInChildThread sets url2Qrcode and avatar on the
 * response value. onSuccess stores the response in shareResponse, passes it to the callback and
 * then builds cardBitmap. buildCardBitmap sizes the card from the activity's content view, so that
 * view needs to have been measured.
 */
package com.mitera.bradelia.module.share.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.share.ShareCardView;
import com.mitera.bradelia.zxing.encode.QrCodeEncoder;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;

import net.bradelia.api.GetSharePictureRequest;
import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.base.ApiRequestCallback;

public class ShareCardPresenter {
    /**
     * Receives the response object on success and is never called on failure.
     */
    private ResultCallback callback;
    GetWjdSharePictureResponse shareResponse;
    /**
     * Must hold Integer values under "type" and "switchText"; a missing key makes the (int) cast
     * unbox null and throw NullPointerException.
     */
    public HashMap params;
    private Activity activity;
    /**
     * Stays null until the first successful request, and each success replaces it with a new
     * render.
     */
    public Bitmap cardBitmap;
    /**
     * Resolved once in the constructor; its measured size bounds the card render.
     */
    private ViewGroup rootView;

    public ShareCardPresenter(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        rootView = activity.findViewById(android.R.id.content);
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    public void requestSharePicture() {
        GetSharePictureRequest request = new GetSharePictureRequest(new ApiRequestCallback<GetWjdSharePictureResponse>() {
            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast shows, and shareResponse, cardBitmap and the callback
                // are left untouched.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<GetWjdSharePictureResponse> requestExtras) {
                GetWjdSharePictureResponse value = requestExtras.value;
                L.d("share", value.toString());
                shareResponse = value;
                // The callback runs before cardBitmap is reassigned, so reading cardBitmap inside
                // it gives the previous render, which is null on the first success.
                callback.onResult(value);
                cardBitmap = buildCardBitmap();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void handleInChildThread(RequestExtras<GetWjdSharePictureResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                String url = requestExtras.value.url;

                // A non-empty url becomes an 80 dp QR bitmap; a WriterException is only logged and
                // leaves url2Qrcode unset.
                if (!LText.empty(url)) {
                    try {
                        Bitmap qrcode = QrCodeEncoder.createQrCode(url,
                                Scale.dip2px(activity, 80));

                        requestExtras.value.url2Qrcode = qrcode;
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                //拉取用户头像
                String headImageUrl = requestExtras.value.headImageUrl;
                // A null avatar URL skips the fetch and leaves avatar unset.
                if (headImageUrl != null) {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse((headImageUrl))).build();


                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);


                    CloseableReference<CloseableImage> imageReference = null;
                    try {
                        // waitForFinalResult blocks this thread until Fresco finishes and may
                        // return null, which also leaves avatar unset.
                        imageReference = DataSources.waitForFinalResult(dataSource);

                        if (imageReference != null) {
                            final CloseableImage image = imageReference.get();

                            if (image instanceof CloseableBitmap) {
                                CloseableBitmap bitmap = (CloseableBitmap) image;
                                Bitmap bitmap1 = bitmap.getUnderlyingBitmap();
                                // The createBitmap result is what is kept, because the reference
                                // that owns the pipeline bitmap is closed in the finally block
                                // below.
                                Bitmap createBitmap = Bitmap
                                        .createBitmap(bitmap1);
                                requestExtras.value.avatar = createBitmap;
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any failure from the fetch or the decode is only logged and leaves
                        // avatar unset.
                        throwable.printStackTrace();
                    } finally {
                        // The image reference and the data source are released on every path, and
                        // closeSafely accepts the null left by a failed wait.
                        CloseableReference.closeSafely(imageReference);
                        dataSource.close();
                    }
                }
            }
        });
        // These reads run after the callback is built but before execute, so missing params throw
        // here and no request is sent.
        int s = (int) params.get("switchText");
        request.shareType = (Integer) params.get("type");
        request.switchText = s;
        HttpLauncher.execute(request);
    }

    /**
     * 生成小分享卡图片
     */
    public Bitmap buildCardBitmap() {
        // Uses whatever shareResponse holds, which is null before the first successful request.
        ShareCardView shareCardView = new ShareCardView(activity);
        shareCardView.setType((int) params.get("type"));
        shareCardView.setData(shareResponse);
        return renderToBitmap(shareCardView);
    }

    private Bitmap renderToBitmap(View cardView) {
        // The card is measured to the full size of the activity's content area, and if that view
        // has not been measured yet both values are 0.
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();
        // EXACTLY forces the card to that size, so a 1080 by 1920 content area gives a card
        // measured at exactly 1080 by 1920 pixels.
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        cardView.measure(measureSpecWidth, measureSpecHeight);
        // The card is never attached to a window, so this manual layout after measure is what
        // positions its children before drawing; it passes the card's current bounds, not its
        // measured size.
        cardView.layout(cardView.getLeft(), cardView.getTop(), cardView.getRight(), cardView.getBottom());
        // Only the child with id cl_showing_position_card is captured, so the bitmap takes that
        // child's measured size rather than the whole card's.
        View contentView = cardView.findViewById(R.id.cl_showing_position_card);
        // ARGB_8888 uses four bytes per pixel, so a 900 by 1200 child needs 4,320,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // View.draw paints the child in its own coordinates, so it lands at the bitmap's origin
        // whatever its offset inside the card.
        contentView.draw(canvas);
        return bitmap;
    }
}
