/*
 * Holds the data for a WeChat mini program card share, filled in through chained setters. Its
 * package-private fields are read directly by ShareHelper.shareMiniProgram.
 */
package com.mitera.bradelia.common.share;

import android.graphics.Bitmap;

/**
 * 分享小程序卡片的内容：小程序 id、页面路径、标题与封面图
 */
public class ShareBuilder {
    /**
     * No field has a default; anything left unset reaches the share request as null.
     */
    String miniAppId;
    String path;
    String title;
    Bitmap bitmap;

    public static ShareBuilder create() {
        return new ShareBuilder();
    }

    public ShareBuilder setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
        return this;
    }

    public ShareBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
