/*
 * Skill-word configuration reply. It holds a dataVersion number and two maps: one links each skill
 * word to its tags, and the other gives each tag its numeric id.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

import net.bradelia.base.HttpResponse;

/**
 * 获取技能词列表响应
 *
 */
public class GetSkillWordsResponse extends HttpResponse{

    @Expose
    public double dataVersion;

    @Expose
    public Map<String,List<String>> workCategorywords; //key-v: 技能词：关联的标签

    @Expose
    public Map<String,Long> positionWordsCategory;  //key-v：标签:标签id
}
