/*
 * Dialog data with a title, an action type, a button list and a ServerHlShotDescBean search item.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerLeaveComDialogBean extends BaseServerBean {

    public ServerHlShotDescBean  searchItem;
    public int actionType; //1.更换公司 2.新建公司 0和2类似但需要不弹"请先与xxx解除招聘关系的弹窗"
    public String title;
    public List<ServerButtonBean> buttonList;
}
