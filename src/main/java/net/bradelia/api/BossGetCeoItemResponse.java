package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * HttpResponse carrying an image URL, its int width and height, and a separate jump URL.
 */
public class BossGetCeoItemResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String imgUrl;
    public int height;
    public int width;
    public String jumpUrl;
}
