/*
 * Holds the account data from a third-party sign-in, adding openId, regionCode and
 * changeFirstLogin to the fields ThirdPartBindPhoneResponse carries.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 第三方登录
 */
public class ThirdPartLoginResponse extends HttpResponse {
    private static final long serialVersionUID = 2498142078060824492L;

    public String t;
    public String wt;
    public String account;
    public String name;
    public String avatar;
    public long uid;
    public int identity;
    public String secretKey;
    public String openId;
    /**
     * Primitive boolean, so it reads false when not set.
     */
    public boolean changeFirstLogin;
    public String regionCode;
}
