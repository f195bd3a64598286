/*
 * Holds the progress status tables as parallel lists, one group for top-level statuses and one for
 * sub-statuses. A name's position in its names list selects the value and order at the same
 * position in the matching lists, so each group's lists must stay the same length and in step. The
 * transition helpers return which statuses may follow a given one.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.util;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 职位进度状态
 */


public class ProgressStatus {

    /**
     * Index i of statusNames pairs with index i of statusValues and statusOrders.
     */
    public static List<String> statusNames;
    public static List<Integer> statusValues;
    public static List<Integer> statusOrders;

    public static List<String> subStatusNames;
    public static List<Integer> subStatusValues;
    public static List<Integer> subStatusOrders;


    static {
        statusNames = new ArrayList<>(Arrays.asList("未分类", "已约面试", "到面", "爽约", "面试通过", "不合适"));
        statusValues = new ArrayList<>(Arrays.asList(0, 10, 20, 30, 40, 50));
        // Orders differ from list positions: "爽约", at index 3, has value 30 but order 5, so it
        // sorts after "面试通过" (order 3) and "不合适" (order 4).
        statusOrders = new ArrayList<>(Arrays.asList(0, 1, 2, 5, 3, 4));

        //子状态
        subStatusNames = new ArrayList<>(Arrays.asList("已发简历", "交换微信", "交换电话", "约面试", "已面试", "Offer", "无结果"));
        subStatusValues = new ArrayList<>(Arrays.asList(0, 10, 20, 30, 40, 50, 60));
        // Sub-status orders start at 1, while top-level orders start at 0.
        subStatusOrders = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));

    }

    public static Integer statusValueOf(String statusName) {
        // For example, "到面" is at index 2, which gives value 20. An unknown name gives index -1,
        // and the result then depends on how LList.getElement handles -1.
        int index = statusNames.indexOf(statusName);
        return LList.getElement(statusValues, index);
    }

    public static Integer statusOrderOf(String statusName) {
        int index = statusNames.indexOf(statusName);
        return LList.getElement(statusOrders, index);
    }

    /**
     * 前序节点对应的联动状态
     */
    public static String[] getLinkedStatuses(String statusName) {
        // Any status not listed returns this empty array, and a null name makes the switch throw
        // NullPointerException.
        String[] linkedStatuses = {};
        switch (statusName) {
            case "到面":
                linkedStatuses = new String[]{"面试通过", "不合适"};
                break;
            case "已约面试":
                linkedStatuses = new String[]{"到面", "爽约", "面试通过"};
                break;
            case "未分类":
                linkedStatuses = new String[]{"已约面试", "到面", "面试通过"};
                break;
        }
        return linkedStatuses;
    }

    // 二级状态

    public static String subStatusNameOf(int status) {
        // Reverse lookup by value: 40 is at index 4, which gives "已面试". A value that is not in the
        // list, such as 15, gives index -1.
        int index = subStatusValues.indexOf(status);
        return LList.getElement(subStatusNames, index);
    }

    public static Integer subStatusValueOf(String statusName) {
        int index = subStatusNames.indexOf(statusName);
        return LList.getElement(subStatusValues, index);
    }

    public static Integer subStatusOrderOf(String statusName) {
        int index = subStatusNames.indexOf(statusName);
        return LList.getElement(subStatusOrders, index);
    }

    // 取之后可选的子状态
    public static String[] getNextSubStatuses(String statusName) {
        // "Offer" and "无结果" each lead to the other, so they can alternate, while no status leads
        // back to "已发简历"; a null name throws NullPointerException, as above.
        String[] nextSubStatus = {};
        switch (statusName) {
            case "已发简历":
                nextSubStatus = new String[]{"交换微信", "交换电话", "约面试"};
                break;
            case "交换微信":
            case "交换电话":
                nextSubStatus = new String[]{"约面试", "已面试", "Offer"};
                break;
            case "约面试":
                nextSubStatus = new String[]{"已面试", "Offer", "无结果"};
                break;
            case "已面试":
                nextSubStatus = new String[]{"Offer", "无结果"};
                break;
            case "Offer":
                nextSubStatus = new String[]{"无结果"};
                break;
            case "无结果":
                nextSubStatus = new String[]{"Offer"};
                break;
        }
        return nextSubStatus;
    }
}
