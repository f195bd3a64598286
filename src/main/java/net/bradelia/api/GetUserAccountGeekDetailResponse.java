/*
 * Holds the geek account detail reply: WeChat notification flags and settings, a quick completion
 * tip and the geek's profile bean.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.WxNotifySetting;

import net.bradelia.api.bean.geek.QuickCompTipBean;
import net.bradelia.api.bean.user.ServerMyGeekDetailBean;
import net.bradelia.base.HttpResponse;

public class GetUserAccountGeekDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
    public boolean wxNotify;
    public boolean wxNotifyGuide;
    public boolean wxNotifyGrayGuide;
    /**
     * A boolean here, while the boss detail response declares registryWhiteStyle as an int.
     */
    public boolean registryWhiteStyle;
    public WxNotifySetting wxNotifySetting;
    public QuickCompTipBean quickCompTip;
    public ServerMyGeekDetailBean geekDetail;
}
