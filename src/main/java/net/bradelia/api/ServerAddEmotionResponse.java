/*
 * Describes an added emotion item: its itemId plus the URL, width and height of a tiny image and
 * of an original image.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ServerAddEmotionResponse extends HttpResponse {

    public long itemId;

    public int tinyHeight;

    public int tinyWidth;

    public String tinyUrl;

    public String origUrl;

    public int origWidth;

    public int origHeight;
}
