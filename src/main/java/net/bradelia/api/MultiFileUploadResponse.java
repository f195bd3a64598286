/*
 * Reply carrying the upload results as a list of ImageUrlBean entries.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.HttpResponse;

public class MultiFileUploadResponse extends HttpResponse {
    public List<ImageUrlBean> urlList;
}
