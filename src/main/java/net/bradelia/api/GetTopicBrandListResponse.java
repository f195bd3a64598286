/*
 * Response extending HttpResponse with a list of BrandTopicBean entries named focusBrands.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BrandTopicBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetTopicBrandListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<BrandTopicBean> focusBrands;
}
