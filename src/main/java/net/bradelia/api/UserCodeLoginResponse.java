/*
 * Holds the result of a code login: user ids, tokens, identity and a register flag, plus two
 * deprecated int flags read through boolean helpers.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class UserCodeLoginResponse extends HttpResponse {
    public long uid;
    public String originID;
    public String t;
    public String secretKey;
    public int identity;
    @Deprecated
    public int isHunter;//是否是猎头
    @Deprecated
    public int isSwitchHunter;//是否可以切换为猎头
    public boolean isRegister;

    public String link;
    public String miniPath;

    public String wt;

    /**
     * Marked transient, so Gson skips it and it keeps -1 after parsing until code assigns it.
     */
    public transient long id = -1;
    public String tel;

    @Deprecated
    public boolean isHunter() {
        // Only exactly 1 counts as true; 0, 2 or any other value returns false.
        return isHunter == 1;
    }

    @Deprecated
    public boolean isSwitchHunter() {
        return isSwitchHunter == 1;
    }

}
