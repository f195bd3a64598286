/*
 * A filter tag word with child keywords, showing at most nine children unless isExpand is set.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

import com.zalsara.lbase.util.LList;

import java.util.List;

public class ServerF1FilterKeywordBean extends BaseServerBean {
    private static final int TAG_COUNT = 9;

    public String tagword;
    public List<String> childs;
    public boolean isExpand = false;

    /**
     * Returns childs itself when it has at most 9 entries or isExpand is set; otherwise a subList
     * view of the first 9, e.g. 12 children collapsed give indices 0 to 8.
     */
    public List<String> getSubList() {
        if (LList.getCount(childs) <= TAG_COUNT) {
            return childs;
        }
        if (isExpand) {
            return childs;
        }
        return childs.subList(0, TAG_COUNT);
    }

    public boolean needShowExpandIcon() {
        return LList.getCount(childs) > TAG_COUNT;
    }

    /**
     * Counts selected keywords found in childs, skipping empty strings; repeats count each time,
     * so ["a","a",""] against ["a"] gives 2.
     */
    public int getSelectKeywordCount(List<String> selectKeywords) {
        int selectCount = 0;
        if (LList.isEmpty(selectKeywords) || LList.isEmpty(childs)) {
            return selectCount;
        }
        for (String str : selectKeywords) {
            if (!TextUtils.isEmpty(str) && childs.contains(str)) {
                selectCount++;
            }
        }
        return selectCount;
    }
}
