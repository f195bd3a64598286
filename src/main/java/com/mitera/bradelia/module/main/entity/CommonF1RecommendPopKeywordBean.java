/*
 * Server response for the F1 recommended-keyword popup: a title plus the keyword list, which the
 * getter returns as is, null if never set.
 */
package com.mitera.bradelia.module.main.entity;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

/**
 * F1 推荐关键词弹层：标题与关键词
 */
public class CommonF1RecommendPopKeywordBean extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String title;
    public ArrayList<String> keywordList;

    public ArrayList<String> getKeywordList() {
        return keywordList;
    }
}
