/*
 * Response holding suggestion entries as ServerHlShotDescBean items from the shared api bean
 * package, with nothing else.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.api.bean.ServerHlShotDescBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetSearchSuggestWordsRequest 的返回：输入联想词
 */
public class GetSearchSuggestWordsResponse extends HttpResponse {

    public List<ServerHlShotDescBean> itemList;
}
