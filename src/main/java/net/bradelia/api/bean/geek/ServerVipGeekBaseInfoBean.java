/*
 * Server data with basic profile fields: name, head image URL, and gender and freshGraduate as
 * ints.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerVipGeekBaseInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int freshGraduate;
    public int gender;
    public String headImgUrl;
    public String name;
}
