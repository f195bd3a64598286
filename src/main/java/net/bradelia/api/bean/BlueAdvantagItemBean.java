/*
 * Holds a tag word and its child keywords, and decides how many children a collapsed item shows.
 * With more than TAG_COUNT (9) children, only the first nine are shown until isExpand is set.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class BlueAdvantagItemBean extends BaseServerBean {
    private static final long serialVersionUID = -1410635141921064952L;

    public String            tagword;  //tag语
    public List<String>      childs           = new ArrayList<>();//子关键词
    public boolean           isExpand      = false; //是否被展开

    private  static final int TAG_COUNT = 9;

    //获取子词
    public List<String> getSubList() {
        // Example: 12 children with isExpand false returns subList(0, 9), which is a view backed
        // by childs, so edits to it write through. With 9 or fewer children the whole list is
        // returned.
        if (LList.getCount(childs) <= TAG_COUNT) {
            return childs;
        } else {
            if (isExpand) {
                return childs;
            } else {
                return childs.subList(0, TAG_COUNT);
            }
        }
    }

    /**
     * 是否要展示展开按钮
     */
    public boolean needShowExpandIcon() {
        return LList.getCount(childs) > TAG_COUNT;
    }

    /**
     * 获取已选子词的数量
     */
    public int getSelectKeywordCount(List<String> selectWords) {
        int count = 0;
        // Counts each entry of selectWords found in childs. A selection listed twice is counted
        // twice, and empty strings are skipped.
        if (LList.isEmpty(selectWords) || LList.isEmpty(childs)) {
            return count;
        }

        for (String sw : selectWords) {
            if (!TextUtils.isEmpty(sw) && childs.contains(sw)) {
                count++;
            }
        }

        return count;
    }
}
