package com.mitera.bradelia.module.imageviewer;

import java.io.Serializable;

/**
 * 预览中的一张图片
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
