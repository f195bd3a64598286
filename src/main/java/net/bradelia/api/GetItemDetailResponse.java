/*
 * Data holder for one item's detail reply. Public fields receive the name, icon, video, tip and
 * content lists, head-rotation entries, discount entries and a directCallF3 flag.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerItemContentBean;
import net.bradelia.api.bean.ServerItemHeadRotateBean;
import net.bradelia.api.bean.ServerItemVideoBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.base.HttpResponse;

public class GetItemDetailResponse extends HttpResponse {

    /**
     * Pinned serialVersionUID for Java serialization. Changing it stops instances written with the
     * old value from being read back.
     */
    private static final long serialVersionUID = -9105700134101257783L;

    public String itemName;
    public String itemIcon;
    public ServerItemVideoBean detailVideo;
    /**
     * The List fields stay null when nothing assigns them, so readers should check for null before
     * iterating.
     */
    public List<String> headTipList;
    public List<ServerItemContentBean> itemList;
    public List<String> itemTitleList;
    public List<String> bottomTipList;
    public List<ServerItemHeadRotateBean> headRotateContentList;
    /**
     * False by default when no value is supplied.
     */
    public boolean directCallF3;
    public List<ServerPreferentialPrivilegeBean> discountList;

}
