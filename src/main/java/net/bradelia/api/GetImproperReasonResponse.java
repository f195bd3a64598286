/*
 * Wraps the list of ServerImproperReasonBean entries; serialVersionUID pins its Java serialization
 * version.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerImproperReasonBean;
import net.bradelia.base.HttpResponse;

public class GetImproperReasonResponse extends HttpResponse {
    private static final long serialVersionUID = -8837261385344729608L;
    public List<ServerImproperReasonBean> list;
}
