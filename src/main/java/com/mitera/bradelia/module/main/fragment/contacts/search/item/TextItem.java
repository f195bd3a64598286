/*
 * Search list row that carries only a fixed display string.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

/**
 * item显示的文本
 */
public class TextItem implements SearchItemType {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
