/*
 * Holds the reminder reply, which is lists of items and buttons, a dialog title and text, and a
 * modifyType flag read through canModify.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerRemindGeekExpBean;
import net.bradelia.base.HttpResponse;

public class GeekExpRemindUpdateResponse extends HttpResponse {
    public List<ServerRemindGeekExpBean> data;
    public List<ServerButtonBean> buttonList;
    public String title;    // 弹窗标题
    public String content;  // 弹窗文案
    public int modifyType;    // 最终控制修改入口是否允许 0 不允许 1允许


    /**
     * True only for exactly 1, so 0, negatives and other values such as 2 all give false.
     */
    public boolean canModify() {
        return modifyType == 1;
    }
}
