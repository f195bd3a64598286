/*
 * Holds the report reasons as a list of strings.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * File Description: 举报原因
 */
public class GetReportReasonResponse extends HttpResponse {

    public List<String> reasonList;
}
