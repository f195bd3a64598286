/*
 * Response that carries the six login fields at top level, namely uid, identity, t, wt, secretKey
 * and account.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class DHCodeLoginResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long uid;
    public int identity;
    public String t;
    public String wt;
    public String secretKey;
    public String account;
}
