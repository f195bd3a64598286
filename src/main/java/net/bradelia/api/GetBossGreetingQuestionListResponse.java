/*
 * Reply holding the list of greeting questions together with an int enableAdd value read from the
 * server.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGreetingQuestionBean;
import net.bradelia.base.HttpResponse;

public class GetBossGreetingQuestionListResponse extends HttpResponse {
    public List<ServerGreetingQuestionBean> greetingQuestionList;
    public int enableAdd;
}
