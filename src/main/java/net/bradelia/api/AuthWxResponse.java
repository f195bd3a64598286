package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AuthWxResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String openId;
    public String nickname;
}
