/*
 * Response that wraps a single SearchPrimaryBean from the commend module in its bean field.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import net.bradelia.base.HttpResponse;

public class GeekSearchCardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public SearchPrimaryBean bean;
}
