/*
 * Response whose only added field is a list of ColleagueBean entries, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetRecommendColleaguesResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ColleagueBean> recommendColleaguesVos;
}
