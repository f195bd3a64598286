/*
 * Holds the suggestion list returned for a search, each entry a name plus the ranges of that name
 * to highlight.
 */
package com.mitera.bradelia.company.module.position.net;

import java.io.Serializable;
import java.util.List;

import net.bradelia.base.HttpResponse;

public class CompanySuggestResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ItemListBean> itemList;

    public static class ItemListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public List<HighlightItem> highlightList;
    }

    /**
     * 名称里高亮的区间 [startIndex, endIndex)
     */
    public static class HighlightItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The range is half-open, so e.g. startIndex 0 and endIndex 3 mark the first three
         * characters of the name.
         */
        public int startIndex;
        public int endIndex;
    }
}
