/*
 * Text list entry with view type 1, a title, a body, and mutable expanded and selected flags.
 */
package com.mitera.bradelia.get.adapter.model;

public class TextItemModel extends ItemTypeModel {
    public String title;
    public String content;
    public boolean expanded;
    public boolean selected;

    public TextItemModel() {
        super(1);
    }
}
