/*
 * Getter-only index pair; unlike HighLight it cannot be written outside deserialization, and
 * nothing checks that start is not after end.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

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
}
