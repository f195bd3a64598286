/*
 * Holds the account data returned after a first phone binding; every field here also appears in
 * ThirdPartLoginResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 第一次绑定手机号
 */
public class ThirdPartBindPhoneResponse extends HttpResponse {
    private static final long serialVersionUID = 375825140737553690L;

    public String t;
    public String wt;
    public String account;
    public String name;
    public String avatar;
    public long uid;
    public int identity;
    public String secretKey;
}
