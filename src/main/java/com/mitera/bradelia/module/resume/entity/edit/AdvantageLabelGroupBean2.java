/*
 * Slimmer form that carries only labelId and the label codes, with label starting empty.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组选中的优势标签（转成 json 的 codes）
 */
public class AdvantageLabelGroupBean2 {
    public int labelId;
    public List<String> label = new ArrayList<>();
}
