/*
 * Serializable image descriptor with chained setters: url, tinyUrl and dimens each return this,
 * for example Image.obj().url(u).dimens(800, 600). Width and height stay 0 until dimens is called.
 * ImagePreviewFragment stores an Image in its arguments and reads getUrl.
 */
package com.mitera.bradelia.module.imageviewer;

import java.io.Serializable;

/**
 * 预览中的一张图片
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String tinyUrl;
    private int width;
    private int height;

    public Image(String url) {
        this.url = url;
    }

    /**
     * Starts with a null url, and ImagePreviewFragment shows nothing for a null url until url() is
     * called.
     */
    public static Image obj() {
        return new Image(null);
    }

    public Image url(String url) {
        this.url = url;
        return this;
    }

    /** 缩略图地址 */
    public Image tinyUrl(String tinyUrl) {
        this.tinyUrl = tinyUrl;
        return this;
    }

    /** 原图宽高 */
    public Image dimens(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
