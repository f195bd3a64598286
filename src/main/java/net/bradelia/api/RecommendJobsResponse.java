/*
 * Carries a message id, a text and a list of RecommendJobBean entries on top of HttpResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.customer.bean.RecommendJobBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class RecommendJobsResponse extends HttpResponse {

    public long msg_id;
    public String text;
    public List<RecommendJobBean> jobList;
}
