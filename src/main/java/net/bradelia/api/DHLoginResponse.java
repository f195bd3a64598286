/*
 * Login response holding flags, phone and captcha data, and a nested LoginInfo object.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class DHLoginResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean newUser;
    public String safeAccount;
    public String regionCode;
    public String encryptedData;
    public boolean security;
    public String startCaptcha;
    public String phone;
    /**
     * Stays null unless the payload includes the nested object.
     */
    public LoginInfo loginInfo;

    /**
     * Holds the same six fields that DHCodeLoginResponse carries at top level, but nested and
     * based on BaseServerBean.
     */
    public static class LoginInfo extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public long uid;
        public int identity;
        public String t;
        public String wt;
        public String secretKey;
        public String account;
    }
}
