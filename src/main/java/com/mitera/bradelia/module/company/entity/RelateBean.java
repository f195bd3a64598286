/*
 * Serializable group of entries from one outside source, with the source's logo, name and a link
 * to more; each RelateItem is a title and text pair.
 */
package com.mitera.bradelia.module.company.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个第三方数据来源及其条目
 */
public class RelateBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sourceLogo;
    public String sourceName;
    public String moreUrl;
    public List<RelateItem> itemList;

    public static class RelateItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
    }
}
