/*
 * Response that carries a list of VideoResumeTemplateBean items in templateList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.VideoResumeTemplateBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GeekGetVideoResumeTemplateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<VideoResumeTemplateBean> templateList;
}
