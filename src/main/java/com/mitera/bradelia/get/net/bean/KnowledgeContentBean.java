/*
 * Same text-plus-ranges shape as GetSearchContentHighLights, but with public fields and HighLight
 * ranges.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果里的正文（或话题）与其中要高亮的几段
 */
public class KnowledgeContentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public List<HighLight> highlight;
}
