/*
 * Forms the middle level of the settings tree: a titled group that holds a list of option beans.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPersonalizedSettingOptionGroupBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerPersonalizedSettingOptionBean> options;
    public String title;
}
