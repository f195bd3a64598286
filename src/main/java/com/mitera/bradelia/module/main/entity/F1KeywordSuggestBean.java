/*
 * Serializable holder for one keyword suggestion and its tag text, with no behaviour of its own.
 */
package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * F1 关键词筛选的联想词：关键词和它的标签说明
 */
public class F1KeywordSuggestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyword;
    public String tag;
}
