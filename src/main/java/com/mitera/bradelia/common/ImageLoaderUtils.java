/*
 * Loads an image from a URL into a SimpleDraweeView, setting a placeholder first if one is given.
 * A null view is ignored.
 */
package com.mitera.bradelia.common;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 网络图片载入 SimpleDraweeView；placeholderRes 为 0 时不设占位图
 */
public class ImageLoaderUtils {

    public static void loadImage(SimpleDraweeView view, int placeholderRes, String url) {
        if (view == null) return;
        if (placeholderRes != 0) {
            view.getHierarchy().setPlaceholderImage(placeholderRes);
        }
        // The text goes through StringUtils2.toUri before it is set on the view.
        view.setImageURI(StringUtils2.toUri(url));
    }
}
