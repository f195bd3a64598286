/*
 * Plain server data: userInfo nests a ServerUserInfoBean, and all other fields are strings except
 * the int certification code.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Boss 自己的资料（GetUserAccountBossDetailResponse.userDetail）：用户信息，所在公司、职务与认证状态
 */
public class ServerMyBossDetailBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public ServerUserInfoBean userInfo;
    public String company;
    public String companyFullName;
    public String positionDesc;
    /** 3 为已认证 */
    public int certification;
}
