/*
 * Response for GetAssociatedJobRequest carrying job ids; jobIdList is null until assigned.
 */
package com.mitera.bradelia.get.net.request;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetAssociatedJobResponse extends HttpResponse {
    public List<Long> jobIdList;
}
