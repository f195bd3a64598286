/*
 * Holds whether the user has already rated an intermediary and, for each star level, its
 * description and tags.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class EvaluateAgentRecruitInfoResponse extends HttpResponse {

    /**
     * 是否已经评价过
     */
    public boolean evaluated;

    public List<EvaluateBean> list;

    public class EvaluateBean{
        public int starNum;
        public String starDesc;
        public List<String> tags;
    }

}
