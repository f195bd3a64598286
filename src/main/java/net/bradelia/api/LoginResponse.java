/*
 * Holds login reply fields such as identity, uid and secretKey, extending HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class LoginResponse extends HttpResponse {
    public int identity;
    public String t;
    public String wt;
    public String secretKey;
    public long uid;
    public int isSwitchHunter;
    public int isHunter;
}
