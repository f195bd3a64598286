/*
 * Getter-only pair of a text and its SearchHighLightBean ranges; neither field can be set outside
 * deserialization, and nothing here checks that the ranges fit the text.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果里的一段文本及其高亮区间
 */
public class GetSearchContentHighLights implements Serializable {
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
