/*
 * Response extending HttpResponse with one GeekTrait bean, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.GeekTrait;
import net.bradelia.base.HttpResponse;

public class QueryGeekTraitResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public GeekTrait geekTrait;
}
