/*
 * Inflates a preview holding an image and a name. show fills it from a GifItem, using the URI when
 * it is present and the drawable resource otherwise, then positions the preview through its own
 * layout params.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 长按表情时的放大预览, 显示在表情的正上方 (rect 为表情在窗口中的位置)
 */
public class PreviewEmotionView extends FrameLayout {
    private static final int SIZE_DP = 96;
    private final SimpleDraweeView imageView;
    private final TextView nameView;

    public PreviewEmotionView(Context context) {
        super(context);
        inflate(context, R.layout.view_preview_emotion, this);
        imageView = findViewById(R.id.previewEmotionImage);
        nameView = findViewById(R.id.previewEmotionName);
    }

    public void show(GifItem item, Rect rect) {
        if (!TextUtils.isEmpty(item.getUri())) {
            imageView.setImageURI(StringUtils2.toUri(item.getUri()));
        } else {
            imageView.setImageResource(item.getDrawableId());
        }
        nameView.setText(item.getName());

        // 96 dp in pixels, so at density 3.0 this is 288.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // Centred over rect and placed one preview height above its top, with both margins clamped
        // at 0. For example, centerX 500 and top 400 with size 288 give margins of 356 and 112.
        params.leftMargin = Math.max(0, rect.centerX() - size / 2);
        params.topMargin = Math.max(0, rect.top - size);
        setLayoutParams(params);
    }
}
