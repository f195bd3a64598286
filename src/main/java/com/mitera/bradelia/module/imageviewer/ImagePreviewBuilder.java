/*
 * Collects an image list, the opening parameters and three flags, then build writes them as extras
 * into an Intent aimed at ImagePreviewActivity; the caller starts that Intent. Each setter returns
 * the builder, and build can run after any subset of them: fields left unset are sent as null or
 * false.
 */
package com.mitera.bradelia.module.imageviewer;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 组装打开 ImagePreviewActivity 的 Intent
 */
public class ImagePreviewBuilder {
    private final Activity activity;
    private ArrayList<Image> images;
    private ExtraParams extraParams;
    private boolean saveEnabled;
    private boolean indicatorEnabled;
    private boolean previewMode;

    /**
     * Private so instances come only from with().
     */
    private ImagePreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImagePreviewBuilder with(Activity activity) {
        return new ImagePreviewBuilder(activity);
    }

    public ImagePreviewBuilder setImages(ArrayList<Image> images) {
        this.images = images;
        return this;
    }

    public ImagePreviewBuilder setExtraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    /** 是否可长按/点击保存图片 */
    public ImagePreviewBuilder setFlag(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
        return this;
    }

    /**
     * Copies any List into a new ArrayList so it can be put as a Serializable extra; null stays
     * null. Since both methods write the same field, whichever of setImages and images is called
     * last wins.
     */
    public ImagePreviewBuilder images(java.util.List<Image> images) {
        return setImages(images == null ? null : new ArrayList<>(images));
    }

    /** 是否显示页码指示 */
    public ImagePreviewBuilder enableIndicator(boolean enable) {
        this.indicatorEnabled = enable;
        return this;
    }

    /** 只看不操作的预览 */
    public ImagePreviewBuilder setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The list and the parameters go in through the Serializable overloads, so every Image,
        // and the AxisBean inside ExtraParams, must be serializable when the Intent is written.
        intent.putExtra("key_picture_list", images);
        intent.putExtra("key_animation_params", extraParams);
        intent.putExtra("key_enable_save_button", saveEnabled);
        intent.putExtra("key_enable_indicator", indicatorEnabled);
        intent.putExtra("key_preview_mode", previewMode);
        return intent;
    }
}
