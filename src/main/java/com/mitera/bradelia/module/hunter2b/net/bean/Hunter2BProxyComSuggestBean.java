/*
 * Serializable so a suggestion can travel in a Bundle or Intent; comId identifies the matched
 * company.
 */
package com.mitera.bradelia.module.hunter2b.net.bean;

import net.bradelia.api.bean.SuggestHighlightItemBean;

import java.io.Serializable;

/**
 * 输入公司名时的联想公司，highlightItem 里是名称和高亮区间
 */
public class Hunter2BProxyComSuggestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long comId;
    public SuggestHighlightItemBean highlightItem;
}
