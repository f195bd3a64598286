/*
 * Mutable selection result that callers fill in place; the two group lists are final, so they are
 * cleared and refilled rather than replaced, and codes and text start empty instead of null.
 */
package com.mitera.bradelia.module.resume.model;

import com.mitera.bradelia.module.resume.entity.edit.AdvantageLabelGroupBean;
import com.mitera.bradelia.module.resume.entity.edit.AdvantageLabelGroupBean2;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能优势的选择摘要：选中的标签数、按组的标签、生成的文案及提交用的 json
 */
public class AdvantageSummary {
    public String codes = "";
    public String text = "";
    public int count;
    public final List<AdvantageLabelGroupBean> groups = new ArrayList<>();
    public final List<AdvantageLabelGroupBean2> groups2 = new ArrayList<>();
}
