/*
 * Tells whether a system contact id opens NoticeActivity by a linear scan of NOTICE_IDS; for
 * example, 899 gives true and 898 gives false.
 */
package com.mitera.bradelia.module.announce;

/**
 * 通知类消息：这些系统联系人的推送点开进入通知页（NoticeActivity）
 */
public class NoticeInfo {

    /**
     * 800-899 的系统联系人里，可搜索的会话（800-896、898）和社区通知（891、896）之外的两个：897、899
     */
    private static final long[] NOTICE_IDS = {897L, 899L};

    public static boolean isToNoticeActivity(long id) {
        for (long noticeId : NOTICE_IDS) {
            if (noticeId == id) {
                return true;
            }
        }
        return false;
    }
}
