/*
 * Skill-words result: a map from position word category to a long, a map from work category to
 * word lists, and a data version.
 */
package com.selrara.network.response;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

import net.bradelia.base.HttpResponse;

/**
 * 获取技能词语
 */
public class GetSkillWordsResponse extends HttpResponse {
    private static final long serialVersionUID = 5790904989108947567L;
    @Expose
    public Map<String, Long> positionWordsCategory;
    /**
     * Each work category key maps to its list of words.
     */
    @Expose
    public Map<String, List<String>> workCategorywords;
    @Expose
    public double dataVersion;
}
