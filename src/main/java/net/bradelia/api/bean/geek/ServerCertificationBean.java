/*
 * Holds a certificate name and an int certStatus. isCertified returns true only for 1, so any
 * value other than 1, not just 0, reads as uncertified.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerCertificationBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String certName;
    public int certStatus;

    // 0 未认证, 1 已认证
    public boolean isCertified() {
        return certStatus == 1;
    }
}
