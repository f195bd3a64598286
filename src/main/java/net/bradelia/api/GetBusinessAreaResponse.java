/*
 * Holds job area entries, each describing one area by business name, index, city and district
 * strings, adCode and an int show type.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBusinessAreaResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<JobAreaListBean> jobAreaList;

    public static class JobAreaListBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String businessName;
        public int index;
        /**
         * Here cityCode is a String, unlike the long cityCode in GetAttrByIpResponse, so the two
         * need conversion before they can be compared.
         */
        public String cityCode;
        public String cityName;
        public String district;
        public String adCode;
        public int jobAreaShowType;
    }
}
