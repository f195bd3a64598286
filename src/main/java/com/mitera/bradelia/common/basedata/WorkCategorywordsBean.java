/*
 * Serializable entity holding a category id and its words as a single string.
 */
package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 工作类别技能词：类别 id 和逗号拼接的词
 */
public class WorkCategorywordsBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long id;
    public String words;
}
