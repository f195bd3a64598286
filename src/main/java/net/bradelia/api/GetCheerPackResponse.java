/*
 * Plain holder for the cheer pack reply: a title, short descriptions, card and button lists,
 * bottom tips, a hyperlink item, integer action and template codes, and the ba and closeBa
 * strings.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;
import net.bradelia.base.HttpResponse;

/**
 * 鼓励包接口返回
 */

public class GetCheerPackResponse extends HttpResponse {

    public String title;
    public ServerHlShotDescBean shortDesc;
    public List<ServerVipItemBean> cardList;
    public List<ServerButtonBean> buttonList;
    public String ba;
    public List<ServerHlShotDescBean> bottomTipList;
    public ServerHlShotDescBean hyperLinkItem;
    public ServerHlShotDescBean hlShortDesc;
    public int actionType;
    public int templateId;
    public String closeBa;
}
