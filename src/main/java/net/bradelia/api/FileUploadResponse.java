/*
 * Response bean for an upload call, holding a file size, an int status, and three URL strings each
 * paired with a relative counterpart.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class FileUploadResponse extends HttpResponse {
    public long fileSize;
    public String relativeTinyUrl;
    public String relativeUrl;
    public String relativeWaterUrl;
    public int status;
    public String tinyUrl;
    public String url;
    public String waterUrl;
}
