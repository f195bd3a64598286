package io.noties.markwon.core;

/**
 * Stand-in for a member of the vendor's markwon fork that markwon 4.6.2 lacks: marks the given
 * ranges of a markdown source as strong emphasis ("**"), so the rendered text shows them bold.
 * Ranges outside the text or empty are skipped.
 */
public class c {

    public static String a(String source, b_2[] ranges) {
        if (source == null || ranges == null) {
            return source;
        }
        StringBuilder builder = new StringBuilder(source);
        // 从后往前插入，前面的下标不受影响
        java.util.List<b_2> sorted = new java.util.ArrayList<>(java.util.Arrays.asList(ranges));
        sorted.sort((x, y) -> y.start - x.start);
        for (b_2 range : sorted) {
            if (range == null || range.start < 0 || range.end > source.length() || range.start >= range.end) {
                continue;
            }
            builder.insert(range.end, "**");
            builder.insert(range.start, "**");
        }
        return builder.toString();
    }
}
