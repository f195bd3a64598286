/*
 * Turns integer codes from a send-resume response into boolean checks.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerOneKeySendResumeInfoBean extends BaseServerBean {
    private static final long serialVersionUID = 4480121749414871910L;
    public boolean isSendResume;// 是否投递过
    public int oneKeyType;// 首次投递类型（0：非首次投递type，1：警告，2：提醒，3：不处理） tip:包括首次开聊、首次点赞，用处：置顶，是否显示高风险banner
    public String topKeyWord;// boss端不展示两个词
    public int inviteType;//call侧字段 1=邀约写手机号的卡片, 仅用来判断用户点击本次topCard后, 打电话的顺序
    public int isSendPhone;//call侧字段 是否已经投递过手机号部分信息  1=投递过, 0=没投递过

    /**
     * Any positive oneKeyType, such as 1, 2 or 3, gives true; 0 or a negative value gives false.
     */
    public boolean isTopCardType() {
        return oneKeyType > 0;
    }

    /**
     * Narrower than isTopCardType: only 1 and 2 pass, so type 3 is a top card without the banner.
     */
    public boolean isShowEmergencyBanner() {
        return oneKeyType > 0 && oneKeyType < 3;
    }

    /**
     * The field and this method share the name isSendPhone; only the value 1 gives true.
     */
    public boolean isSendPhone() {
        return this.isSendPhone == 1;
    }

    public boolean isActionSendPhone() {
        return this.inviteType == 1;
    }
}
