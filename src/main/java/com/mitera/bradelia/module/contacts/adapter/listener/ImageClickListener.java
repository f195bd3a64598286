/*
 * Opens ImagePreviewActivity for a list of chat images when the view is tapped, starting at an
 * index fixed at construction.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * 点聊天里的图片: 打开图片预览, 从第 index 张开始
 */
public class ImageClickListener implements View.OnClickListener {

    private final Activity activity;
    private final ArrayList<Image> images;
    private final int index;

    public ImageClickListener(Activity activity, ArrayList<Image> images, int index) {
        this.activity = activity;
        this.images = images;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list makes the click do nothing, so the preview never opens without
        // images.
        if (images == null || images.isEmpty()) return;
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("key_picture_list", images);
        // The start index is passed in an ExtraParams, together with null, under the
        // animation-params key.
        intent.putExtra("key_animation_params", new ExtraParams(index, null));
        ImagePreviewActivity.start(activity, intent);
    }
}
