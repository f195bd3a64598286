package com.mitera.bradelia.utils;

/**
 * 面试相关 action 类型 -> 联系人上的面试状态（ServerInterviewDetailBean.status 的取值：
 * 0 待接受, 1 已接受, 2 已拒绝, 3 已取消, 4 即将开始, 5 已超时, 6 面试时间到, 7 待评价）
 */
public class InterviewStatusHelper {

    public static int getStatus(int actionType) {
        switch (actionType) {
            case 47:
                // 面试已接受，同时写入手机日历
                return 1;
            case 48:
                return 0;
            default:
                // 61~68 依次对应 0~7，64 为取消（同时删除日历事件）
                if (actionType >= 61 && actionType <= 68) {
                    return actionType - 61;
                }
                return 0;
        }
    }
}
