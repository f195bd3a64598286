package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.GetSearchQaBean;
import com.mitera.bradelia.get.net.bean.GetSearchTopicBean;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

/**
 * GetSearchRequest 的返回，按搜索的 tab 填其中一个列表
 */
public class GetSearchResponse extends HttpResponse {

    /**
     * Search result response: lid, hasMore and the superManager flag apply to whichever of the
     * three lists was filled: questions, topics or knowledge feed items.
     */
    public String lid;
    public boolean hasMore;
    public int superManager;
    public ArrayList<GetSearchQaBean> questionList;
    public ArrayList<GetSearchTopicBean> topicList;
    public ArrayList<GetFeed> knowledgeList;
}
