/*
 * Mutable holder for the current search word and prefix. The same instance is shared, so every
 * reader sees the latest value.
 */
package com.mitera.bradelia.get.search.viewmodel;

/**
 * 搜索页当前的搜索词，各结果页（问答、话题、知识点、课程）共用一份
 */
public class GetSearchTextModel {

    public String searchText;
    public String searchPrefix;

    public String getSearchText() {
        return searchText;
    }

    public String getSearchPrefix() {
        return searchPrefix;
    }
}
