/*
 * Holds one page of refined geeks: header text, lines of bottom text, the list of geek cards and a
 * hasMore flag used for paging.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.HttpResponse;

/**
 * File Description:精选牛人列表返回数据
 */
public class GetRefinedGeekListResponse extends HttpResponse {
    private static final long serialVersionUID = -949041095114192634L;
    public String headerText;
    public List<String> bottomText;
    public boolean hasMore;
    public List<ServerGeekListBean> geekCardList;
}
