/*
 * Response for a ranking: the list of entries, the caller's own entry in the same TopCardListBean
 * shape, the tips block and a lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.TopCardListBean;
import com.mitera.bradelia.get.net.bean.TopTipsBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetDiscoverTopUserRequest 的返回：榜单、自己的名次与榜单说明
 */
public class GetDiscoverTopUserResponse extends HttpResponse {
    public String lid;
    public List<TopCardListBean> topCardList;
    public TopCardListBean selfCard;
    public TopTipsBean tips;
}
