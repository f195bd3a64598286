/*
 * Shaped like GetMateBrandListResponse, but its MateResult adds hasMore for paging. Both result
 * and mateList are plain fields with no getters.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetMateListV2Response extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public MateResult result;

    public static class MateResult extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public List<CompanyMateBean> mateList;
        public boolean hasMore;
    }
}
