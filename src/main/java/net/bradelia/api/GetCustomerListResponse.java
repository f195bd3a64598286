/*
 * A list of CustomerInfoBean entries, with no paging or count fields.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CustomerInfoBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetCustomerListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<CustomerInfoBean> list;
}
