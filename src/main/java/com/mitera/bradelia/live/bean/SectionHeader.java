/*
 * Immutable serializable holder for a section title; the text is set once in the constructor and
 * only read back through getText.
 */
package com.mitera.bradelia.live.bean;

import java.io.Serializable;

/**
 * 分组列表的一节的标题
 */
public class SectionHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String text;

    public SectionHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
