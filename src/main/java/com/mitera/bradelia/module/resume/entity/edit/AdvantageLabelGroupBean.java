/*
 * Plain data holder; label starts as an empty list, so values can be added without a null check.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组选中的优势标签及其拼接文案的前后缀
 */
public class AdvantageLabelGroupBean {
    public int labelId;
    public String title;
    public String prefix;
    public String suffix;
    public List<String> label = new ArrayList<>();
}
