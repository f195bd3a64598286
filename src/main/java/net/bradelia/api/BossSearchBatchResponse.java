/*
 * Reply of the batch card use request, holding a tip text and the list of cards that could not be
 * fetched.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.HttpResponse;

/**
 * 获取简历卡片使用次数Response
 */

public class BossSearchBatchResponse extends HttpResponse {
    public String tipsContent;//提示文案
    public List<ServerGeekListBean> failGeekCardList;//获取失败的牛人列表信息
}
