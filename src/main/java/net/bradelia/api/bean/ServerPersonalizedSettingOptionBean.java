/*
 * Forms the leaf of the settings tree: a label with notifyType and settingType codes.
 */
package net.bradelia.api.bean;

public class ServerPersonalizedSettingOptionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String label;
    public int notifyType;
    public int settingType;
}
