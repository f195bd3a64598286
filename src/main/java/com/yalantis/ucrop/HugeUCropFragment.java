/*
 * Shows the input image in a SubsamplingScaleImageView under an OverlayView and saves a square
 * area of what is on screen. Setup reads the input and output URIs and overlay settings from the
 * fragment arguments. After layout it computes a square crop rectangle, centred vertically, pads
 * the image view to it and loads the image. Each onCropListener call queues a job on one worker
 * thread that captures the view's drawing cache, cuts out the rectangle and compresses it to the
 * output URI. The job posts the outcome to handler, which reports it to the host through
 * UCropFragmentCallback.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yalantis.ucrop.callback.CropCallback;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.view.OverlayView;
import com.zhihu.matisse.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
采用SubsamplingScaleImageView加载图片。
 */
public class HugeUCropFragment extends Fragment implements CropCallback {
    /**
     * The message "what" value that handler acts on; other messages are ignored.
     */
    private static final int MSG_CALLBACK = 100;
    private static final String TAG = HugeUCropFragment.class.getSimpleName();
    /**
     * Sent as the error extra when the save fails.
     */
    public static final String PARSER_ERROR = "图片解析失败";
    private SubsamplingScaleImageView cropView;
    private UCropFragmentCallback callback;
    private Uri inputUri;
    /**
     * Set on the UI thread after layout and read by the worker thread; it stays empty until the
     * post in initView has run.
     */
    private final Rect cropRect = new Rect();
    private Uri outPutUri;
    /**
     * One thread, so save jobs run one at a time in the order they are queued.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    /**
     * Handler(Callback) uses the looper of the thread that builds the fragment. Each result first
     * turns loading off. An arg1 of RESULT_OK sends the output Uri as a Parcelable extra; any
     * other value sends result code 96 with obj as a Serializable error extra. The message is
     * dropped when no callback is attached.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage (Message msg) {
            if (msg.what == MSG_CALLBACK) {
                if (callback == null){
                    return true;
                }
                callback.loadingProgress(false);
                Object obj = msg.obj;
                if (msg.arg1 == Activity.RESULT_OK){
                    callback.onCropFinish(new UCropFragment.UCropResult(Activity.RESULT_OK, new Intent().putExtra("com.zhihu.matisse.OutputUri", (Parcelable) obj)));
                }else {
                    callback.onCropFinish( new UCropFragment.UCropResult(96, new Intent().putExtra("com.zhihu.matisse.Error", (Serializable) obj)));
                }
            }
            return true;
        }
    });

    public static HugeUCropFragment newInstance(Bundle bundle) {
        HugeUCropFragment fragment = new HugeUCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // The host context must implement UCropFragmentCallback, or this cast throws
        // ClassCastException.
        callback = (UCropFragmentCallback) context;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.ucrop_huge_fragment, group, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // A queued or running save may still finish, but calling execute after this throws
        // RejectedExecutionException.
        executorService.shutdown();
    }


    private void initView (View view) {
        Bundle bundle = getArguments();
        // With no arguments, every setting below takes its default and both URIs are null.
        if (bundle == null) bundle = new Bundle();
        inputUri = bundle.getParcelable("com.zhihu.matisse.InputUri");
        outPutUri = bundle.getParcelable("com.zhihu.matisse.OutputUri");
        OverlayView overlayView = view.findViewById(R.id.view_overlay);
        overlayView.setFreestyleCropMode(0);
        overlayView.setDimmedColor(bundle.getInt("com.zhihu.matisse.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(bundle.getBoolean("com.zhihu.matisse.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(bundle.getBoolean("com.zhihu.matisse.ShowCropFrame", true));
        overlayView.setCropFrameStrokeWidth(bundle.getInt("com.zhihu.matisse.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(bundle.getBoolean("com.zhihu.matisse.ShowCropGrid", true));
        overlayView.setCropGridRowCount(bundle.getInt("com.zhihu.matisse.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(bundle.getInt("com.zhihu.matisse.CropGridColumnCount", 2));
        overlayView.setCropGridColor(bundle.getInt("com.zhihu.matisse.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(bundle.getInt("com.zhihu.matisse.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
        // The grid is always shown and the frame is drawn transparent, whatever the arguments say.
        overlayView.setShowCropGrid(true);
        overlayView.setCropFrameColor(Color.TRANSPARENT);
        cropView = view.findViewById(R.id.sub_sampling);
        cropView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_CENTER);
        cropView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        float aspectRatioX = bundle.getFloat("com.zhihu.matisse.AspectRatioX", 0.0F);
        float aspectRatioY = bundle.getFloat("com.zhihu.matisse.AspectRatioY", 0.0F);
        // Both parts must be positive to be used (16 and 9 give about 1.78); otherwise the ratio
        // is 1.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            overlayView.setTargetAspectRatio((aspectRatioX / aspectRatioY));
        } else {
            overlayView.setTargetAspectRatio(1);
        }
        // The EXIF orientation is converted to degrees so the view draws the image upright.
        int exifOrientation = BitmapLoadUtils.getExifOrientation(overlayView.getContext(), inputUri);
        cropView.setOrientation(BitmapLoadUtils.exifToDegrees(exifOrientation));
        // Posted so it runs after layout, when the width and height are real. The square's side is
        // the view width minus padding on both sides, and its top centres it vertically. For width
        // 1080, height 1920 and padding 32, the side is 1016, the top is (1920-1016)/2 = 452, and
        // the rect is (32, 452, 1048, 1468).
        cropView.post(new Runnable() {
            @Override
            public void run () {
                int maxSize = cropView.getWidth();
                int height = cropView.getHeight();
                int padding = getResources().getDimensionPixelSize(R.dimen.ucrop_padding_crop_frame);
                int x = padding;
                int width = maxSize - (x * 2);
                int y = (height - width) / 2;
                int right = x + width;
                int bottom = y + width;
                cropRect.set(x, y, right, bottom);
                cropView.setPadding(x,y,x,y);
                cropView.setImage(ImageSource.uri(inputUri));
            }
        });
    }

    /**
     * Only a name ending in "jpg" after lowercasing selects JPEG; any other name, or none, selects
     * PNG.
     */
    private Bitmap.CompressFormat getCompressFormat() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String compressFormatName = arguments.getString("com.zhihu.matisse.CompressionFormatName");
            if (compressFormatName != null && compressFormatName.toLowerCase().endsWith("jpg")) {
                return Bitmap.CompressFormat.JPEG;
            }
        }
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Defaults to 90 when absent; Bitmap.compress ignores quality for PNG.
     */
    private int getQuality() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("com.zhihu.matisse.CompressionQuality", 90);
        }
        return 90;
    }

    /**
     * Turns progress on first, then queues the save; the result comes later through handler.
     */
    @Override
    public void onCropListener () {
        if (callback != null) {
            callback.loadingProgress(true);
        }
        executorService.execute(new SaveBitmap());
    }

    private class SaveBitmap implements Runnable {

        @Override
        public void run () {
            // Captures the view as it is drawn now, with its current zoom, pan and padding, so the
            // crop matches what is on screen.
            cropView.setDrawingCacheEnabled(true);
            cropView.buildDrawingCache();
            Bitmap drawingCache = cropView.getDrawingCache();
            // If no drawing cache is produced, no message is sent and the callback never gets
            // loadingProgress(false).
            if (drawingCache != null) {
                Bitmap bitmap = copyBitmap(drawingCache);
                boolean b = saveBitmapToSd(bitmap);
                handlerCallBack(b, b ? outPutUri : PARSER_ERROR);
                drawingCache.recycle();
            }
            cropView.destroyDrawingCache();
        }

        private void handlerCallBack (boolean isComplete, Object transitData) {
            // obtainMessage binds the message to handler, so it is delivered on handler's looper
            // thread rather than the worker.
            Message message = handler.obtainMessage();
            message.what = MSG_CALLBACK;
            message.arg1 = (isComplete ? Activity.RESULT_OK : 96);
            message.obj = transitData;
            handler.sendMessage(message);
        }

        private boolean saveBitmapToSd (Bitmap bitmap) {
            OutputStream stream = null;
            boolean isComplete = false;
            try {
                // Creates the parent folders and an empty file at the Uri's path, then opens the
                // stream through the ContentResolver.
                File file = new File(outPutUri.getPath());
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                stream = getContext().getContentResolver().openOutputStream(outPutUri);
                // isComplete stays false if anything throws, so the caller reports PARSER_ERROR.
                isComplete = bitmap.compress(getCompressFormat(), getQuality(), stream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return isComplete;
        }


    }

    /**
     * Copies the crop rectangle's pixels into a new bitmap; the rectangle must lie inside the
     * cache, or createBitmap throws IllegalArgumentException.
     */
    private Bitmap copyBitmap (Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }
}
