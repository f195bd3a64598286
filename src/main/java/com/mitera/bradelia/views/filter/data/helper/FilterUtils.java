/*
 * Static helpers for filter data: finding the unlimited entry in a FilterBean list, converting a
 * FilterBean's sub items into LevelBeans for range items, checking codes and index bounds, and
 * building debug strings for FilterBean lists.
 */
package com.mitera.bradelia.views.filter.data.helper;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选数据相关的工具方法
 */
@SuppressWarnings("UnusedDeclaration")
public class FilterUtils {

    public static boolean isUnlimited(FilterBean filterBean) {
        // A bean counts as unlimited when its code is zero or negative, or its name equals one of
        // two fixed labels; null never counts.
        return filterBean != null && (
                filterBean.code <= 0L
                        || "不限".equals(filterBean.name)
                        || "全部".equals(filterBean.name)
        );
    }

    /**
     * 获取列表中第一个"不限"项，没有则为null
     */
    public static FilterBean getDefaultFilter(List<FilterBean> list) {
        return LList.getElement(list, indexOfDefault(list));
    }

    public static int indexOfDefault(List<FilterBean> list) {
        if (!LList.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                FilterBean filterBean = list.get(i);
                // The first match wins, and null entries are skipped: for codes 5, 0, -1 the
                // result is index 1.
                if (filterBean != null && FilterUtils.isUnlimited(filterBean)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean isValidIndex(List<LevelBean> list, int leftIndex) {
        // The list must not be null; valid indexes run from 0 to size minus 1.
        return leftIndex >= 0 && leftIndex < list.size();
    }

    /**
     * 将FilterBean中的子菜单转换为LevelBean
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static List<LevelBean> toLevelBeans(FilterBean filterBean) {
        // Gives null rather than an empty list for a missing source or sub list, which
        // FilterRangeItemBean.setLevelBeans then treats as no levels.
        if (filterBean == null || LList.isEmpty(filterBean.subFilterConfigModel)) {
            return null;
        }
        List<LevelBean> result = new ArrayList<>(filterBean.subFilterConfigModel.size());

        for (FilterBean filterItem : filterBean.subFilterConfigModel) {
            // Only code and name are copied into each new LevelBean, keeping the sub list's order.
            final LevelBean levelBean = new LevelBean();
            levelBean.code = filterItem.code;
            levelBean.name = filterItem.name;
            result.add(levelBean);
        }
        return result;
    }

    /**
     * 同时判断两个Code是否可选
     *
     * @return 如果两个都可选，返回true，否则返回false
     */
    public static boolean areSelectableCodes(long one, long two) {
        return isSelectableCode(one) && isSelectableCode(two);
    }

    /**
     * 判断Code是否可选
     *
     * @param code 筛选项code
     * @return 如果可选，返回true，否则返回false
     */
    public static boolean isSelectableCode(long code) {
        // Four fixed codes are not selectable; every other code, negative ones included, is.
        return code != 201L && code != 203L && code != 204L && code != 205L;
    }

    public static boolean isDefaultPair(long paramMin, long paramMax) {
        return paramMin == -3L && paramMax == -3L;
    }

    public static String describeList(List<FilterBean> xinzipaix) {
        if (xinzipaix == null) {
            return "null";
        }
        // An iMax of -1 means an empty list. Otherwise the loop writes entries as [a, b, c], adds
        // the separator only between them and returns at the last index; a null entry shows as an
        // empty string.
        int iMax = xinzipaix.size() - 1;
        if (iMax == -1) {
            return "[]";
        }

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(describeBean(xinzipaix.get(i)));
            if (i == iMax) {
                return b.append(']').toString();
            }
            b.append(", ");
        }
    }

    public static String describeBean(FilterBean bean) {
        if (bean == null) {
            return "";
        }
        // The sub list contents follow the bean's own toString, or the text null when that list is
        // null.
        return bean.toString() + "->{subFilterConfigModel=" + (bean.subFilterConfigModel != null ? Arrays.toString(bean.subFilterConfigModel.toArray()) : "null") + "}";
    }
}
