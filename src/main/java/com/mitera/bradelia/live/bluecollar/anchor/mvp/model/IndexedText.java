/*
 * Mutable pair of an index and its text, both set by the constructor.
 */
package com.mitera.bradelia.live.bluecollar.anchor.mvp.model;

public class IndexedText {
    public int index;
    public String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
