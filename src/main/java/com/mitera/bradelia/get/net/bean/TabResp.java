/*
 * Ties a page lid and pageId to one tab; those three are final and set once by the constructor,
 * while tabDataHasInit starts false and is the only mutable field.
 */
package com.mitera.bradelia.get.net.bean;

import com.mitera.bradelia.get.net.request.GetCustomizePageResponse;

import java.io.Serializable;

/**
 * 自定义页面的一个 tab：页面的 lid、pageId 与 tab 本身；tabDataHasInit 记录该 tab 是否已加载过数据
 */
public class TabResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String lid;
    public final String pageId;
    public final GetCustomizePageResponse.TabListBean tabListBean;
    public boolean tabDataHasInit;

    public TabResp(String lid, String pageId, GetCustomizePageResponse.TabListBean tabListBean) {
        this.lid = lid;
        this.pageId = pageId;
        this.tabListBean = tabListBean;
    }
}
