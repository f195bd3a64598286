/*
 * Extends the image viewer's Image with a designId. The no-arg constructor passes null to Image's
 * single-argument constructor.
 */
package net.bradelia.api.bean.geek;

import com.mitera.bradelia.module.imageviewer.Image;

/**
 * 设计作品：一张图片（url、tinyUrl、宽高）及其 designId
 */
public class ServerDesignWorkBean extends Image {

    private static final long serialVersionUID = 1L;

    public String designId;

    public ServerDesignWorkBean() {
        super(null);
    }
}
