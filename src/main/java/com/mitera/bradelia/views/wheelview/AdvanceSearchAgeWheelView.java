/*
 * A single enum constant holds the start and end bounds of the age range for advanced search.
 */
package com.mitera.bradelia.views.wheelview;

/**
 * 高级搜索的年龄选择：年龄范围 16 到 36（36 表示"36岁及以上"）
 */
public class AdvanceSearchAgeWheelView {

    public enum LevelAge {
        LEVEL_LOW(16, 36);

        public final int start;
        public final int end;

        LevelAge(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
