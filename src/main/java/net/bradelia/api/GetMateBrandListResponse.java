/*
 * Wraps a MateBrandResult whose mateList holds CompanyMateBean items, and getMateList returns that
 * list directly. Readers need to check both result and the list for null.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetMateBrandListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public MateBrandResult result;

    public static class MateBrandResult extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public List<CompanyMateBean> mateList;

        public List<CompanyMateBean> getMateList() {
            return mateList;
        }
    }
}
