/*
 * Static helper that points a drawee view at an image URI through a new Fresco controller, with
 * autoplay of animated images chosen on each call.
 */
package com.fresco.lib;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 加载图片的简便入口
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * @param autoPlay 动图是否自动播放
     */
    public static void loadImage(SimpleDraweeView view, String uri, boolean autoPlay) {
        if (view == null) {
            return;
        }
        // Passing the view's current controller lets Fresco reuse it while building the new one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
