/*
 * Holds one page of job-list reply data: job cards, ad entries, a more-pages flag, supply info and
 * display settings for keywords and card style.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerSupplyPositionInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * F1页 所需的列表数据
 */
public class GeekF1GetJobListResponse extends HttpResponse {

    //职位列表数据
    public List<ServerJobCardBean> jobList;
    public List<ServerAdvertiseBean> listAdList;
    /**
     * Tells callers whether another page can be asked for.
     */
    public boolean hasMore;
    public int nextDistance;
    public String jobRecTips;
    //供给信息
    public ServerSupplyPositionInfoBean supplyInfo;


    public int keywordType;    // 展示类别：1类，3三类
    /**
     * A boolean that only says whether keywords show, while keywordType picks the category.
     */
    public boolean keyword;       // 是否展示关键词
    public int cardStyle;      // 职位卡片样式
}
