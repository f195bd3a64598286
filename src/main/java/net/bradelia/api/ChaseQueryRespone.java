/*
 * Response that carries a list of ChaseQueryBean items in geeks.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ChaseQueryBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class ChaseQueryRespone extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ChaseQueryBean> geeks;
}
