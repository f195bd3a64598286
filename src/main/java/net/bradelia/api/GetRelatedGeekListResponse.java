/*
 * Response extending HttpResponse with one ServerRelatedExpectInfoBean field, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;
import net.bradelia.base.HttpResponse;

public class GetRelatedGeekListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerRelatedExpectInfoBean relatedGeeksInfo;
}
