/*
 * Holds the recommendation entries returned for a certification name lookup in its list field.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.GeekCertificationRecommendBean;
import net.bradelia.base.HttpResponse;

public class GeekCertificationSearchSuggestResponse extends HttpResponse {
    public List<GeekCertificationRecommendBean> list;
}
