/*
 * Response extending HttpResponse with a list of GeekAtBoosBean theme entries, null until
 * assigned.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetThemeListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<GeekAtBoosBean> themeList;
}
