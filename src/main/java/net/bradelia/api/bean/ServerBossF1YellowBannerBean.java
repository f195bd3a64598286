/*
 * Banner data: a warning title and one ServerButtonBean button.
 */
package net.bradelia.api.bean;

public class ServerBossF1YellowBannerBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public ServerButtonBean btn;
    public String warnTitle;
}
