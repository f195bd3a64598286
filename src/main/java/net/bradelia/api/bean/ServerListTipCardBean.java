/*
 * Tip card data with a type code, texts and buttons; a tipType of 10000 marks the mixed
 * recommendation card.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerListTipCardBean extends BaseServerBean {
    private static final long serialVersionUID = -4585196819061370811L;

    public int tipType;//写回复 : 300-299, RANK/公海高潜 : 346/347; 特别的，当tipType=10000时，前端算作展示买混合推荐卡片
    public String title; //主要内容
    public String subTitle; //次要内容 -- 猜你喜欢
    public String content; //内容
    public List<ServerButtonBean> buttonList;

    public boolean isMixRecommend() {
        return tipType == 10000;
    }

    //强制定位到第一个位置用，算作tipType=10000的一种
    public void setMixRecommend() {
        // Overwrites any server tipType with 10000, so isMixRecommend returns true afterwards.
        tipType = 10000;
    }
}
