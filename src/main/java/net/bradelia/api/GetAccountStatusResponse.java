/*
 * The two booleans default to false and the two strings to null when the reply omits them.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetAccountStatusResponse extends HttpResponse {
    // 已设置密码
    public boolean hasPassword;
    // 微信用户昵称
    public String wxNickname;
    // openid
    public String openId;
    // 绑定微信
    public boolean bindWeiXin;
}
