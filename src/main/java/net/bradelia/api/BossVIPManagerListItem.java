/*
 * Server bean for one entry in a VIP settings list. type is compared against the TYPE_ constants;
 * settingId, state and the two illustration strings accompany it, and canJumpIfClose is an int
 * rather than a boolean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

public class BossVIPManagerListItem extends BaseServerBean {

    public static final int TYPE_URL = 1;               //点击跳转
    public static final int TYPE_SWITCH = 2;            //打开开关
    public static final int TYPE_SETTING = 3;           //打开设置页面

    private static final long serialVersionUID = 1L;

    public int type;
    public int settingId;
    public int state;
    public String synopsis;
    public String url;
    public String offIllustration;
    public String onIllustration;
    public int canJumpIfClose;

}
