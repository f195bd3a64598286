/*
 * Holds the boss account detail reply in public fields: WeChat binding and notification settings,
 * VIP state and payment link, share text and link, counters for contacts, interviews, favourites,
 * coupons and beans, wallet and influence figures, the boss's jobs and profile, and a brand
 * record. No logic runs here; any field the reply leaves unset keeps Java's default of 0, false or
 * null.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.WxNotifySetting;

import java.util.List;

import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.user.ServerMyBossDetailBean;
import net.bradelia.base.HttpResponse;

public class GetUserAccountBossDetailResponse extends HttpResponse {
    /**
     * Used only by Java serialization; changing the value makes copies serialized with the old
     * value unreadable.
     */
    private static final long serialVersionUID = -3096595542889144680L;
    public boolean bindWeiXin;
    public String avatarStickerUrl;
    public String avatarStickerDesc;

    public int vipLevel;
    public String linkout;
    public String openId;//微信openId
    public WxNotifySetting wxNotifySetting;//消息接收设置
    public boolean wxNotifyGuide;//是否需要微信消息接收引导
    public int registryWhiteStyle;
    public String weixin;//微信号
    public String wxNickname;//微信昵称
    public boolean wxNotify;//是否开启微信消息接收。true 开启。false 关闭。
    public List<String> couponListUrl;//优惠券列表

    public String userShareText;//分享文案
    public String wapShareUrl;//分享链接

    public int showMode;
    public boolean hasPassword;
    public boolean jobUpdateIn2Phase;
    /**
     * May be null or empty, so code walking the list must check first.
     */
    public List<ServerJobBean> jobDetail;
    public ServerMyBossDetailBean userDetail;
    // 公共信息
    public String vipPayUrl;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    public String vipEndDate;
    public int vipStatus;
    public String avatarUrl;
    public int markType;// 用户图标
    public String topItemUrl;
    public int beanCount;
    public int unusedItemCount;
    public boolean showGroupLure;
    public String lureKeywords;
    public ServerBrandInfoBean brand;
    public int couponCount;
    public String couponIntroduce;
    public int contactGeekCount;
    public int interviewCount;
    public int favourGeekCount;
    public boolean isRecruit;
    public String certifyUrl;
    public boolean showRecruitmentBar;

    public int walletAmount;
    public String walletTitle;
    public int influenceCount;
    public String influenceUrl;
    public String companyActiveUrl;
    public String medalUrl;
}
