/*
 * Serializable, self-nesting label: each label may hold a list of further GuideLabelBean entries.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 引导完善资料里的个人标签；编辑页返回时 list 带回选中的全部标签
 */
public class GuideLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public List<GuideLabelBean> list;
}
