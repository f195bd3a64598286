package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果文本中命中搜索词的一段，[startIndex, endIndex)
 */
public class SearchHighLightBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int startIndex;
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * 一段文本及其高亮区间
     */
    public static class HighLightText implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        private List<SearchHighLightBean> highLight;

        public String getContent() {
            return content;
        }

        public List<SearchHighLightBean> getHighLight() {
            return highLight;
        }
    }
}
