/*
 * Serializable holder of the four inputs for a single-field edit page, set field by field, with
 * inputMaxValue left at 0 unless assigned.
 */
package com.mitera.bradelia.module_boss_export.entity;

import java.io.Serializable;

/**
 * 职位信息单项编辑页的入参：默认内容、提示、顶部说明与最大字数
 */
public class BossEditPositionTempClass implements Serializable {
    private static final long serialVersionUID = 1L;

    public String inputDefaultText;
    public String inputHintText;
    public String noteDesc;
    public int inputMaxValue;
}
