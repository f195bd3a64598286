/*
 * Serializable entity holding one extension key and its value, both stored as plain strings.
 */
package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 扩展数据：dataValue 里的一个 key 和它的值（数组按文本保存）
 */
public class ExtraDataBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String extKey;
    public String extValue;
}
