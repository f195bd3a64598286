/*
 * Serializable company name with the highlight ranges the server sent, used as the item inside
 * DialogInfo.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import net.bradelia.api.bean.ServerHighlightListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 弹窗中的公司名及其高亮区间
 */
public class SearchItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public List<ServerHighlightListBean> highlightList;
}
