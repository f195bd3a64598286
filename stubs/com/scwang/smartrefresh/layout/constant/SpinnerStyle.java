package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): how a header/footer moves
 * while the content is pulled. Only the style the callers name is here.
 */
public class SpinnerStyle {
    /** 随内容一起平移 (translate) */
    public static final SpinnerStyle a = new SpinnerStyle("Translate");

    private final String name;

    private SpinnerStyle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
