package io.noties.markwon.core;

/**
 * Stand-in for a member of the vendor's markwon fork that markwon 4.6.2 lacks: a range
 * [start, end) of the markdown source to highlight.
 */
public class b_2 {
    final int start;
    final int end;

    public b_2(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
