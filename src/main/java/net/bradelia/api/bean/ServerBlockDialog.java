/*
 * Dialog content made of a title, texts and buttons, with actionType deciding when it appears.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerBlockDialog extends BaseServerBean {

    public int actionType;  // 0.直接弹出插队弹窗 1.点击插队之后出现弹窗:插队前提下
    public String title;
    public String ba;
    public String content;
    public List<ServerButtonBean> buttonList;

    public boolean isShowImmediately() {
        // Only actionType 0 means show immediately; 1 or any other value returns false.
        return actionType == 0;
    }
}
