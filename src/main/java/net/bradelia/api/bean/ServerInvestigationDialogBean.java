/*
 * Groups a message type, title, content and link with a list of nested button beans, each holding
 * label text, an action type and an int data value.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * 用户调研弹窗的实体类
 */
public class ServerInvestigationDialogBean extends BaseServerBean {

    public int messageType;
    public String title;
    public String content;
    public String contentUrl;
    public List<ServerInvestigationButton> buttonList;

    public static class ServerInvestigationButton extends BaseServerBean{
        public String text;
        public int actionType;
        public int data;
    }
}
