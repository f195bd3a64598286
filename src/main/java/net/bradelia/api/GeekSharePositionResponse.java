/*
 * Holds the share reply's title, link and mini-app id.
 */
package net.bradelia.api;

import android.graphics.Bitmap;

import net.bradelia.base.HttpResponse;

public class GeekSharePositionResponse extends HttpResponse {
    private static final long serialVersionUID = 703536640670769596L;

    public String title;
    public String link;
    public String miniAppId;

    /**
     * Transient, so default Gson and Java serialization both skip it; it is set only by code,
     * never from the reply.
     */
    public transient Bitmap avatar;
}
