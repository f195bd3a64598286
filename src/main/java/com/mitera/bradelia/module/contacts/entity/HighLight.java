/*
 * Plain holder for a highlight span. Neither the constructor nor the setters check that start is
 * at most end or that either offset fits the text.
 */
package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * 文字中要突出的一段 [start, end)
 */
public class HighLight implements Serializable {
    private static final long serialVersionUID = 1L;

    private int start;
    private int end;

    public HighLight() {
    }

    public HighLight(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
